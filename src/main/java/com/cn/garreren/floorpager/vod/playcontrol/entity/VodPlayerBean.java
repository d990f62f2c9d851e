package com.cn.garreren.floorpager.vod.playcontrol.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The VDN reply for one video: its title, the HLS address and whether it is public ("0" is
 * not). videoId is the play id it was asked for.
 */
public class VodPlayerBean {
    private String title;
    private String hls_url;
    @SerializedName("public")
    private String publicX;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public String getHls_url() {
        return hls_url;
    }

    public String getPublicX() {
        return publicX;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
