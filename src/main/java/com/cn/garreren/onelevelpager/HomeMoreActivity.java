/*
 * Lists one home module in full. A big picture for the module's first item, passed in the intent,
 * sits above a two-column grid of video sets loaded page by page from tagUrl through
 * MultiVideoPresenter. Pulling down asks for page 1, and the presenter answers through
 * loadDataFirst, which replaces the list. Pulling up asks for page mPage + 1, and loadDataMore
 * appends it. mPage moves forward only when a page actually arrives with items. The presenter is
 * attached before the first load and detached in onDestroy.
 */
package com.cn.garreren.onelevelpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.onelevelpager.bean.MultiVideoBean;
import com.cn.garreren.onelevelpager.bean.MultiVideosBean;
import com.cn.garreren.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.garreren.onelevelpager.modle.MultiVideoPresenter;
import com.cn.garreren.onelevelpager.modle.MultiVideoView;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.FitScreenUtil;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A home module's full list ("more"): the module's first item as a big picture, then the video
 * sets of tagUrl page by page; pulling down reloads, pulling up loads the next page.
 */
public class HomeMoreActivity extends AppCompatActivity implements MultiVideoView {
    /**
     * Created with the activity; it reports back through the MultiVideoView methods below.
     */
    private final MultiVideoPresenter mPresenter = new MultiVideoPresenter();
    /**
     * Shared with the grid adapter; every change here is followed by notifyDataSetChanged.
     */
    private final List<MultiVideoBean> mList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private String mTagUrl;
    /**
     * Number of the last page shown. It is reset to 1 by a first load and raised only by a
     * non-empty extra page.
     */
    private int mPage = 1;

    /**
     * The unchecked warning comes from casting the serializable extra to List<ItemListBean>.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more);
        Intent intent = getIntent();
        mTagUrl = intent.getStringExtra("tagUrl");
        ((TextView) findViewById(R.id.home_title_text)).setText(LanguageSwitchUtil.getInstance().getSwithString(intent.getStringExtra("title")));
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final FinalBitmap fb = FinalBitmap.create(this);
        final List<ItemListBean> bigImage = (List<ItemListBean>) intent.getSerializableExtra("bigImage");
        ImageView big = (ImageView) findViewById(R.id.home_more_big);
        // With no bigImage extra, or an empty list, the big picture is hidden and the grid starts
        // at the top.
        if (bigImage != null && bigImage.size() > 0) {
            fb.display(big, bigImage.get(0).getVideoPicAdd());
            FitScreenUtil.setParams(big, 1);
            big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only position 0 is ever opened, matching the single item shown.
                    new HomeItemOnClickListener(HomeMoreActivity.this, bigImage).onItemClick(null, v, 0, 0);
                }
            });
        } else {
            big.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.home_more_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing decoration is given 2 columns to match the GridLayoutManager's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        mAdapter = new CommonAdapter<MultiVideoBean>(this, R.layout.item_home_grid, mList) {
            @Override
            protected void convert(ViewHolder holder, MultiVideoBean bean, int position) {
                holder.setText(R.id.home_item_title, LanguageSwitchUtil.getInstance().getSwithString(bean.getTitle()));
                fb.display((ImageView) holder.getView(R.id.home_item_pic), bean.getVideo_album_bigpic());
                FitScreenUtil.setParams(holder.getView(R.id.home_item_pic), 2);
                // A new listener is made on each bind, so a recycled row opens the bean it
                // currently shows.
                holder.itemView.setOnClickListener(new HomeItemOnClickListener(HomeMoreActivity.this, bean));
            }
        };
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDataFirst(pageUrl(1));
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one that arrived. After pages 1 and 2, for
                // example, it asks for page 3; if that comes back empty, mPage stays 2.
                mPresenter.loadDataMore(pageUrl(mPage + 1));
            }
        });
        // Attached before the first request, so the first results have this activity to report to.
        mPresenter.attachView(this);
        mPresenter.loadDataFirst(pageUrl(1));
    }

    /**
     * Adds the page number with "&" when tagUrl already holds a query and "?" otherwise.
     * "x/list?tag=3" with page 2 gives "x/list?tag=3&page=2", while "x/list" with page 1 gives
     * "x/list?page=1".
     */
    private String pageUrl(int page) {
        return mTagUrl + (mTagUrl != null && mTagUrl.contains("?") ? "&" : "?") + "page=" + page;
    }

    @Override
    public void loadDataFirst(MultiVideosBean multiVideos) {
        mPage = 1;
        mList.clear();
        if (multiVideos.getList() != null) {
            mList.addAll(multiVideos.getList());
        }
        mAdapter.notifyDataSetChanged();
        // Turns load-more back on, since an earlier empty page may have turned it off.
        mRefreshLayout.setLoadmoreFinished(false);
        // A delay of 0 closes the refresh header as soon as the data is in.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void loadDataMore(MultiVideosBean multiVideos) {
        // A null or empty page marks the end of the list, so the footer stops offering more and
        // mPage stays where it was.
        if (multiVideos.getList() == null || multiVideos.getList().isEmpty()) {
            mRefreshLayout.setLoadmoreFinished(true);
            return;
        }
        mPage++;
        mList.addAll(multiVideos.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(String error) {
        // Closes the refresh header so a failed reload does not leave it spinning. The list keeps
        // what it had.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached so that responses arriving after the activity is destroyed are not delivered to
        // it.
        mPresenter.detachView();
    }
}
