package com.cn.garreren.utils;

/**
 * What a scanned QR code holds as JSON: type "1" a video, "2" a live channel, "3" a video set,
 * "4"/"5" a web page (id is then its address).
 */
public class ScanBean {
    private String type;
    private String id;
    private String title;
    private String imageUrl;
    private String shareUrl;
    private String isAiXiYou;
    private String isMobileWebcast;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public String getIsMobileWebcast() {
        return isMobileWebcast;
    }
}
