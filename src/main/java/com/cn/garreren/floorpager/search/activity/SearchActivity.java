/*
 * Runs the search screen. initView looks up the views, and initData gives both lists vertical
 * layouts. The back, search and both "more" texts send their clicks to this activity's onClick,
 * which stops a search whose trimmed keyword is empty and passes every other click to
 * super.onClick. SearchPersenter then sets the texts and section visibilities through the
 * SearchView methods, and hands each section's list to setSearchVideoContent or
 * setSearchAiXiYouContent. Each of those builds a fresh adapter whose row taps open VodActivity
 * through openVideo or openAiXiYou. Those two helpers are static and package-private and take any
 * Context.
 */
package com.cn.garreren.floorpager.search.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.draberex.BaseMvpActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.adapter.AiXiYouAdapter;
import com.cn.garreren.floorpager.search.adapter.VideoAdapter;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;
import com.cn.garreren.floorpager.search.moudle.SearchMoudle;
import com.cn.garreren.floorpager.search.persenter.SearchPersenter;
import com.cn.garreren.floorpager.search.view.SearchView;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Search screen: a keyword, then a short video section and a short AiXiYou section, each with
 * "more" for the paged list.
 */
public class SearchActivity extends BaseMvpActivity<SearchView, SearchMoudle, SearchPersenter> implements SearchView {
    private EditText mKeyword;
    private AlbTextView mSearch, mVideoTitle, mAiXiYouTitle, mVideoMore, mAiXiYouMore, mNoContent;
    private View mVideoLayout, mAiXiYouLayout;
    private RecyclerView mVideoList, mAiXiYouList;

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The base lookups run first, and the fields below are filled before initData and
        // initListener use them.
        super.initView();
        mKeyword = findView(R.id.search_et);
        mSearch = findView(R.id.search_tv);
        mVideoTitle = findView(R.id.search_video_title_tv);
        mAiXiYouTitle = findView(R.id.search_aixiyou_title_tv);
        mVideoMore = findView(R.id.search_video_more);
        mAiXiYouMore = findView(R.id.search_aixiyou_more);
        mNoContent = findView(R.id.search_no_content_tv);
        mVideoLayout = findView(R.id.search_video_layout);
        mAiXiYouLayout = findView(R.id.search_aixiyou_layout);
        mVideoList = findView(R.id.search_video_rv);
        mAiXiYouList = findView(R.id.search_aixiyou_rv);
    }

    @Override
    public void initData() {
        mVideoList.setLayoutManager(new LinearLayoutManager(this));
        mAiXiYouList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        // The back icon has no field, so it is found and registered directly.
        findViewById(R.id.search_back_iv).setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mVideoMore.setOnClickListener(this);
        mAiXiYouMore.setOnClickListener(this);
    }

    @Override
    public SearchPersenter initPresenter() {
        return new SearchPersenter();
    }

    @Override
    public void onClick(View v) {
        // An empty keyword is refused here, before the presenter sends it to the searches.
        if (v.getId() == R.id.search_tv && TextUtils.isEmpty(getSearchKeyword())) {
            showToast(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_serach_empty, R.string.ar_serach_empty));
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setSearchTitle(String text) {
        mSearch.setText(text);
    }

    @Override
    public void setSearchVideoTitle(String text) {
        mVideoTitle.setText(text);
    }

    @Override
    public void setSearchAiXiYouTitle(String text) {
        mAiXiYouTitle.setText(text);
    }

    /**
     * Both sections share one "more" text.
     */
    @Override
    public void setSearchMore(String text) {
        mVideoMore.setText(text);
        mAiXiYouMore.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    @Override
    public void setSearchNoContentVisibility(int visibility) {
        mNoContent.setVisibility(visibility);
    }

    /**
     * Only sets the text; its visibility is set separately through setSearchNoContentVisibility.
     */
    @Override
    public void serSearchNoContent(String text) {
        mNoContent.setText(text);
    }

    @Override
    public String getSearchKeyword() {
        // Trimmed, so a keyword of only spaces counts as empty in onClick.
        return mKeyword.getText().toString().trim();
    }

    @Override
    public void setSearchVideoVisibility(int visibility) {
        mVideoLayout.setVisibility(visibility);
    }

    @Override
    public void setSearchVideoContent(List<VideoSearchBean.ListBean.ItemsBean> datas) {
        // A new adapter per result, so a new search replaces the section's rows.
        final VideoAdapter adapter = new VideoAdapter(this, datas);
        adapter.setOnItemClickListener(new ItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item comes from the adapter's own list, so it is the row that was tapped.
                openVideo(adapter.getDatas().get(position), SearchActivity.this);
            }
        });
        mVideoList.setAdapter(adapter);
    }

    @Override
    public void setSearchAiXiYouVisibility(int visibility) {
        mAiXiYouLayout.setVisibility(visibility);
    }

    @Override
    public void setSearchAiXiYouContent(List<AiXiYouSearchBean.DataBean> datas) {
        final AiXiYouAdapter adapter = new AiXiYouAdapter(this, datas);
        adapter.setOnItemClickListener(new ItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openAiXiYou(adapter.getDatas().get(position), SearchActivity.this);
            }
        });
        mAiXiYouList.setAdapter(adapter);
    }

    /** A playlist opens as a set by its playlist id, a single video by its own id. */
    static void openVideo(VideoSearchBean.ListBean.ItemsBean item, Context context) {
        // Concatenating with "" makes a null title or image the text "null". isType is also passed
        // as the set flag.
        VodActivity.getInstance(item.isType() ? item.getSOURCEDB_ID() : item.getDETAILSID(), item.getDRETITLE() + "",
                item.getIMAGELINK() + "", "", item.isType(), false, false, item.getPAGELINK(), context);
    }

    static void openAiXiYou(AiXiYouSearchBean.DataBean item, Context context) {
        // AiXiYou results always open with the fifth argument false and the sixth true, and the
        // playid is used as the id.
        VodActivity.getInstance(item.getPlayid(), item.getTitle() + "", item.getThumbpath() + "", "", false, true, false,
                item.getPlaylink(), context);
    }

    /** Row clicks only; long clicks are not used. */
    abstract static class ItemClick implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
