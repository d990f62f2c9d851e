package com.cn.garreren.floorpager.vod.playcontrol.manage;

/**
 * The address of the video on demand now being played.
 */
public class VodManager {
    private static final VodManager INSTANCE = new VodManager();
    private volatile String mPlayUrl;

    public static VodManager getInstance() {
        return INSTANCE;
    }

    public String getmPlayUrl() {
        return mPlayUrl;
    }

    public void setmPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }
}
