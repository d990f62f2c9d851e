package com.cn.garreren.splash.request;

import utils.JsonUtils;

import java.util.List;

/**
 * A named address from the server-time reply, whose body is {"data":[{"title", "url"}, ...]}.
 */
public class PathUrl {
    private String title;
    private String url;

    public static List<PathUrl> convertFromJsonObjectNew(String body) {
        return JsonUtils.toBean(Reply.class, body).data;
    }

    private static class Reply {
        List<PathUrl> data;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
