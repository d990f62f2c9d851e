package com.cn.garreren.floorpager.live.playcontrol.entity;

import com.google.gson.annotations.SerializedName;

import utils.JsonUtils;

/**
 * The VDN answer for one live channel: whether it may be played ("public" "1"), its HLS
 * addresses hls1..hls5 (hls4 takes the look-back range) and flv5, which tells the server time.
 * The channel id and title are the app's, for the video tracker.
 */
public class VdnLiveHLSBean {
    @SerializedName("public")
    private String publicX;
    private String hls1;
    private String hls2;
    private String hls3;
    private String hls4;
    private String hls5;
    private String flv5;
    private String channelId;
    private String title;

    /**
     * Null when the reply is not such an object.
     */
    public static VdnLiveHLSBean convertFromJsonObject(String json) {
        try {
            return JsonUtils.toBean(VdnLiveHLSBean.class, json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPublic() {
        return publicX;
    }

    public String getHls1() {
        return hls1;
    }

    public String getHls2() {
        return hls2;
    }

    public String getHls3() {
        return hls3;
    }

    public String getHls4() {
        return hls4;
    }

    public String getHls5() {
        return hls5;
    }

    public String getFlv5() {
        return flv5;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
