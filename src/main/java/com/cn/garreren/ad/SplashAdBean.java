package com.cn.garreren.ad;

import java.util.List;

/**
 * The start-up ad list: type1 "0" is an ad shown inside the video screen, any other a splash ad.
 */
public class SplashAdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String adImage;
        private String linkUrl;
        private String type1;

        public String getTitle() {
            return title;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getType1() {
            return type1;
        }
    }
}
