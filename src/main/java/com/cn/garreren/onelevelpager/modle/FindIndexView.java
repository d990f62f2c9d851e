/*
 * Callbacks FindIndexPresenter uses to hand over the loaded FindBean or an error's text.
 */
package com.cn.garreren.onelevelpager.modle;

import base.BaseView;

import com.cn.garreren.onelevelpager.bean.FindBean;

public interface FindIndexView extends BaseView{

    void loadDataFirst(FindBean findIndexBean);

    void loadDataError(String error);
}
