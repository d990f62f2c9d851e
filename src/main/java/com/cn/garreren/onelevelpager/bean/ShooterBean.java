/*
 * Wraps a list of uploaded videos. Each DataBean is a read-only set of String fields (playid,
 * title, thumbpath, upcount, playlink) with getters only, so its values come only from parsing.
 * When the reply has no data, getData returns null.
 */
package com.cn.garreren.onelevelpager.bean;

import java.util.List;

/**
 * A list of uploaded (shooter) videos.
 */
public class ShooterBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
}
