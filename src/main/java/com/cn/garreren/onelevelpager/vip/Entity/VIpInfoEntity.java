/*
 * Wraps the VIP page reply: data holds infoUrl, a list of read-only InfoUrlBean video records with
 * getters only. Most fields are Strings, including the isVip, isCharge and isEpisode flags and the
 * price, so callers must compare or parse text. categoryId is the only int.
 */
package com.cn.garreren.onelevelpager.vip.Entity;

import java.util.List;

/**
 * The VIP page's videos (infoUrl).
 */
public class VIpInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoUrlBean> infoUrl;

        public List<InfoUrlBean> getInfoUrl() {
            return infoUrl;
        }

        public static class InfoUrlBean {
            private String title;
            private String isEpisode;
            private String videoPlayId;
            private String videoImage;
            private String isVip;
            private String isCharge;
            private String shareUrl;
            /**
             * An int field stays 0 when nothing sets it, so a missing category reads as 0, not
             * null.
             */
            private int categoryId;
            /**
             * The price is kept as text, so nothing is rounded here; turning it into a number is
             * left to the reader.
             */
            private String price;
            private String videoId;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getIsEpisode() {
                return isEpisode;
            }

            public String getVideoPlayId() {
                return videoPlayId;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getIsVip() {
                return isVip;
            }

            public String getIsCharge() {
                return isCharge;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getPrice() {
                return price;
            }

            public String getVideoId() {
                return videoId;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
