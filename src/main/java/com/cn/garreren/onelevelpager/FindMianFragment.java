/*
 * Shows the find index and rebuilds it on each load: the presenter fetches Constant.FIND_URL, and
 * its loadDataFirst callback fills two layouts. The top layout gets one text link per moder entry,
 * and the content layout gets one titled section per item list, each with its own vertical
 * RecyclerView. Each load replaces both layouts' children. A load runs once when the view is
 * created and again on every pull-down. The other view callbacks do nothing, so an error leaves
 * the last content on screen.
 */
package com.cn.garreren.onelevelpager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.adapter.FindItemVideoAdapter;
import com.cn.garreren.onelevelpager.bean.FindBean;
import com.cn.garreren.onelevelpager.modle.FindIndexPresenter;
import com.cn.garreren.onelevelpager.modle.FindIndexView;
import com.cn.sellebex.Constant;
import com.cn.zalrefen.AlbTextView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import base.BaseComponentFragment;

/**
 * Tab 2 of MainActivity: the find index, its entry links on top, then one list of video rows per
 * section. Pull down reloads it.
 */
public class FindMianFragment extends BaseComponentFragment<FindIndexPresenter> implements FindIndexView {
    /**
     * Set up in onCreateView; loadDataFirst relies on them, which is why it first checks that the
     * view still exists.
     */
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mModerLayout, mContentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mModerLayout = view.findViewById(R.id.find_moder_layout);
        mContentLayout = view.findViewById(R.id.find_content_layout);
        // mContext comes from BaseComponentFragment and must already be set when the view is
        // created.
        mRefreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDataFirst(Constant.FIND_URL);
                // The header closes 1000 ms after the pull, whether or not the response has come
                // back by then.
                refreshlayout.finishRefresh(1000);
            }
        });
        // Runs on every view creation, so coming back to this tab with a new view fetches the
        // index again.
        mPresenter.loadDataFirst(Constant.FIND_URL);
        return view;
    }

    @Override
    public void loadDataFirst(FindBean findIndexBean) {
        // A response that arrives after the view is gone is dropped, and one without data keeps
        // the previous content.
        if (getView() == null || findIndexBean.getData() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Clearing first makes a reload replace the links instead of appending a second set.
        mModerLayout.removeAllViews();
        final List<FindBean.DataBean.ModerListBean> moderList = findIndexBean.getData().getModerList();
        // A null moder list runs the loop zero times and leaves the top row empty.
        for (int i = 0; moderList != null && i < moderList.size(); i++) {
            AlbTextView moder = (AlbTextView) inflater.inflate(R.layout.find_moder_item, mModerLayout, false);
            moder.setText(LanguageSwitchUtil.getInstance().getSwithString(moderList.get(i).getTitle()));
            // The index is copied into a final local so each link's listener opens its own entry.
            // For example, the third link reports position 2 against the whole moderList.
            final int position = i;
            moder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HomeItemOnClickListener(mContext, moderList).onItemClick(null, v, position, 0);
                }
            });
            mModerLayout.addView(moder);
        }
        mContentLayout.removeAllViews();
        // Each section's adapter and its click listener get the same model list, so a tapped row's
        // position indexes the right entry.
        for (FindBean.DataBean.ItemListData itemListData : findIndexBean.getData().getItemList()) {
            View section = inflater.inflate(R.layout.find_section_item, mContentLayout, false);
            ((AlbTextView) section.findViewById(R.id.find_section_title))
                    .setText(LanguageSwitchUtil.getInstance().getSwithString(itemListData.getTitle()));
            RecyclerView recyclerView = section.findViewById(R.id.find_section_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            FindItemVideoAdapter adapter = new FindItemVideoAdapter(mContext, itemListData.getModelList());
            adapter.setListener(new HomeItemOnClickListener(mContext, itemListData.getModelList()));
            recyclerView.setAdapter(adapter);
            mContentLayout.addView(section);
        }
    }

    @Override
    public void loadDataError(String error) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }
}
