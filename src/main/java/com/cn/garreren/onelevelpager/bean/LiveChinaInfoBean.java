/*
 * Read-only bean: all eight fields are Strings with getters and no setters, so the values come
 * only from parsing a reply. Unlike HomeModelBean it is not Serializable, so it cannot be stored
 * the way saved modules are.
 */
package com.cn.garreren.onelevelpager.bean;

/**
 * A live channel of a live page's grid or list.
 */
public class LiveChinaInfoBean {
    private String title;
    private String image;
    private String descript;
    private String playCount;
    private String channel;
    private String channelID;
    private String shareUrl;
    private String channelImgUrl;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescript() {
        return descript;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getChannelImgUrl() {
        return channelImgUrl;
    }
}
