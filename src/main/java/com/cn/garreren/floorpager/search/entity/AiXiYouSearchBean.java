/*
 * Holds the AiXiYou search reply. total is the service's count of matches, and data holds one page
 * of them, with playid, thumbpath and playlink used to show and open each one.
 */
package com.cn.garreren.floorpager.search.entity;

import java.util.List;

/**
 * Reply of the AiXiYou search: {"total":N,"data":[{"playid","title","thumbpath","playcount",
 * "playlink"}]}.
 */
public class AiXiYouSearchBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String playid;
        private String title;
        private String thumbpath;
        /**
         * Kept as a String, the same as the other fields, so the count is shown as sent and is
         * never parsed.
         */
        private String playcount;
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

        public String getPlaycount() {
            return playcount;
        }

        public String getPlaylink() {
            return playlink;
        }
    }
}
