/*
 * Drives the "more results" page for one keyword in one of two modes, chosen by the intent's
 * "type" extra. In true mode it pages through the single-video and playlist searches together; in
 * false mode it pages through the AiXiYou search alone. init reads the intent and the localized
 * titles, start shows loading and fires page 1, and onRefresh and onLoadMore reset or advance the
 * shared page. Each response is appended to its per-source list and to the merged video list, and
 * setData decides when the accumulated list goes to the view and when load-more is switched off.
 */
package com.cn.garreren.floorpager.search.persenter;

import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;
import com.cn.garreren.floorpager.search.moudle.SearchMoudle;
import com.cn.garreren.floorpager.search.view.SearchMoreView;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxLogUtils;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

public class SearchMorePersenter extends BasePersenter<SearchMoreView, SearchMoudle> implements BaseListener<String> {
    private final String TAG = SearchMorePersenter.class.getName();
    /**
     * Per-source "no more pages" flags. Each is set once that source's accumulated count reaches
     * the total the server reported, and onLoadMore checks it to skip that source.
     */
    private boolean isAiXiYouMore, isSingleMore, isVestVideoMore;
    /**
     * true selects the combined video mode and false the AiXiYou mode; it is read from the intent
     * in init.
     */
    private boolean mType;
    /**
     * The 1-based page is shared by all sources, so in video mode both requests ask for the same
     * page.
     */
    private int mPage = 1;
    private int mNum = 20;
    /**
     * Counts the video-mode responses received in the current round; setData waits for 2 when both
     * sources were queried.
     */
    private int mCount;
    private String mSearchTitle, mSearchVideoTitle, mSearchAiXiYouTitle;
    private String mKeyWord;
    private List<VideoSearchBean.ListBean.ItemsBean> mSingleDatas = new ArrayList<>();
    private List<VideoSearchBean.ListBean.ItemsBean> mVestatas = new ArrayList<>();
    /**
     * Holds single and playlist items merged in arrival order; the whole list, not just the new
     * page, is passed to the view each time.
     */
    private List<VideoSearchBean.ListBean.ItemsBean> mVideoDatas = new ArrayList<>();
    private List<AiXiYouSearchBean.DataBean> mAixiYouDatas = new ArrayList<>();

    @Override
    public void onRequestError(Throwable e, String id) {
        // In video mode a failed request still counts as a response, so the round can complete and
        // loading clears; in AiXiYou mode the error is only logged.
        if (mType) {
            mCount++;
            setData();
        }
        RxLogUtils.e(TAG, e);
    }

    @Override
    public void onRequestSuccess(String result, String id) {
        // id is the tag SearchMoudle attached; it must be numeric or Integer.valueOf throws.
        switch (Integer.valueOf(id)) {
            case 10000:
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    if (videoSearchBean != null && (videoSearchBean.getList() != null) && videoSearchBean.getList().getItems() != null
                            && videoSearchBean.getList().getItems().size() != 0) {

                        //给该相关视频,添加一个标记
                        for (VideoSearchBean.ListBean.ItemsBean itemsBean : videoSearchBean.getList().getItems()) {
                            itemsBean.setType(false);
                        }

                        mSingleDatas.addAll(videoSearchBean.getList().getItems());
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());

                        // The total is parsed from text here; if parsing throws, the items already
                        // added stay in the lists, and mCount is still advanced after the catch.
                        int total = Integer.valueOf(videoSearchBean.getList().getTotal()).intValue();

                        // Example with total 30 and page size 20: page 1 leaves 20 < 30, so more
                        // remain; page 2 brings the list to 30, 30 <= 30, and this source is
                        // marked done.
                        if (total <= mSingleDatas.size()) {
                            isSingleMore = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                // Incremented outside the try, so a malformed response still completes the round.
                mCount++;
                break;
            case 10001:
                try {
                    AiXiYouSearchBean aixiything = JsonUtils.toBean(AiXiYouSearchBean.class, result);
                    if (aixiything != null && aixiything.getData() != null && aixiything.getData().size() != 0) {

                        mAixiYouDatas.addAll(aixiything.getData());

                        int total = aixiything.getTotal();

                        // AiXiYou mode has only this one source, so load-more is switched off
                        // right here once all of its items are in.
                        if (total <= mAixiYouDatas.size()) {
                            isAiXiYouMore = true;
                            mView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                // mCount is not advanced here; the AiXiYou branch of setData does not read it.
                break;
            case 10005:
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    if (videoSearchBean != null && (videoSearchBean.getList() != null) && videoSearchBean.getList().getItems() != null
                            && videoSearchBean.getList().getItems().size() != 0) {

                        //给该相关视频,添加一个标记
                        for (VideoSearchBean.ListBean.ItemsBean itemsBean : videoSearchBean.getList().getItems()) {
                            // Playlist items carry type true and single-video items false, so code
                            // reading the merged list can tell them apart.
                            itemsBean.setType(true);
                        }

                        mVestatas.addAll(videoSearchBean.getList().getItems());
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());

                        int total = Integer.valueOf(videoSearchBean.getList().getTotal()).intValue();

                        if (total <= mVestatas.size()) {
                            isVestVideoMore = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                mCount++;
                break;
        }
        setData();
    }

    private void setData() {
        //如果是视频的更多
        if (mType) {
            // Both sources answered this round, which covers page 1, a refresh, or a load-more
            // with both sources still open.
            if (mCount == 2 && mView != null) {
                if (mVideoDatas.size() != 0) {
                    mView.setSearchVideoMoreContent(mVideoDatas);
                }
            } else if (mCount == 1 && (isSingleMore||isVestVideoMore)) {
                if (mVideoDatas.size() != 0) {
                    mView.setSearchVideoMoreContent(mVideoDatas);
                }
            }
            // Load-more stays enabled until both video sources report that everything is loaded.
            if (isSingleMore && isVestVideoMore) {
                mView.setLoadMoreEnabled(false);
            }
        } else {
            if (mAixiYouDatas.size() != 0 && mView != null) {
                mView.setSearchAiXiYouMoreContent(mAixiYouDatas);
            }
        }

        if (mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public SearchMoudle getMoudel() {
        // The module is wired back to this presenter as its listener, so responses land in
        // onRequestSuccess and onRequestError.
        return new SearchMoudle(this);
    }

    @Override
    public void start() {

        if (mView == null || mMoudle == null) {
            return;
        }
        //设置标题
        mView.setTitle(mSearchTitle);
        mView.showLoading();

        if (mType) {
            mView.setSearchMoreTitle(mSearchVideoTitle);
            mMoudle.getSingleData(mPage, mNum, mKeyWord);
            mMoudle.getVestData(mPage, mNum, mKeyWord);
        } else {
            mView.setSearchMoreTitle(mSearchAiXiYouTitle);
            mMoudle.getAiXiYouData(mPage, mNum, mKeyWord);
        }
    }

    @Override
    public void init() {
        // Video mode is the default when the extra is absent.
        mType = mIntent.getBooleanExtra("type", true);
        mKeyWord = mIntent.getStringExtra("keyword");

        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mSearchTitle = mContext.getResources().getString(R.string.zh_serach);
            mSearchVideoTitle = mContext.getResources().getString(R.string.zh_serach_video);
            mSearchAiXiYouTitle = mContext.getResources().getString(R.string.zh_serach_aixiyou);
        } else {
            mSearchTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach));
            mSearchVideoTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_video));
            mSearchAiXiYouTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_aixiyou));
        }
    }

    @Override
    public void onClickListenr(View v) {

    }

    public void onRefresh() {
        // Refresh returns to page 1 and clears the done flags, the counter and the lists, so the
        // following responses rebuild the list from scratch.
        mPage = 1;
        isAiXiYouMore = false;
        isSingleMore = false;
        isVestVideoMore = false;
        mCount = 0;

        if (mType) {
            mVideoDatas.clear();
            mSingleDatas.clear();
            mVestatas.clear();
            mMoudle.getSingleData(mPage, mNum, mKeyWord);
            mMoudle.getVestData(mPage, mNum, mKeyWord);
        } else {
            mAixiYouDatas.clear();
            mMoudle.getAiXiYouData(mPage, mNum, mKeyWord);
        }
    }

    public void onLoadMore() {
        mPage++;
        // The counter restarts each round, so setData compares only against this round's
        // responses.
        mCount = 0;
        if (mType) {
            if (!isSingleMore) {
                mMoudle.getSingleData(mPage, mNum, mKeyWord);
            }

            if (!isVestVideoMore) {
                mMoudle.getVestData(mPage, mNum, mKeyWord);
            }
        } else {
            if (!isAiXiYouMore) {
                mMoudle.getAiXiYouData(mPage, mNum, mKeyWord);
            }
        }
    }
}
