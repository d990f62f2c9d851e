/*
 * Shows one channel category as a two-column grid of items fetched from the URL given to
 * getInstance. onCreateView binds the view, configures the refresh layout and grid, requests data
 * and wires the listeners, in that order. initAction depends on refreshLayout having been set by
 * initView. The presenter delivers results to loadDataFirst, which installs a new adapter and
 * click listener on each delivery, including after a pull-to-refresh.
 */
package com.cn.garreren.onelevelpager;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseComponentFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.adapter.LiveTvInfoAdapter;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.garreren.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.garreren.onelevelpager.modle.LiveChinaInfoPresenter;
import com.cn.garreren.onelevelpager.modle.LiveChinaInfoView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LiveTvInfoFragment extends BaseComponentFragment<LiveChinaInfoPresenter> implements LiveChinaInfoView {

    String mUrl;
    @BindView(R.id.recy)
    RecyclerView mRecycleView;
    Unbinder unbinder;
    private View mRootView;
    private RefreshLayout refreshLayout;

    public static LiveTvInfoFragment getInstance(String url) {
        LiveTvInfoFragment fragment = new LiveTvInfoFragment();
        // The URL is kept in a plain field and read by initData when the view is created and on
        // each refresh.
        fragment.mUrl = url;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_live_tv_info, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initData();
        initAction();
        return mRootView;
    }


    private void initView() {
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        // Load-more is marked finished right away, so only pull-to-refresh starts a new request,
        // and the load-more listener below does nothing.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setLoadmoreFinished(true);
        //网格显示
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
    }


    private void initData() {
          //请求数据
          mPresenter.loadDataFirst(mUrl);
    }


    private void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The refresh indicator closes after 1000 ms whether or not the new data has
                // arrived by then.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
    }

    @Override
    public void loadDataFirst(List<LiveChinaInfoBean> list) {

        // A new adapter replaces the old one on every delivery, so refreshed data replaces the
        // grid contents entirely.
        LiveTvInfoAdapter mAdapter = new LiveTvInfoAdapter(getActivity(), list);
        mRecycleView.setAdapter(mAdapter);

        // The click listener gets the same list as the adapter, so a clicked position refers to
        // these items.
        HomeItemOnClickListener listener =
                new HomeItemOnClickListener(getActivity(), list,1);
        mAdapter.setListener(listener);

    }

    @Override
    public void loadDataError(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
