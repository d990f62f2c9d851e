/*
 * Shows the logged-in user's purchased videos as a vertical list and plays one when it is tapped.
 * The activity only prepares the RecyclerView. MePurchasePersenter asks MePurchaseModule for the
 * list and calls setPurchaseVideo only with a non-empty list; otherwise it shows the no-data text
 * through the base view.
 */
package com.cn.garreren.floorpager.mepurchase.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.draberex.BaseMvpActivity;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.mepurchase.adapter.MePurchaseAdapter;
import com.cn.garreren.floorpager.mepurchase.module.MePurchaseModule;
import com.cn.garreren.floorpager.mepurchase.persenter.MePurchasePersenter;
import com.cn.garreren.floorpager.mepurchase.view.MePurchaseView;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The logged-in user's purchased videos; a tap plays one ("isEpisode" "1" is a set).
 */
public class MePuchaseVideoActivity extends BaseMvpActivity<MePurchaseView, MePurchaseModule, MePurchasePersenter> implements MePurchaseView {
    private RecyclerView mRecyclerView;

    @Override
    public int getContentView() {
        return R.layout.activity_me_purchase;
    }

    @Override
    public void initData() {
        mRecyclerView = findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Nothing to wire here, because row clicks are set on each new adapter in setPurchaseVideo.
     */
    @Override
    public void initListener() {
    }

    @Override
    public MePurchasePersenter initPresenter() {
        return new MePurchasePersenter();
    }

    @Override
    public void setPurchaseVideo(final List<VIpInfoEntity.DataBean.InfoUrlBean> datas) {
        // Under the "alb" language the rows use the Arabic history layout, otherwise the other
        // one. MePurchaseAdapter binds either one, so both must hold its image and title views.
        int layoutId = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.history_arab_layout : R.layout.history_no_arab_layout;
        MePurchaseAdapter adapter = new MePurchaseAdapter(this, layoutId, datas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // datas is the same list the adapter was built with, so position picks the row
                // that was tapped.
                VIpInfoEntity.DataBean.InfoUrlBean item = datas.get(position);
                // The isEpisode and isVip flags become booleans by comparison with "1", so null or
                // any other value counts as false.
                VodActivity.getInstance(item.getVideoPlayId(), item.getTitle(), item.getVideoImage(), "", "1".equals(item.getIsEpisode()),
                        false, false, "1".equals(item.getIsVip()), true, item.getShareUrl(), item.getCategoryId(), item.getPrice(),
                        item.getVideoId(), MePuchaseVideoActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
