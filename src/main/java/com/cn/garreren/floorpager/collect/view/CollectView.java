/*
 * Declares the view contract for a screen with three parallel lists named single, vest and axy.
 * Each list has its own title, title colours, select-layout toggle, data getter, load callback
 * taking a SelectListener, and refresh call. The delete and select-all labels, the current item
 * and the select bar's visibility are shared by all three lists.
 */
package com.cn.garreren.floorpager.collect.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.listener.SelectListener;

import java.util.List;

public interface CollectView  extends BaseView {

    void setSingleTitle(String single);
    void setVestTitle(String vest);

    void setAxyTitle(String axy);

    void setSingleTitleColor(int curresutItem, int noCurresutItem);

    void setVestTitleColor(int curresutItem, int noCurresutItem);

    void setAxyTitleColor(int curresutItem, int noCurresutItem);

    void setSingleSelcleLayoutShow(boolean is);

    void setVestSelcleLayoutShow(boolean is);

    void setAxySelcleLayoutShow(boolean is);

    void setDeleteText(String s);

    void setSelectAllText(String s);

    void setCurrentItem(int i);

    List<CollectDbBean> getSingleData();

    List<CollectDbBean> getVestData();

    List<CollectDbBean> getAxyData();

    /**
     * The listener passed with the loaded rows is the one the screen's row adapter reports per-row
     * selection taps to.
     */
    void onSucceedSingleData(List<CollectDbBean> datas, SelectListener listener);

    void onSucceedVestData(List<CollectDbBean> datas, SelectListener listener);

    void onSucceedAxyData(List<CollectDbBean> datas, SelectListener listener);

    void onSingleNotify();

    void onVestNotify();

    void onAxyNotify();

    void setSelectVisibily(int gone);
}
