/*
 * Holds the brief of one AiXiYou video. The reply wraps a single object under data, unlike the set
 * brief, whose data is a list.
 */
package com.cn.garreren.floorpager.vod.entity;

/**
 * The brief of an AiXiYou video: {"data":{title, description, username, categoryname,
 * lastupdatedtime, playcount}}.
 */
public class SingleVideoBriefBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String description;
        private String username;
        private String categoryname;
        /**
         * Kept as the String the service sends; nothing here parses it into a date.
         */
        private String lastupdatedtime;
        /**
         * An int, while the AiXiYou search reply keeps playcount as a String; a reply with no
         * count leaves 0.
         */
        private int playcount;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUsername() {
            return username;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getLastupdatedtime() {
            return lastupdatedtime;
        }

        public int getPlaycount() {
            return playcount;
        }
    }
}
