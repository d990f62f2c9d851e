/*
 * Read-only bean with the same five String fields as ShooterBean.DataBean and getters only. The
 * two are separate types, so a list of one cannot be used as a list of the other.
 */
package com.cn.garreren.onelevelpager.bean;

/**
 * An AiXiYou video (the hot list).
 */
public class XiyouVideoBean {
    private String playid;
    private String title;
    private String thumbpath;
    private String upcount;
    private String playlink;

    public String getPlayid() {
        return playid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public String getUpcount() {
        return upcount;
    }

    public String getPlaylink() {
        return playlink;
    }
}
