package com.cn.garreren.floorpager.history.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.listener.SelectListener;

import java.util.List;

/**
 * View contract of the play history: the list, and the edit mode's select-all and delete bar.
 */
public interface HistoryView extends BaseView {

    void setSelectVisibily(int visibily);

    void setSelectAllText(String text);

    void setDeleteText(String text);

    void onSucceedData(List<HisRecordDbBean> dbBeanList, int layoutId, SelectListener listener);

    List<HisRecordDbBean> getHistoryDatas();

    void onNotify();

    void setSelectLayout(boolean isShow);
}
