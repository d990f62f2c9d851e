package com.cn.garreren.onelevelpager.bean;

import java.util.List;

/**
 * One page of single videos.
 */
public class SingleVideosBean {
    private List<SingleVideoBean> list;

    public List<SingleVideoBean> getList() {
        return list;
    }
}
