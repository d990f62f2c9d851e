/*
 * Holds the list of videos in one AiXiYou set. Each entry carries a playid to play it, a title, a
 * thumbpath for its picture and its playlink.
 */
package com.cn.garreren.floorpager.vod.entity;

import java.util.List;

/**
 * The videos of an AiXiYou set: {"data":[{title, playid, thumbpath, playlink}]}.
 */
public class AiXiYouData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String playid;
        private String thumbpath;
        /**
         * Kept as a String, so the link is handed on exactly as the service sent it.
         */
        private String playlink;

        public String getTitle() {
            return title;
        }

        public String getPlayid() {
            return playid;
        }

        public String getThumbpath() {
            return thumbpath;
        }

        public String getPlaylink() {
            return playlink;
        }
    }
}
