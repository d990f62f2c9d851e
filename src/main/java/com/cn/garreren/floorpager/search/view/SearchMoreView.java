package com.cn.garreren.floorpager.search.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;

import java.util.List;

public interface SearchMoreView extends BaseView {
    void setSearchMoreTitle(String text);

    /** The whole list loaded so far, not just the new page. */
    void setSearchVideoMoreContent(List<VideoSearchBean.ListBean.ItemsBean> datas);

    void setSearchAiXiYouMoreContent(List<AiXiYouSearchBean.DataBean> datas);

    void setLoadMoreEnabled(boolean enabled);
}
