package com.cn.garreren.floorpager.live.playcontrol.entity;

import com.google.gson.annotations.SerializedName;

import utils.JsonUtils;

/**
 * The time-shift lock answer: ack "yes" when the request was understood, public "1" when the
 * programme may be watched again.
 */
public class CopyRightBean {
    private String ack;
    @SerializedName("public")
    private String _public;

    /**
     * Null when the reply is not such an object.
     */
    public static CopyRightBean convertFromJsonObject(String json) {
        try {
            return JsonUtils.toBean(CopyRightBean.class, json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAck() {
        return ack;
    }

    public String get_public() {
        return _public;
    }
}
