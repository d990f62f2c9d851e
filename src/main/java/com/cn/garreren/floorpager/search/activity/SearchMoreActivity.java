/*
 * Shows one search section's results as a list that grows page by page. getInstance starts the
 * screen with the section type and keyword, the init hooks find the views and register the
 * activity for pull-down and pull-up, and each gesture is handed to the presenter. The view
 * methods set the title, fill the list and switch pull-up loading on or off. The list's adapter is
 * built on the first fill and is only notified after that.
 */
package com.cn.garreren.floorpager.search.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.draberex.BaseMvpActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.adapter.AiXiYouAdapter;
import com.cn.garreren.floorpager.search.adapter.VideoAdapter;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;
import com.cn.garreren.floorpager.search.moudle.SearchMoudle;
import com.cn.garreren.floorpager.search.persenter.SearchMorePersenter;
import com.cn.garreren.floorpager.search.view.SearchMoreView;
import com.cn.zalrefen.AlbTextView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Paged results of one search section: single videos and playlists together (type true) or
 * AiXiYou (type false). Pull down reloads, pull up loads the next page.
 */
public class SearchMoreActivity extends BaseMvpActivity<SearchMoreView, SearchMoudle, SearchMorePersenter>
        implements SearchMoreView, OnRefreshListener, OnLoadmoreListener {
    private AlbTextView mMoreTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The extras are keyed "type" and "keyword", so whatever reads this screen's intent must use
     * the same keys; for example, getInstance(false, "abc", ctx) opens the AiXiYou section for
     * "abc".
     */
    public static void getInstance(boolean type, String keyword, Context context) {
        Intent intent = new Intent(context, SearchMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_more;
    }

    @Override
    public void initView() {
        super.initView();
        mMoreTitle = findView(R.id.search_more_title_tv);
        mRefreshLayout = findView(R.id.refreshLayout);
        mRecyclerView = findView(R.id.search_more_rv);
    }

    @Override
    public void initData() {
        // A RecyclerView with no layout manager lays out no rows, so this must be set before the
        // first content arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        mRefreshLayout.setRefreshFooter(new FalsifyFooter(this));
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public SearchMorePersenter initPresenter() {
        return new SearchMorePersenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 again, so a list that had reached its end can load more again.
        setLoadMoreEnabled(true);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pull-up only reaches here while load more is not marked finished (see
        // setLoadMoreEnabled).
        mPresenter.onLoadMore();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // A delay of 0 closes the pull-down header as soon as loading is hidden, so it doesn't
        // stay open after a refresh.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void setSearchMoreTitle(String text) {
        mMoreTitle.setText(text);
    }

    @Override
    public void setSearchVideoMoreContent(List<VideoSearchBean.ListBean.ItemsBean> datas) {
        // The adapter is built only on the first call. Later calls don't hand datas to it; they
        // only notify it, so the rows it shows come from the list it was built with.
        if (mRecyclerView.getAdapter() == null) {
            final VideoAdapter adapter = new VideoAdapter(this, datas);
            adapter.setOnItemClickListener(new SearchActivity.ItemClick() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes the adapter's own list, so a tap opens the item drawn in
                    // that row.
                    SearchActivity.openVideo(adapter.getDatas().get(position), SearchMoreActivity.this);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
        // Runs on every call, the first one included, so the rows drawn match the list each time
        // content is set.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setSearchAiXiYouMoreContent(List<AiXiYouSearchBean.DataBean> datas) {
        // Whichever set method runs first decides the adapter's kind. A later call of the other
        // set method finds an adapter already there and only notifies it.
        if (mRecyclerView.getAdapter() == null) {
            final AiXiYouAdapter adapter = new AiXiYouAdapter(this, datas);
            adapter.setOnItemClickListener(new SearchActivity.ItemClick() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SearchActivity.openAiXiYou(adapter.getDatas().get(position), SearchMoreActivity.this);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The flag is inverted: setLoadMoreEnabled(false) marks the list finished, so pull-up
        // stops loading. onRefresh passes true to clear that mark.
        mRefreshLayout.setLoadmoreFinished(!enabled);
    }
}
