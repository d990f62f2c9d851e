/*
 * Holds the list of recommendations shown next to a set. The field names match the reply's
 * upper-case keys, and ID is what identifies the recommended set.
 */
package com.cn.garreren.floorpager.vod.entity;

import java.util.List;

/**
 * The recommendations beside a set: {"DATAS":[{TITLE, ID (the set id), IMGURL, URL}]}.
 */
public class VodVestRecommendBean {
    private List<DATASBean> DATAS;

    public List<DATASBean> getDATAS() {
        return DATAS;
    }

    public static class DATASBean {
        private String TITLE;
        private String ID;
        private String IMGURL;
        /**
         * The page address of the recommendation, separate from its picture in IMGURL.
         */
        private String URL;

        public String getTITLE() {
            return TITLE;
        }

        public String getID() {
            return ID;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public String getURL() {
            return URL;
        }
    }
}
