/*
 * Read-only bean with three String fields and getters only; albumid stays text rather than a
 * number.
 */
package com.cn.garreren.onelevelpager.bean;

/**
 * An AiXiYou album (the new list).
 */
public class XiyouAlbumBean {
    private String albumid;
    private String name;
    private String imgurl;

    public String getAlbumid() {
        return albumid;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }
}
