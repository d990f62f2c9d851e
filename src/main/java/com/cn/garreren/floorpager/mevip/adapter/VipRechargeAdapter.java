/*
 * Binds each VIP offer to a mevip_recharge_item row: its name goes through LanguageSwitchUtil, its
 * price is shown after "¥", and every row shows the same open word. The open word comes from the
 * presenter, already in the user's language.
 */
package com.cn.garreren.floorpager.mevip.adapter;

import android.content.Context;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.mevip.bean.VipRechargeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The VIP offers: name, price and the open button's word.
 */
public class VipRechargeAdapter extends CommonAdapter<VipRechargeBean.DataBean> {
    /**
     * The same text for every row.
     */
    private String mOpen;

    public VipRechargeAdapter(Context context, List<VipRechargeBean.DataBean> datas, String open) {
        super(context, R.layout.mevip_recharge_item, datas);
        mOpen = open;
    }

    @Override
    protected void convert(ViewHolder holder, VipRechargeBean.DataBean bean, int position) {
        holder.setText(R.id.mevip_recharge_name_tv, LanguageSwitchUtil.getInstance().getSwithString(bean.getName()));
        holder.setText(R.id.mevip_recharge_price_tv, "¥" + bean.getPrice());
        holder.setText(R.id.mevip_recharge_open_tv, mOpen);
    }
}
