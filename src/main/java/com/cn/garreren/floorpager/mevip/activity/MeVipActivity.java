/*
 * Shows the VIP screen: the member's state, the VIP offers as a list, and, for a charged video,
 * that video's panel with its buy button. MeVipPersenter fills the screen through the MeVipView
 * methods. A tapped offer goes to the presenter's onRechargeClick. The buy button's listener is
 * the activity itself, and the presenter handles that id in onClickListenr. When a buy succeeds,
 * the presenter calls onPurchased, which hands back the result code and closes the screen.
 */
package com.cn.garreren.floorpager.mevip.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cn.draberex.BaseMvpActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.mevip.adapter.VipRechargeAdapter;
import com.cn.garreren.floorpager.mevip.bean.VipRechargeBean;
import com.cn.garreren.floorpager.mevip.module.MeVipModule;
import com.cn.garreren.floorpager.mevip.persenter.MeVipPersenter;
import com.cn.garreren.floorpager.mevip.view.MeVipView;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * VIP: the member's state and the VIP offers; for a charged video opened from the video screen
 * (for a result), also that video for sale.
 */
public class MeVipActivity extends BaseMvpActivity<MeVipView, MeVipModule, MeVipPersenter> implements MeVipView {
    private RecyclerView mRecharge;

    @Override
    public int getContentView() {
        return R.layout.activity_me_vip;
    }

    @Override
    public void initData() {
        mRecharge = findView(R.id.mevip_recharge_rv);
        mRecharge.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        // Only the buy button is registered here; offer rows get their click listener in
        // setRecharge.
        findViewById(R.id.mevip_video_buy_tv).setOnClickListener(this);
    }

    @Override
    public MeVipPersenter initPresenter() {
        return new MeVipPersenter();
    }

    @Override
    public void setVipState(String state) {
        ((AlbTextView) findView(R.id.mevip_state_tv)).setText(state);
    }

    @Override
    public void setRecharge(final List<VipRechargeBean.DataBean> datas, String open) {
        VipRechargeAdapter adapter = new VipRechargeAdapter(this, datas, open);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // datas is the list the adapter shows, so position picks the tapped offer.
                mPresenter.onRechargeClick(datas.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A new adapter replaces the list each time the offers arrive.
        mRecharge.setAdapter(adapter);
    }

    @Override
    public void setVideo(String title, String image, String price, String buy) {
        // The presenter calls setVideo only when a charged video id came with the intent, so the
        // panel appears only then.
        findViewById(R.id.mevip_video_layout).setVisibility(View.VISIBLE);
        FinalBitmap.create(this).display((ImageView) findView(R.id.mevip_video_img), image);
        ((AlbTextView) findView(R.id.mevip_video_title_tv)).setText(title);
        ((AlbTextView) findView(R.id.mevip_video_price_tv)).setText("¥" + price);
        ((AlbTextView) findView(R.id.mevip_video_buy_tv)).setText(buy);
    }

    @Override
    public void onPurchased(int resultCode) {
        // The result is set before finish so the screen that started this one for a result
        // receives 9001 or 9002.
        setResult(resultCode);
        finish();
    }
}
