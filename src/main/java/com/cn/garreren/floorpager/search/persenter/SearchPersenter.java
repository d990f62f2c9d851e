/*
 * Runs the main search page. Pressing search fires three small page-1 requests at once: two
 * playlist results, four AiXiYou results and two single-video results. These are gathered into a
 * video list and an AiXiYou list. Every response, success or failure, bumps mCount, and setData
 * renders only after all three have answered, showing or hiding each section and counting the
 * empty ones. When both sections are empty, a no-content message appears. The "more" buttons open
 * SearchMoreActivity with the current keyword, in video or AiXiYou mode.
 */
package com.cn.garreren.floorpager.search.persenter;

import android.text.TextUtils;
import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.activity.SearchMoreActivity;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;
import com.cn.garreren.floorpager.search.moudle.SearchMoudle;
import com.cn.garreren.floorpager.search.view.SearchView;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxLogUtils;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

public class SearchPersenter extends BasePersenter<SearchView, SearchMoudle> implements BaseListener<String> {
    private final String TAG = SearchPersenter.class.getName();
    private String mSearchTitle;
    private String mSearchVideoTitle;
    private String mSearchAiXiYouTitle;
    private String mSearchMore;
    private String mKeyWord;
    private String mNotSearchContent;
    /**
     * Counts the sections found empty in the current search; it reaches 2 when there are neither
     * videos nor AiXiYou results.
     */
    private int mNotDataCount;
    /**
     * Holds playlist and single-video items merged in arrival order, told apart by their type
     * flag.
     */
    private List<VideoSearchBean.ListBean.ItemsBean> mVideoDatas = new ArrayList<>();
    private List<AiXiYouSearchBean.DataBean> mAixiYouDatas = new ArrayList<>();
    /**
     * Counts the responses received for the current search, out of three.
     */
    private int mCount;

    @Override
    public SearchMoudle getMoudel() {
        return new SearchMoudle(this);
    }

    @Override
    public void start() {
        // init must have run first; start only pushes the localized strings init prepared to the
        // view.
        if (mView == null) {
            return;
        }
        mView.setSearchTitle(mSearchTitle);
        mView.setSearchVideoTitle(mSearchVideoTitle);
        mView.setSearchAiXiYouTitle(mSearchAiXiYouTitle);
        mView.setSearchMore(mSearchMore);
    }

    @Override
    public void init() {

        // Chinese uses the zh strings directly; every other language passes the ar strings through
        // LanguageSwitchUtil.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mSearchTitle = mContext.getResources().getString(R.string.zh_serach);
            mSearchVideoTitle = mContext.getResources().getString(R.string.zh_serach_video);
            mSearchAiXiYouTitle = mContext.getResources().getString(R.string.zh_serach_aixiyou);
            mSearchMore = mContext.getResources().getString(R.string.zh_serach_more);
            mNotSearchContent = mContext.getResources().getString(R.string.zh_serach_no_content);
        } else {
            mSearchTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach));
            mSearchVideoTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_video));
            mSearchAiXiYouTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_aixiyou));
            mSearchMore = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_more));
            mNotSearchContent = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_serach_no_content));
        }
    }

    @Override
    public void onClickListenr(View v) {
        switch (v.getId()) {
            case R.id.search_back_iv:
                mActivity.finish();
                break;
            case R.id.search_aixiyou_more:
                // mKeyWord is set only when a search runs, so the "more" buttons do nothing before
                // the first search.
                if(!TextUtils.isEmpty(mKeyWord)){
                    // false opens the more page in AiXiYou mode; the video-more button below
                    // passes true for video mode.
                    SearchMoreActivity.getInstance(false, mKeyWord, mContext);
                }
                break;
            case R.id.search_tv:
                if (mMoudle != null) {
                    mView.showLoading();
                    mView.setSearchNoContentVisibility(View.GONE);
                    // Both lists and both counters are reset before the requests go out, so this
                    // search's responses are not mixed with the previous one's.
                    mVideoDatas.clear();
                    mAixiYouDatas.clear();
                    mCount = 0;
                    mNotDataCount = 0;

                    // The keyword is read once here and kept for the "more" buttons.
                    mKeyWord = mView.getSearchKeyword();
                    // Uses small page sizes for the preview (2 playlist, 4 AiXiYou, 2
                    // single-video), while the more page fetches 20 per source.
                    mMoudle.getVestData(1, 2, mKeyWord);
                    mMoudle.getAiXiYouData(1, 4, mKeyWord);
                    mMoudle.getSingleData(1, 2, mKeyWord);
                }
                break;
            case R.id.search_video_more:
                if(!TextUtils.isEmpty(mKeyWord)){
                    SearchMoreActivity.getInstance(true, mKeyWord, mContext);
                }
                break;
        }
    }

    @Override
    public void onRequestError(Throwable e, String id) {
        RxLogUtils.e(TAG, e);
        // A failure counts toward the three responses, so the page still renders and loading
        // clears when a request fails.
        mCount++;
        setData();
    }

    @Override
    public void onRequestSuccess(String result, String id) {
        // Incremented before parsing, so a malformed body still counts as one of the three
        // responses.
        mCount++;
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
                        // No total is tracked here; only the first results are shown.
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
            case 10001:
                try {
                    AiXiYouSearchBean aixiything = JsonUtils.toBean(AiXiYouSearchBean.class, result);
                    if (aixiything != null && aixiything.getData() != null && aixiything.getData().size() != 0) {
                        mAixiYouDatas.addAll(aixiything.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
            case 10005:
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    if (videoSearchBean != null && (videoSearchBean.getList() != null) && videoSearchBean.getList().getItems() != null
                            && videoSearchBean.getList().getItems().size() != 0) {
                        //给该相关视频,添加一个标记
                        for (VideoSearchBean.ListBean.ItemsBean itemsBean : videoSearchBean.getList().getItems()) {
                            itemsBean.setType(true);
                        }
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
        }
        setData();
    }

    private void setData() {
        // Example: the playlist request fails, single returns 2 items and AiXiYou returns none.
        // mCount reaches 3, the video section shows 2 items, the AiXiYou section hides, and
        // mNotDataCount becomes 1, so the no-content message stays hidden.
        if (mCount == 3 && mView != null){
            if (mVideoDatas.size() != 0) {
                mView.setSearchVideoVisibility(View.VISIBLE);
                mView.setSearchVideoContent(mVideoDatas);
            } else {
                mView.setSearchVideoVisibility(View.GONE);
                mNotDataCount++;
            }

            if (mAixiYouDatas.size() != 0) {
                mView.setSearchAiXiYouVisibility(View.VISIBLE);
                mView.setSearchAiXiYouContent(mAixiYouDatas);
            } else {
                mView.setSearchAiXiYouVisibility(View.GONE);
                mNotDataCount++;
            }
            mView.hideLoading();
        }

        // mNotDataCount changes only inside the block above, so this runs after the third response
        // when both sections were empty.
        if(mNotDataCount == 2) {
            mView.serSearchNoContent(mNotSearchContent);
            mView.setSearchNoContentVisibility(View.VISIBLE);
        }
    }
}
