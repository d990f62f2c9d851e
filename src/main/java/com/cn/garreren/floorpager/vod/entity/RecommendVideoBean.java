/*
 * Holds the list of recommendations shown next to a single video. The field names match the
 * reply's upper-case keys, so renaming one would leave it unfilled.
 */
package com.cn.garreren.floorpager.vod.entity;

import java.util.List;

/**
 * The recommendations beside a single video: {"DATAS":[{TITLE, BRIEF (the video id), IMGURL,
 * URL}]}.
 */
public class RecommendVideoBean {
    private List<DATASBean> DATAS;

    public List<DATASBean> getDATAS() {
        return DATAS;
    }

    public static class DATASBean {
        private String TITLE;
        private String BRIEF;
        private String IMGURL;
        /**
         * URL is the recommendation's page address, separate from IMGURL, which is its picture.
         */
        private String URL;

        public String getTITLE() {
            return TITLE;
        }

        public String getBRIEF() {
            return BRIEF;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public String getURL() {
            return URL;
        }
    }
}
