/*
 * Callbacks LiveChinaPresenter uses to deliver the loaded LiveChinaBean list or an error's text.
 */
package com.cn.garreren.onelevelpager.modle;

import base.BaseView;

import com.cn.garreren.onelevelpager.bean.LiveChinaBean;

import java.util.List;

public interface LiveChinaView extends BaseView{

    void loadDataFirst(List<LiveChinaBean> liveChinaBeans);

    void loadDataError(String error);
}
