/*
 * Holds one video album's metadata and its list of entries as plain mutable fields with getters
 * and setters, with no validation or conversion. The outer class carries album-level details such
 * as counts, people, year, area, purchase state and timestamps. The nested VideoListBean carries
 * each entry's identifiers, image, title and charge flags. The adapters in this package take lists
 * of VideoListBean and read only getVideoImage and getVideoTitle from them. Unset fields keep Java
 * defaults: null for strings and the list, 0 for numbers, false for booleans.
 */
package com.cn.garreren.floorpager.vod.entity;

import java.util.List;

public class VodBean {

    private String title;
    private String username;
    /**
     * Held as an int, whereas episodecount below is a String, so comparing the two needs the
     * caller to parse the string.
     */
    private int total;
    /**
     * A numeric long here, while VideoListBean.pubDate is a String, so the two cannot be passed to
     * each other directly.
     */
    private long pubDate;
    private String presentarea;
    private String classcode;
    private String episodecount;
    private String director;
    private String editor;
    private String presentyear;
    private String video_album_mediatype;
    private String description;
    private long serverTime;
    private String actors;
    private String video_album_secondclass;
    private String languagetype;
    /**
     * Stays null until setVideoList is called, so readers must check it before iterating.
     */
    private List<VideoListBean> videoList;
    private int playercount;
    /**
     * The field is named isPurchase, but its accessors are isPurchase() and setPurchase(). Tools
     * that go by JavaBean accessors therefore see a property called purchase, while tools that
     * read fields see isPurchase.
     */
    private boolean isPurchase;

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public int getPlayercount() {
        return playercount;
    }

    public void setPlayercount(int playercount) {
        this.playercount = playercount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getPresentarea() {
        return presentarea;
    }

    public void setPresentarea(String presentarea) {
        this.presentarea = presentarea;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getEpisodecount() {
        return episodecount;
    }

    public void setEpisodecount(String episodecount) {
        this.episodecount = episodecount;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getPresentyear() {
        return presentyear;
    }

    public void setPresentyear(String presentyear) {
        this.presentyear = presentyear;
    }

    public String getVideo_album_mediatype() {
        return video_album_mediatype;
    }

    public void setVideo_album_mediatype(String video_album_mediatype) {
        this.video_album_mediatype = video_album_mediatype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getVideo_album_secondclass() {
        return video_album_secondclass;
    }

    public void setVideo_album_secondclass(String video_album_secondclass) {
        this.video_album_secondclass = video_album_secondclass;
    }

    public String getLanguagetype() {
        return languagetype;
    }

    public void setLanguagetype(String languagetype) {
        this.languagetype = languagetype;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * bean.
     */
    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up here too.
     */
    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }


    /**
     * One entry of videoList. Every field is a String or a boolean, so numeric-looking values such
     * as price, num and commentNum reach callers as text.
     */
    public static class VideoListBean {

        private String shareUrl;
        private String videoID;
        private String videoPlayID;
        private String videoType;
        private String brief;
        /**
         * Text here, unlike the outer class's long pubDate.
         */
        private String pubDate;
        private String videoImage;
        private String videoTitle;
        private String num;
        private String commentNum;
        /**
         * isNews, isVset and isAiXiYou are booleans, whereas isVip and isCharge below are Strings
         * whose accepted values are not fixed here, so callers must compare text for those two.
         */
        private boolean isNews;
        private String isVip;
        private String isCharge;
        private String price;
        private String chargeVideoId;
        private boolean isVset;
        private boolean isAiXiYou;

        public String getChargeVideoId() {
            return chargeVideoId;
        }

        public void setChargeVideoId(String chargeVideoId) {
            this.chargeVideoId = chargeVideoId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        /**
         * Boolean getters keep the is prefix and the setters drop it, as with setNews, setVset and
         * setAiXiYou, so the property names seen through accessors are news, vset and aiXiYou.
         */
        public boolean isNews() {
            return isNews;
        }

        public void setNews(boolean news) {
            isNews = news;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        /**
         * Read by both recommend adapters: RecommendAdapter skips loading when this is empty,
         * while AiXiYouReCommendAdapter passes it to FinalBitmap unchanged.
         */
        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        /**
         * The adapters show this through LanguageSwitchUtil when it is non-empty and show an empty
         * string otherwise.
         */
        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Stored independently of videoID, so setting one never updates the other.
         */
        public String getVideoPlayID() {
            return videoPlayID;
        }

        public void setVideoPlayID(String videoPlayID) {
            this.videoPlayID = videoPlayID;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public boolean isVset() {
            return isVset;
        }

        public void setVset(boolean vset) {
            isVset = vset;
        }

        public boolean isAiXiYou() {
            return isAiXiYou;
        }

        public void setAiXiYou(boolean aiXiYou) {
            isAiXiYou = aiXiYou;
        }
    }
}
