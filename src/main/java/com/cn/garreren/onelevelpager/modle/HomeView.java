/*
 * Home page callbacks for the first page list, paging state, extra ShipBean data, end of data and
 * error text.
 */
package com.cn.garreren.onelevelpager.modle;

import base.BaseView;

import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.bean.ShipBean;

import java.util.List;

public interface HomeView extends BaseView{

    void loadDataFirst(List<HomeModelBean> homeInfoBeen);

    void loadMoreState(boolean state);

    void loadDataMore(ShipBean shipBean);

    void  noMoreData();

    void loadDataError(String error);
}
