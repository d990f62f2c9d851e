package com.cn.garreren.floorpager.live.playcontrol.entity;

import utils.JsonUtils;

import java.util.List;

/**
 * How a live channel may play: the first source to try (priority), whether P2P, SD, LB and DB
 * streams are allowed ("1"), and the bit rate to ask for first.
 */
public class LiveRestrictBean {
    private String channel;
    private String priority;
    private String p2p;
    private String sd;
    private String lb;
    private String db;
    private String priorityBitRate;

    /**
     * The reply is {"data":[rule, ...]}.
     */
    public static List<LiveRestrictBean> convertFromJsonObject(String json) {
        return JsonUtils.toBean(Reply.class, json).data;
    }

    private static class Reply {
        List<LiveRestrictBean> data;
    }

    public String getChannel() {
        return channel;
    }

    public String getPriorityBitRate() {
        return priorityBitRate;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setP2p(String p2p) {
        this.p2p = p2p;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public void setDb(String db) {
        this.db = db;
    }
}
