package com.ixtato.play.utils;

/**
 * What the player takes from start-up: the server clock offset and the path of the logo image.
 */
public class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();
    private volatile long mDiffTime;
    private volatile String mLogoPh;

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public void setDiffTime(long diffTime) {
        mDiffTime = diffTime;
    }

    public void setmLogoPh(String logoPh) {
        mLogoPh = logoPh;
    }
}
