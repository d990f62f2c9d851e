/*
 * Read-only bean: its four String fields have getters only, so they are set only by whatever
 * builds it from a reply.
 */
package com.cn.garreren.onelevelpager.bean;

/**
 * A single video of a paged list.
 */
public class SingleVideoBean {
    private String guid;
    private String title;
    private String picurl;
    private String url;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }
}
