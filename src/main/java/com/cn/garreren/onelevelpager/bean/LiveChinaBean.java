package com.cn.garreren.onelevelpager.bean;

import java.io.Serializable;

/**
 * A live channel tab (TV or live China); isshowi "0" hides it. Saved as "mylisttv".
 */
public class LiveChinaBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String url;
    private String isshowi;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIsshowi() {
        return isshowi;
    }
}
