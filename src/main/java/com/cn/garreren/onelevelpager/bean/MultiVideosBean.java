package com.cn.garreren.onelevelpager.bean;

import java.util.List;

/**
 * One page of video sets.
 */
public class MultiVideosBean {
    private List<MultiVideoBean> list;

    public List<MultiVideoBean> getList() {
        return list;
    }
}
