/*
 * Holds one video set as six String fields read through getters, with no setters. Counts such as
 * updatecount stay text, so a caller must parse them before comparing them as numbers.
 */
package com.cn.garreren.onelevelpager.bean;

/**
 * A video set of a paged "more" list.
 */
public class MultiVideoBean {
    private String video_album_id;
    private String title;
    private String video_album_bigpic;
    private String updatecount;
    private String isaixiyou;
    private String shareurl;

    public String getVideo_album_id() {
        return video_album_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_album_bigpic() {
        return video_album_bigpic;
    }

    public String getUpdatecount() {
        return updatecount;
    }

    public String getIsaixiyou() {
        return isaixiyou;
    }

    public String getShareurl() {
        return shareurl;
    }
}
