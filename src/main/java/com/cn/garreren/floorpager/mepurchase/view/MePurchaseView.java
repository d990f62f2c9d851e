/*
 * Contract for the purchased-videos view: besides BaseView, it takes the non-empty list of videos
 * to show.
 */
package com.cn.garreren.floorpager.mepurchase.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;

import java.util.List;

/**
 * View contract of the purchased videos.
 */
public interface MePurchaseView extends BaseView {

    void setPurchaseVideo(List<VIpInfoEntity.DataBean.InfoUrlBean> datas);
}
