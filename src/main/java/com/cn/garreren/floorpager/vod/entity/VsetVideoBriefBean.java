/*
 * Holds the brief of one AiXiYou set. Although the brief describes one set, data is a list, so a
 * reader must take an entry (usually the first) and handle an empty or missing list.
 */
package com.cn.garreren.floorpager.vod.entity;

import java.util.List;

/**
 * The brief of an AiXiYou set: {"data":[{name, description, username, categoryname,
 * lastupdatedtime, playcount}]}.
 */
public class VsetVideoBriefBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * The set's name sits under "name", while the single-video brief uses "title".
         */
        private String name;
        private String description;
        private String username;
        private String categoryname;
        private String lastupdatedtime;
        /**
         * An int that stays 0 when the reply has no count.
         */
        private int playcount;

        public String getName() {
            return name;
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
