package com.cn.garreren.ad;

import java.util.List;

/**
 * A pre-roll ad: the video played before a programme. The reply of UrlEnum.AD_URL is
 * {"data":[AdBean, ...]}.
 */
public class AdBean {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    static class ListBean {
        List<AdBean> data;
    }
}
