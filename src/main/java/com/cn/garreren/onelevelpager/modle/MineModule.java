/*
 * Model for the mine page. It passes its String callback up to BaseModule, and updateVersion has
 * an empty body.
 */
package com.cn.garreren.onelevelpager.modle;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;

/**
* mine页面Module类
*/
public class MineModule extends BaseModule<String> {
    public MineModule(BaseListener<String> callback) {
        super(callback);
    }

    public void updateVersion() {

    }

}
