package com.cn.garreren.model;

/**
 * An upload category: the id sent as "categoryid" and its title in Arabic script.
 */
public class UploadFenleiBean {
    public String cId;
    public String title;

    public UploadFenleiBean(String cId, String title) {
        this.cId = cId;
        this.title = title;
    }
}
