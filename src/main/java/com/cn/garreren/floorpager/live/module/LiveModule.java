/*
 * Module with no requests of its own; it only hands the listener to BaseModule.
 */
package com.cn.garreren.floorpager.live.module;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;

public class LiveModule extends BaseModule {
    public LiveModule(BaseListener listener) {
        super(listener);
    }
}
