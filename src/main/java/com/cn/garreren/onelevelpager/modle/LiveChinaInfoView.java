/*
 * Callbacks LiveChinaInfoPresenter uses to deliver the loaded list or an error's toString() text.
 */
package com.cn.garreren.onelevelpager.modle;

import base.BaseView;

import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;

import java.util.List;

public interface LiveChinaInfoView extends BaseView{
    void loadDataFirst(List<LiveChinaInfoBean> liveChinaBeans);

    void loadDataError(String error);
}
