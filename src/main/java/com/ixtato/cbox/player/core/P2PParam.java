/*
 * Holds one Context shared by the engine code; getContext returns null until setContext has been
 * called.
 */
package com.ixtato.cbox.player.core;

import android.content.Context;

public class P2PParam {
    private static final P2PParam INSTANCE = new P2PParam();
    private Context mContext;

    public static P2PParam getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
