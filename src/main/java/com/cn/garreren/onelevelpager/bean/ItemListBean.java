/*
 * Read-only record of one list entry: every field is a String behind a getter, and there are no
 * setters, so the values come only from deserialization. It must be Serializable because it sits
 * in HomeModelBean's itemList, which is saved together with the module.
 */
package com.cn.garreren.onelevelpager.bean;

import java.io.Serializable;

/**
 * One video, live channel or web page of a home, find or "more" list; pagetype picks the screen.
 */
public class ItemListBean implements Serializable {
    /**
     * Kept at 1 so that stored home modules, whose item lists hold these, can still be read back.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String videoPicAdd;
    private String pagetype;
    private String videoAdd;
    private String videoid;
    private String episodeid;
    private String updateCount;
    private String isAiXiYou;
    private String channelType;
    private String modelType;
    private String mobileWebcast;
    private String order;

    public String getTitle() {
        return title;
    }

    public String getVideoPicAdd() {
        return videoPicAdd;
    }

    public String getPagetype() {
        return pagetype;
    }

    public String getVideoAdd() {
        return videoAdd;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getEpisodeid() {
        return episodeid;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getModelType() {
        return modelType;
    }

    public String getMobileWebcast() {
        return mobileWebcast;
    }

    public String getOrder() {
        return order;
    }
}
