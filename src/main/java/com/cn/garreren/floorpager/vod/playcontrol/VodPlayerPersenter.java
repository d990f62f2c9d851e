/*
 * Runs one on-demand player view: it owns a PlayerController built on the given layout and a
 * VodPlayModule whose results come back to it, and it forwards player callbacks to an outer
 * VideoCallBack. Playback starts with setPlayBean (a single id, or a list plus a set id) or with
 * playListBean. Each picks a pid, asks the module for that video's address and may start an advert
 * first. The address passes through onRequestSuccess to VodManager and BitRateManager, and vodPlay
 * later receives the url to play. Adverts and content share mPlayer and are told apart by
 * isPlayAd, which onAutoComplete uses to chain advert, content, then the next item. The same
 * shared flags drive the GuoShuangVD state reports and the history record saved in onStop.
 */
package com.cn.garreren.floorpager.vod.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.draberex.BaseListener;
import com.cn.garreren.ad.AdBean;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.controller.PlayerController;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.garreren.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.garreren.floorpager.vod.playcontrol.listener.BitRateListener;
import com.cn.garreren.floorpager.vod.playcontrol.manage.BitRateManager;
import com.cn.garreren.floorpager.vod.playcontrol.manage.VodManager;
import com.cn.garreren.greendao.DBUtile.HisRecordUtil;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.guoshuang.GuoShuangVD;
import com.cn.utlis.RxLogUtils;
import com.cn.utlis.RxNetUtils;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.listener.VipPurchaseListener;
import com.ixtato.play.persenter.Persenter;

import java.util.List;

public class VodPlayerPersenter implements Persenter, BaseListener<VodPlayerBean>, BitRateListener, VideoCallBack, VipPurchaseListener {
    private Context mContext;
    private PlayerController mPlayer;
    private VodPlayModule mModule;
    private VodPlayerBean mVdnBean;
    private VodBean.VideoListBean mVodBean;
    private List<VodBean.VideoListBean> mVodBeans;
    private boolean isRequest;
    private boolean isListplay;
    /**
     * Set when the address reply has no hls url or the network is unavailable; onAutoComplete then
     * reports a play error once the advert ends.
     */
    private boolean isPlayerError;
    /**
     * Whether the charge layout covers the player. It is passed to requestPlay on every start and
     * changed by isVppVideoType and the purchase result.
     */
    private boolean isChargeLayout;
    private String mPid;
    private String mChargeBtn;
    private String mChargeTitle;
    private String mTitle = "";
    private String mPlayurl;
    private int mIndex;
    private boolean isVset;
    private String mVsetID;
    private boolean isAiXiYou;
    /**
     * True once content has been started through nextVideo. Only after that does onStop save
     * history and a purchase result toggle playback.
     */
    private boolean isOneAdEnd;
    private AdBean mAdBean;
    /**
     * True after content played to its end. onDestroy then skips closing the GuoShuangVD session
     * again, and history saves position 0.
     */
    private boolean isAutoComplete;
    /**
     * True while content plays, including news, which has no advert, and false while an advert
     * plays. GuoShuangVD state calls run only when it is true.
     */
    private boolean isPlayAd;
    private boolean isVideoCollection;
    private String mVsetTitle;
    private String mUpdateVideo;
    private boolean isHisRecord;
    private HisRecordDbBean mHisRecordDbBean;
    /**
     * Start offset passed in PlayInfo, taken from the history record; reset to 0 whenever playback
     * moves within a list.
     */
    private long mHistroyPosition;
    private String mVsetImag;
    private boolean isNews;
    private VideoCallBack mCallBack;
    private boolean isNext;
    private boolean mUserIsVip;
    private boolean mIsLogin;
    private boolean isVip;//是否为会员视频
    private boolean isCharge;//是否为付费视频
    private String mPrice;//付费视频的价格
    private String mChargeVideoId;//付费视频的业务id
    private String mCategoryId;
    private VipPurchaseListener mVipPurchaseListener;

    /**
     * The context is cast to Activity, so callers must pass an Activity. VIP and login state are
     * read once here, so later changes are not seen by this instance.
     */
    public VodPlayerPersenter(RelativeLayout layout, Context context) {
        mPlayer = new PlayerController((Activity) context, layout);
        mContext = context;
        mModule = new VodPlayModule(this);
        mPlayer.setVideoCallListener(this);
        mPlayer.setVipPurchaseListener(this);
        mUserIsVip = AccHelper.isUserVip();
        mIsLogin = AccHelper.isLogin(AppContext.getInstance());
    }

    /**
     * 设置播放列表
     *
     * @param list list
     * @return VodPlayerPersenter
     */
    public VodPlayerPersenter setPlayBean(List<VodBean.VideoListBean> list) {
        isListplay = false;
        mVodBeans = list;
        isVideoCollection = true;
        isNext = true;//视频列表允许自动播放下一个
        // A logged-in VIP user is handled like news: no advert, and isPlayAd is set at once.
        isVipVideoPlayerAd();
        // Without a set id nothing is requested here: the list is stored and playback waits for
        // playListBean.
        if (!TextUtils.isEmpty(mVsetID)){
            // A history entry for this set resumes its last pid and position; otherwise the item
            // at mIndex, which is 0 unless changed earlier, is used.
            mHisRecordDbBean = HisRecordUtil.getInstance(AppContext.getInstance()).hasInfoVsetId(mVsetID);
            if (mHisRecordDbBean != null && !TextUtils.isEmpty(mHisRecordDbBean.getPid())) {
                mPid = mHisRecordDbBean.getPid();
                getHisRecordDbEean(mPid);
                isHisRecord = true;
                // getVideoIndex falls back to 0 when the saved pid is no longer in the list.
                mIndex = getVideoIndex();
            } else {
                // The list must hold an item at mIndex here.
                mPid = mVodBeans.get(mIndex).getVideoPlayID();
                isHisRecord = false;
            }
            if (mModule != null && !TextUtils.isEmpty(mPid)){
                mModule.requestVodVdnInfo(mPid);
            }
            if (!TextUtils.isEmpty(mPid)){
                isVppVideoType();
            }
        }
        return this;
    }

    private void getHisRecordDbEean(String pid){
        mHisRecordDbBean = HisRecordUtil.getInstance(AppContext.getInstance()).hasInfoPid(pid);
        if (mHisRecordDbBean != null){
            mHistroyPosition = mHisRecordDbBean.getTime();
        }
    }

    public void playListBean(int index) {
        // Out-of-range indices are ignored, for example index 3 on a list of 3 items.
        if (mVodBeans == null || mVodBeans.size() <= index || index < 0) {
            return;
        }
        mIndex = index;
        isListplay = true;
        // A non-news play starts in the advert phase, while news keeps isPlayAd true and plays no
        // advert.
        if (!isNews) {
            isPlayAd = false;
        }
        mHistroyPosition = 0;//点播列表继续播放不需要记录时长
        if (mVodBeans != null && mVodBeans.size() > mIndex) {
            mPid = mVodBeans.get(mIndex).getVideoPlayID();
        }
        // The advert, if any, starts now while the address request below runs; vodPlay then only
        // stores the content url until the advert ends.
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null && !isNews) {
            start(mAdBean.getPlayUrl());//获取播放广告
        }
        // The previous video's GuoShuangVD session is closed before the next one is requested.
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
        mModule.requestVodVdnInfo(mPid);
        //判断视频类型
        isVppVideoType();
    }

    /**
     * 针对 单个视频播放
     *
     * @param vid vid
     * @return VodPlayerPersenter
     */
    public VodPlayerPersenter setPlayBean(String vid) {
        // An empty id leaves all state untouched.
        if (!TextUtils.isEmpty(vid)) {
            isListplay = false;
            isVideoCollection = false;
            isNext = false;//单个视频不允许自动播放下一个
            mPid = vid;
            isVipVideoPlayerAd();
            if (mModule != null) {
                mModule.requestVodVdnInfo(mPid);
            }
            // Unlike the list form, history is looked up by pid and only its position is resumed;
            // isHisRecord later chooses update over insert.
            getHisRecordDbEean(mPid);
            if (mHisRecordDbBean != null && !TextUtils.isEmpty(mHisRecordDbBean.getPid())) {
                isHisRecord = true;
            } else {
                isHisRecord = false;
            }
            //判断视频类型
            isVppVideoType();
        }
        return this;
    }

    //如果是登录用户并且是VIP
    private void isVipVideoPlayerAd(){
        if (mIsLogin && mUserIsVip){
            setIsNewsVideo(true);
        }
    }

    //通知Layout隐藏订购按钮
    private void isVppVideoType(){
        // A paid video starts with the charge layout shown, and the purchase query may change it
        // later. A VIP video shows it too, unless the user is a logged-in VIP.
        if (isCharge){
            //如果是付费视频的话就调用查询订购接口
            mModule.queryVideoisPurchase(mChargeVideoId);
            isChargeLayout = true;//默认显示收费popwindow
        } else if (isVip){
            //如果是VIP视频并且用户已经是VIP会员的话就隐藏订购按钮
            isChargeLayout = !(mIsLogin && mUserIsVip);
        }
    }

    /**
     * Must be called before setPlayBean, whose isVppVideoType reads isVip and isCharge. Null price
     * and charge id become "" and a null category becomes "1", so the history record never stores
     * null for them.
     */
    public VodPlayerPersenter setVipData(boolean isVip, boolean isCharge, String price,String chargeVideoId, String categoryId) {
        this.isVip = isVip;
        this.isCharge = isCharge;
        this.mPrice = price;
        if (mPrice == null){
            mPrice = "";
        }
        this.mChargeVideoId = chargeVideoId;
        if (mChargeVideoId == null){
            mChargeVideoId = "";
        }
        this.mCategoryId = categoryId;
        if (mCategoryId == null){
            mCategoryId = "1";
        }
        return this;
    }

    /**
     * Stores the flag for later starts and pushes it to the player now; the purchase result passes
     * false to hide the layout.
     */
    public void setChargeLayoutHide(boolean isChargeLayout){
        this.isChargeLayout = isChargeLayout;
        if (mPlayer != null){
            mPlayer.setChargeLayout(isChargeLayout);
        }
    }

    public VodPlayerPersenter setVestTitle(String vestTitle) {
        mVsetTitle = TextUtils.isEmpty(vestTitle) ? "" : vestTitle;
        return this;
    }

    public VodPlayerPersenter setChargeTitle(String chargeTitle) {
        mChargeTitle = TextUtils.isEmpty(chargeTitle) ? "" : chargeTitle;
        return this;
    }

    public VodPlayerPersenter setChargeBtn(String chargeBtn) {
        mChargeBtn = TextUtils.isEmpty(chargeBtn) ? "" : chargeBtn;
        return this;
    }

    /**
     * true also sets isPlayAd so content plays with no advert; false leaves isPlayAd unchanged.
     */
    public VodPlayerPersenter setIsNewsVideo(boolean isNews) {
        this.isNews = isNews;
        if (isNews) {
            isPlayAd = true;
        }
        return this;
    }

    public VodPlayerPersenter setVestImag(String vestImag) {
        mVsetImag = TextUtils.isEmpty(vestImag) ? "" : vestImag;
        return this;
    }

    public VodPlayerPersenter setIsVset(boolean isVset) {
        this.isVset = isVset;
        return this;
    }

    public VodPlayerPersenter setIsAixiYou(boolean isAixiYou) {
        isAiXiYou = isAixiYou;
        return this;
    }

    /**
     * Must be set before setPlayBean with a list, which requests nothing without it.
     */
    public VodPlayerPersenter setVestID(String vestID) {
        mVsetID = vestID;
        return this;
    }

    public VodPlayerPersenter setUpdateVideo(String updateVideo) {
        mUpdateVideo = updateVideo == null ? "" : updateVideo;
        return this;
    }

    /**
     * Starts only the advert. Content starts later from vodPlay or onAutoComplete, and for news or
     * when no advert exists nothing plays here.
     */
    public void start() {
            mAdBean = AdModule.getInstance().getAdPlayerUrl();
            if (mAdBean != null && !isNews) {
                start(mAdBean.getPlayUrl());
            }
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        GuoShuangVD.getInstance().onResume();
    }

    @Override
    public boolean onBackPressed() {
        if (mPlayer != null) {
            return mPlayer.onBackPressed();
        }
        return false;
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        GuoShuangVD.getInstance().onPause();
    }

    @Override
    public void onStop() {
        // History is saved before the player stops, so getCurrentPosition still reports where
        // viewing ended.
        if (mPlayer != null) {
            setHisRecord();
            mPlayer.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // If content ran to its end, onAutoComplete has already closed the GuoShuangVD session.
        if (!isAutoComplete) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
    }

    @Override
    public void onRequestError(Throwable e, String status) {
        RxLogUtils.e("异常", e.toString());
        if (mCallBack != null) {
            mCallBack.onPlayError();
        }
    }

    @Override
    public void onRequestSuccess(VodPlayerBean bean, String status) {
        // "vod" carries a play address, and any other status is the purchase result.
        if ("vod".equals(status)) {
            if (!TextUtils.isEmpty(bean.getHls_url()) && RxNetUtils.isAvailable(mContext)) {
                // A publicX of "0" drops the reply without storing it, so no address is handed on;
                // an empty or any other value continues.
                if (!"".equals(bean.getPublicX())) {
                    if ("0".equals(bean.getPublicX())) {
                        return;
                    }
                }
                this.mVdnBean = bean;
                GuoShuangVD.getInstance().onCreateVodTracker(mVdnBean);
                // The hls url goes to VodManager, and BitRateManager is started with this object
                // as its BitRateListener.
                VodManager.getInstance().setmPlayUrl(bean.getHls_url());
                BitRateManager.getInstance(mContext).run();
                BitRateManager.getInstance(mContext).setListener(this);
            } else {
                isPlayerError = true;
            }
        } else {
           // The purchase query's "10010": the video is bought, so the charge layout goes and
           // content held behind it plays.
           setChargeLayoutHide(false);
           // If content has already started, doPauseResume toggles it; before that only the layout
           // flag changes.
           if (isOneAdEnd) {
               startPlayer();
           }
        }
    }

    @Override
    public void vodPlay(String url) {
        this.mPlayurl = url;
        // Title priority: the address reply, then the list item at mIndex, then mVodBean; if none
        // has one, the previous mTitle stays.
        if (!TextUtils.isEmpty(mVdnBean.getTitle())) {
            mTitle = mVdnBean.getTitle();
        } else if (isVideoCollection) {
            if (!TextUtils.isEmpty(mVodBeans.get(mIndex).getVideoTitle())) {
                mTitle = mVodBeans.get(mIndex).getVideoTitle();
            }
        } else {
            if (mVodBean != null && !TextUtils.isEmpty(mVodBean.getVideoTitle())) {
                mTitle = mVodBean.getVideoTitle();
            }
        }
        // While an advert is pending the url is only stored, and onAutoComplete starts it when the
        // advert ends.
        if (mAdBean == null || isNews) {
            nextVideo();
        }
    }

    private void start(String url) {
        if (TextUtils.isEmpty(url) && mPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        // GuoShuangVD is prepared and given the view only for content plays, never for adverts.
        if (isPlayAd) {
            isAutoComplete = false;
            GuoShuangVD.getInstance().beginPreparing();
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        // mHistroyPosition becomes the start offset, and isChargeLayout decides whether the charge
        // layout covers the video.
        PlayInfo playInfo = new PlayInfo(true,false, url, mTitle, mChargeTitle,mChargeBtn, mHistroyPosition);
        mPlayer.requestPlay(playInfo, isPlayAd, isChargeLayout);
    }

    @Override
    public void setVideoCallBack(VideoCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Linear search by pid. It needs mHisRecordDbBean non-null, which setPlayBean checks before
     * calling it.
     */
    private int getVideoIndex() {
        for (int i = 0; i < mVodBeans.size(); i++) {
            if (mHisRecordDbBean.getPid().equals(mVodBeans.get(i).getVideoPlayID())) {
                return i;
            }
        }
        return 0;
    }

    public int getIndex(){
        return mIndex;
    }

    /**
     * Switches to the content phase; isOneAdEnd then enables history saving and purchase-driven
     * toggling.
     */
    private void nextVideo() {
        isPlayAd = true;
        isOneAdEnd = true;
        start(mPlayurl);
    }

    /**
     * Moves to the next list item: it starts that item's advert, increments mIndex (mIndex 2 of 5
     * items becomes 3), requests the new address, then tells the outer callback the last item
     * finished.
     */
    private void nextAd(){
        if (!isNews) {
            isPlayAd = false;
        }
        mHistroyPosition = 0;
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null && !isNews) {
            start(mAdBean.getPlayUrl());
        }
        //重置pid
        mIndex++;
        if (mVodBeans != null && mVodBeans.size() > mIndex) {
            mPid = mVodBeans.get(mIndex).getVideoPlayID();
            mModule.requestVodVdnInfo(mPid);
        }
        if (mCallBack != null) {
            mCallBack.onAutoComplete();
            mCallBack.onNextStart();
        }
    }

    private void setHisRecord() {
        // Nothing is saved before content has started.
        if (isOneAdEnd){
            if (mHisRecordDbBean == null) {
                mHisRecordDbBean = new HisRecordDbBean();
            }
            if (TextUtils.isEmpty(mPid)){
                return;
            }
            mHisRecordDbBean.setPid(mPid);
            // A set is saved under its own title and id, so reopening the set resumes this pid.
            if (isVideoCollection) {
                mHisRecordDbBean.setTitle(mVsetTitle);
                mHisRecordDbBean.setVsetid(mVsetID);
            } else {
                mHisRecordDbBean.setTitle(mTitle);
            }
            mHisRecordDbBean.setImg(mVsetImag);
            mHisRecordDbBean.setPlaytime(System.currentTimeMillis());
            mHisRecordDbBean.setIsAixiYou(isAiXiYou);
            mHisRecordDbBean.setIsVset(isVset);
            mHisRecordDbBean.setIsNews(isNews);
            // A finished video is stored at 0 so it restarts from the beginning next time.
            mHisRecordDbBean.setTime(isAutoComplete ? 0 : mPlayer.getCurrentPosition());
            mHisRecordDbBean.setUpdateVideo(mUpdateVideo);
            // The VIP and charge flags are stored as "1" or "0" strings.
            mHisRecordDbBean.setIsVip(isVip ? "1" : "0");
            mHisRecordDbBean.setIsCharge(isCharge ? "1" : "0");
            mHisRecordDbBean.setPrice(mPrice);
            mHisRecordDbBean.setVideoChargeId(mChargeVideoId);
            mHisRecordDbBean.setCategoryId(mCategoryId);
            try {
                // isHisRecord chooses update for an existing entry and insert otherwise; a
                // database exception is only printed.
                if (isHisRecord) {
                    HisRecordUtil.getInstance(AppContext.getInstance()).updateHisRecord(mHisRecordDbBean);
                } else {
                    HisRecordUtil.getInstance(AppContext.getInstance()).insertHisRecord(mHisRecordDbBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepared() {
        if (mCallBack != null) {
            mCallBack.onPrepared();
        }
        // Advert phases are not reported to GuoShuangVD.
        if (isPlayAd) {
            GuoShuangVD.getInstance().endPreparing();
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onClickStop() {
        if (mCallBack != null) {
            mCallBack.onClickStop();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());
        }
    }

    @Override
    public void onClickResume() {
        if (mCallBack != null) {
            mCallBack.onClickResume();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onAutoComplete() {
        if (mPlayer != null) {
            // An advert ended: the stored content url starts if present. Without a url, a failed
            // address request is reported as a play error; otherwise isRequest is set.
            if (!isPlayAd) {
                if (!TextUtils.isEmpty(mPlayurl)) {
                    nextVideo();
                } else {
                    if (isPlayerError) {
                        if (mCallBack != null) {
                            mCallBack.onPlayError();
                        }
                    } else {
                        isRequest = true;
                    }
                }
            } else {
                // Content ended and the GuoShuangVD session closes. A list with autoplay and a
                // further item moves on through nextAd (mIndex 3 of 5 items qualifies because 5 >
                // 4); otherwise statusChange(-1) runs and the outer callback hears completion.
                isAutoComplete = true;
                GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
                GuoShuangVD.getInstance().endPlay();
                if (isVideoCollection && isNext && mModule != null && mVodBeans != null && mVodBeans.size() > mIndex+1) {
                   nextAd();
                } else {
                    mPlayer.statusChange(-1);
                    if (mCallBack != null) {
                        mCallBack.onAutoComplete();
                    }
                }
            }
        }
    }

    @Override
    public void onEnterFullscreen() {
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen();
        }
    }

    @Override
    public void onQuitFullscreen() {
        if (mCallBack != null) {
            mCallBack.onQuitFullscreen();
        }
    }

    @Override
    public void onPlayError() {
        if (mCallBack != null) {
            mCallBack.onPlayError();
        }
        // Unlike the other callbacks, this one closes the session whatever isPlayAd is.
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
    }

    @Override
    public void onPlerToast() {
        if (mCallBack != null) {
            mCallBack.onPlerToast();
        }
    }

    @Override
    public void onShare(View view, boolean isfull) {
        if (mCallBack != null) {
            mCallBack.onShare(view, isfull);
        }
    }

    @Override
    public void onNextStart() {

    }

    @Override
    public void onBuffer() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getBUFFERING());
        }
    }

    @Override
    public void onPlayStart() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onSekBar() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSEEKING());
        }
    }

    public void setVipPurchaseListener(VipPurchaseListener vipPurchaseListener) {
        mVipPurchaseListener = vipPurchaseListener;
    }

    @Override
    public void onPurchaseListener() {
        if (mVipPurchaseListener != null){
            mVipPurchaseListener.onPurchaseListener();
        }
    }

    //切换暂停/播放
    public void startPlayer() {
        // Toggles rather than starts: calling it while content plays pauses it.
        if (mPlayer != null) {
            mPlayer.doPauseResume();
        }
    }
}
