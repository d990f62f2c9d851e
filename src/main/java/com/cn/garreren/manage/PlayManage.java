package com.cn.garreren.manage;

/**
 * Play settings of the live stream in hand: whether its VDN mode (amode=1) is on, and the
 * server time its address was given at.
 */
public class PlayManage {
    private static final PlayManage INSTANCE = new PlayManage();
    private volatile boolean mVdnModeOpen;
    private volatile long mServerTime;

    public static PlayManage getInstance() {
        return INSTANCE;
    }

    public void setVdnModeOpen(boolean vdnModeOpen) {
        mVdnModeOpen = vdnModeOpen;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }
}
