package com.cn.garreren.floorpager.mevip.view;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.mevip.bean.VipRechargeBean;

import java.util.List;

/**
 * View contract of the VIP screen: the member's state, the VIP offers and, for a charged video,
 * the video on sale.
 */
public interface MeVipView extends BaseView {

    void setVipState(String state);

    void setRecharge(List<VipRechargeBean.DataBean> datas, String open);

    void setVideo(String title, String image, String price, String buy);

    void onPurchased(int resultCode);
}
