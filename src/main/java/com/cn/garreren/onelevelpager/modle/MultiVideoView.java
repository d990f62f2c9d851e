package com.cn.garreren.onelevelpager.modle;

import base.BaseView;

import com.cn.garreren.onelevelpager.bean.MultiVideosBean;

public interface MultiVideoView extends BaseView {

    /**
     * Receives the first page.
     */
    void loadDataFirst(MultiVideosBean multiVideos);

    /**
     * Receives each further page.
     */
    void loadDataMore(MultiVideosBean multiVideos);

    /**
     * The text is throwable.toString(), unlocalized.
     */
    void loadDataError(String error);
}
