/*
 * Shows the favourites in three tabs held in index-aligned arrays: index 0 is single videos, 1 is
 * sets and 2 is AiXiYou, each with its own tab label, RecyclerView and adapter. The presenter
 * drives the screen through the CollectView methods. It sets labels and colours, picks the tab
 * with setCurrentItem, hands over each tab's list once loaded and turns edit mode on and off per
 * tab. Tab and edit-bar clicks use this activity as listener. Tapping a row opens VodActivity for
 * that favourite.
 */
package com.cn.garreren.floorpager.collect.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.draberex.BaseMvpActivity;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.collect.adapter.CollectAdapter;
import com.cn.garreren.floorpager.collect.module.CollectModule;
import com.cn.garreren.floorpager.collect.persenter.CollectPersenter;
import com.cn.garreren.floorpager.collect.view.CollectView;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Favourites in three tabs (single videos, sets, AiXiYou); a tap opens the video screen.
 */
public class CollectActivity extends BaseMvpActivity<CollectView, CollectModule, CollectPersenter> implements CollectView {
    /**
     * The same index in mTabs, mLists and mAdapters always refers to the same tab.
     */
    private AlbTextView[] mTabs = new AlbTextView[3];
    private RecyclerView[] mLists = new RecyclerView[3];
    /**
     * A slot stays null until that tab's data arrives, which is why getData, notify and setShow
     * check it first.
     */
    private CollectAdapter[] mAdapters = new CollectAdapter[3];
    private AlbTextView mSelectAll, mDelete;
    private View mSelectLayout;
    /**
     * The tab shown. The colour setters compare against it, so setCurrentItem must run before
     * them, as the presenter's showPage does.
     */
    private int mPage;

    @Override
    public int getContentView() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView() {
        super.initView();
        mTabs[0] = findView(R.id.collect_single_tv);
        mTabs[1] = findView(R.id.collect_vest_tv);
        mTabs[2] = findView(R.id.collect_axy_tv);
        mLists[0] = findView(R.id.collect_single_rv);
        mLists[1] = findView(R.id.collect_vest_rv);
        mLists[2] = findView(R.id.collect_axy_rv);
        mSelectLayout = findView(R.id.collect_select_layout);
        mSelectAll = findView(R.id.collect_select_all);
        mDelete = findView(R.id.collect_select_delete);
    }

    @Override
    public void initData() {
        for (RecyclerView list : mLists) {
            list.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void initListener() {
        for (AlbTextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mSelectAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    @Override
    public CollectPersenter initPresenter() {
        return new CollectPersenter();
    }

    private void setData(final int page, List<CollectDbBean> datas, SelectListener listener) {
        // The row layout follows the language: "alb" takes the Arabic history layout, and any
        // other value takes the non-Arabic one.
        int layoutId = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.history_arab_layout : R.layout.history_no_arab_layout;
        final CollectAdapter adapter = new CollectAdapter(this, layoutId, datas, listener);
        // A new adapter replaces any earlier one for the page, which also resets its edit-mode
        // flag to off.
        mAdapters[page] = adapter;
        mLists[page].setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current list, so rows already deleted from that
                // list are not looked up.
                CollectDbBean bean = adapter.getDatas().get(position);
                // A set opens by its vsetid and anything else by its pid; the other fields and
                // flags are passed through unchanged.
                VodActivity.getInstance(bean.getIsVset() ? bean.getVsetid() : bean.getPid(), bean.getTitle(), bean.getImg(),
                        bean.getUpdateVideo(), bean.getIsVset(), bean.getIsAixiYou(), bean.getIsNews(), null, CollectActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private List<CollectDbBean> getData(int page) {
        // Returns null before the tab has loaded. Otherwise it returns the adapter's own list, so
        // changes made to it show after a notify.
        return mAdapters[page] == null ? null : mAdapters[page].getDatas();
    }

    private void notify(int page) {
        if (mAdapters[page] != null) {
            mAdapters[page].notifyDataSetChanged();
        }
    }

    private void setShow(int page, boolean is) {
        if (mAdapters[page] != null) {
            mAdapters[page].setShow(is);
        }
    }

    @Override
    public void setSingleTitle(String single) {
        mTabs[0].setText(single);
    }

    @Override
    public void setVestTitle(String vest) {
        mTabs[1].setText(vest);
    }

    @Override
    public void setAxyTitle(String axy) {
        mTabs[2].setText(axy);
    }

    @Override
    public void setSingleTitleColor(int curresutItem, int noCurresutItem) {
        // Each colour setter colours only its own tab. For example, with mPage 1, tab 1 gets
        // curresutItem and tabs 0 and 2 get noCurresutItem.
        mTabs[0].setTextColor(mPage == 0 ? curresutItem : noCurresutItem);
    }

    @Override
    public void setVestTitleColor(int curresutItem, int noCurresutItem) {
        mTabs[1].setTextColor(mPage == 1 ? curresutItem : noCurresutItem);
    }

    @Override
    public void setAxyTitleColor(int curresutItem, int noCurresutItem) {
        mTabs[2].setTextColor(mPage == 2 ? curresutItem : noCurresutItem);
    }

    @Override
    public void setSingleSelcleLayoutShow(boolean is) {
        setShow(0, is);
    }

    @Override
    public void setVestSelcleLayoutShow(boolean is) {
        setShow(1, is);
    }

    @Override
    public void setAxySelcleLayoutShow(boolean is) {
        setShow(2, is);
    }

    @Override
    public void setDeleteText(String s) {
        mDelete.setText(s);
    }

    @Override
    public void setSelectAllText(String s) {
        mSelectAll.setText(s);
    }

    @Override
    public void setCurrentItem(int i) {
        mPage = i;
        // Only the chosen list is VISIBLE; the others are GONE, so they take no layout space.
        for (int page = 0; page < mLists.length; page++) {
            mLists[page].setVisibility(page == i ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<CollectDbBean> getSingleData() {
        return getData(0);
    }

    @Override
    public List<CollectDbBean> getVestData() {
        return getData(1);
    }

    @Override
    public List<CollectDbBean> getAxyData() {
        return getData(2);
    }

    @Override
    public void onSucceedSingleData(List<CollectDbBean> datas, SelectListener listener) {
        setData(0, datas, listener);
    }

    @Override
    public void onSucceedVestData(List<CollectDbBean> datas, SelectListener listener) {
        setData(1, datas, listener);
    }

    @Override
    public void onSucceedAxyData(List<CollectDbBean> datas, SelectListener listener) {
        setData(2, datas, listener);
    }

    @Override
    public void onSingleNotify() {
        notify(0);
    }

    @Override
    public void onVestNotify() {
        notify(1);
    }

    @Override
    public void onAxyNotify() {
        notify(2);
    }

    @Override
    public void setSelectVisibily(int gone) {
        // Receives a View visibility constant, VISIBLE or GONE, from the presenter.
        mSelectLayout.setVisibility(gone);
    }
}
