/*
 * Lists what the search screen must offer its presenter. getSearchKeyword is the only method that
 * reads from the screen; the rest push text, visibility values or result lists into the video and
 * AiXiYou sections and the no-content notice.
 */
package com.cn.garreren.floorpager.search.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;

import java.util.List;

public interface SearchView extends BaseView {
    void setSearchTitle(String text);

    void setSearchVideoTitle(String text);

    void setSearchAiXiYouTitle(String text);

    void setSearchMore(String text);

    void setSearchNoContentVisibility(int visibility);

    void serSearchNoContent(String text);

    String getSearchKeyword();

    void setSearchVideoVisibility(int visibility);

    void setSearchVideoContent(List<VideoSearchBean.ListBean.ItemsBean> datas);

    void setSearchAiXiYouVisibility(int visibility);

    void setSearchAiXiYouContent(List<AiXiYouSearchBean.DataBean> datas);
}
