/*
 * View contract for one day's programme list, filled from ProgramBean rows.
 */
package com.cn.garreren.floorpager.live.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;

import java.util.List;

public interface LiveJiemuDetailsView extends BaseView {
    void setAdapter(List<JieMuListBean.ProgramBean> datas);
}
