package com.cn.garreren.guoshuang;

/**
 * The app-analytics switch of the Gridsum tracker: screens are tracked once it is enabled.
 */
public class GuoShuangMD {
    private static final GuoShuangMD INSTANCE = new GuoShuangMD();
    private volatile boolean mActivityTracking;

    public static GuoShuangMD getInstance() {
        return INSTANCE;
    }

    public void enableActivityTracking() {
        mActivityTracking = true;
    }

}
