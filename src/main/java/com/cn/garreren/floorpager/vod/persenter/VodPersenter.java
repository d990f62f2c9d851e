/*
 * Drives the video detail screen: init reads the launching Intent's extras and picks localized
 * strings, then start fills the view and asks VodModule for brief, episode and recommendation
 * data. The requests depend on three flags: VIP or charged, set or single, and AiXiYou. Results
 * come back through onRequestSuccess keyed by a numeric code in msg. Each code either fills a
 * recommendation or episode list, or stores the bean and calls setData to render the brief text.
 * Collection state is loaded from CollectUtil in start and toggled by collect, with
 * setColelctDrawable keeping the icon in step. init must run before start, since start reads the
 * fields init sets.
 */
package com.cn.garreren.floorpager.vod.persenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.ad.SplashAdBean;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.garreren.floorpager.vod.module.VodModule;
import com.cn.garreren.floorpager.vod.view.VodView;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxLogUtils;

/**
 * Acts as the BaseListener for its own module, so every VodModule result for this screen lands in
 * onRequestError or onRequestSuccess below.
 */
public class VodPersenter extends BasePersenter<VodView, VodModule> implements BaseListener<VodBean>{

    /**
     * Used only as the log tag in onRequestError.
     */
    private final String TAG = VodPersenter.class.getName();
    //上个界面传过来的视频id
    private String mVid;
    //上个界面传过来的视频标题
    private String mTitle;
    //上个界面传过来的视频图片
    private String mImage;
    //上个界面传过来是否为新闻
    private boolean isNews;
    //上个界面传过来是否AiXiYou
    private boolean isAiXiYou;
    //上个界面传过来是否为集合
    private boolean isVset;
    //上个界面传过来是否为Vip视频
    private boolean isVip;
    //上个界面传过来是否为计费视频
    private boolean isCharge;
    //上个界面传过来的分类ID
    private int mCategoryId;
    //上个界面传过来的计费视频Id
    private String mChargeVideoID;
    //上个界面传过来的价格
    private String mPrice;
    //上个界面传过来的更新视频文案
    private String mUpdateVideo;
    /**
     * Never read from the Intent; collect replaces null with an empty string before storing it.
     */
    private String mEspinid;

    //广告bean
    private SplashAdBean.DataBean mContentAdBean;
    //是否为计费或者是Vip视频
    private boolean isVipOrCharge;
    //收藏的bean
    private CollectDbBean mCollectBean;
    //根据ID判断是否收藏
    private boolean isCollect;
    /**
     * Copied from mTitle in init before the non-Chinese branch rewrites mTitle through
     * getSwithString, so a saved collection record keeps the title exactly as passed in.
     */
    private String mCollectTitle;
    //是否显示简介
    private boolean isBrief;
    //推荐视频布局id
    private int mLayoutId;
    //简介标签1
    private String mBriefTag1;
    //简介标签2
    private String mBriefTag2;
    //简介标签3
    private String mBriefTag3;
    //视频播放的次数
    private String mPlayNum;
    //集 selection的标题
    private String mEpisode;
    //VIP购买 的文案
    private String mVipMessage;
    //VIP购买的按钮文案
    private String mVipBtn;

    //集合bean
    private VodBean mVestVodBean;
    //爱西游bean
    private VodBean mAiXiYouSingleVodBean;

    //收藏toast提示
    private String mCollectToast;
    //取消收藏toast提示
    private String mNoCollectToast;
    //点赞的文案
    private String mLike;
    //分享标题
    private String mShareTitle;
    //取消分享
    private String mshareClean;
    //分享完成
    private String mShareComplete;
    //分享出错
    private String mShareError;

    /**
     * The module is given this presenter as its listener, which is how request results return
     * here.
     */
    @Override
    public VodModule getMoudel() {
        return new VodModule(this);
    }

    @Override
    public void start() {
        if(mView!=null){
            mView.showLoading();
            mView.setTitle(mTitle);
            mView.setLike(mLike);
            mView.setVideoChargeLayoutMessage(mVipMessage,mVipBtn);
            // The content ad is fetched from the AdModule singleton on each start; when it is null
            // no ad image is set and taps on ad_iv do nothing.
            mContentAdBean = AdModule.getInstance().getContentAdBean();
            mView.setShareData(mShareTitle,mshareClean,mShareComplete,mShareError);
            if(mContentAdBean!=null){
                mView.setAdImage(mContentAdBean.getAdImage());
            }
            // The VIP/charge path never looks up the collection database, and requestVipVideoData
            // hides the collect and share buttons.
            if(isVipOrCharge){
                requestVipVideoData();
            }else{
                //集合
                if(isVset){
                    // Sets are looked up by set id and singles by pid, matching the key collect
                    // writes with setVsetid or setPid.
                    mCollectBean=CollectUtil.getInstance(AppContext.getInstance()).hasInfoVsetId(mVid);
                }else{
                    //单体
                    mCollectBean = CollectUtil.getInstance(AppContext.getInstance()).hasInfoPid(mVid);
                }
                //判断是否已经收藏
                if(mCollectBean!=null){
                    isCollect=true;
                }else{
                    isCollect=false;
                }
                // Must follow the isCollect assignment so the icon reflects the stored state.
                setColelctDrawable();
                requestVideoData();
            }
        }
    }

    /**
     * 请求Vip视频数据
     */
    private void requestVipVideoData() {
        // A VIP set loads its episodes by the charged video id. A VIP single hides the margin and
        // brief and starts playback at once. Both ask for recommendations by category id.
        if(isVset){
            mMoudle.getVIPVestData(mChargeVideoID);
        }else{
            mView.setMargin1Visibility(View.GONE);
            mView.setSingleBriefVisibility(View.GONE);
            mView.startSingleVideo();
        }
        mMoudle.getVIPData(mCategoryId);
        mView.setCollectAndShareVisibility(View.GONE);
    }

    /**
     * 请求普通视频数据
     */
    private void requestVideoData() {
        //是否为单体
        if(!isVset){
            // Singles have no episode list, so the margin is hidden and playback starts right
            // after the requests are issued.
            mView.setMargin1Visibility(View.GONE);
            //是否为爱西游
            if(isAiXiYou){
                mMoudle.getSingleVideoBrief(mVid);
                mMoudle.getAiXiYouRecommendVideo();
                mView.setCollectAndShareVisibility(View.VISIBLE);
            }else{
                mView.setSingleBriefVisibility(View.GONE);
                mMoudle.getSingleVideoRecommendData();
            }
            mView.startSingleVideo();
        }else{
            //集合
            if(!TextUtils.isEmpty(mVid)){
                // With a null or empty vid nothing is requested for a set. AiXiYou sets fetch
                // brief, episodes and recommendations separately; other sets use the episode
                // response as their brief source.
                if(isAiXiYou){
                    mMoudle.getVestVideoBrief(mVid);
                    mMoudle.getAiXiYouData(mVid);
                    mMoudle.getAiXiYouRecommendVideo();
                    mView.setCollectAndShareVisibility(View.VISIBLE);
                }else{
                    mMoudle.getVestRecommend();
                    // The 10005 passed here matches case 10005 in onRequestSuccess.
                    mMoudle.getVmsXuanJIData(mVid,10005);
                }
            }
        }
    }

    @Override
    public void init() {
        // Missing boolean extras default to false and categoryId to 0; missing string extras stay
        // null.
        isVset = mIntent.getBooleanExtra("isVset",false);
        isAiXiYou = mIntent.getBooleanExtra("isAiXiYou",false);
        mVid = mIntent.getStringExtra("vid");
        mImage = mIntent.getStringExtra("image");
        mTitle = mIntent.getStringExtra("title");
        isNews= mIntent.getBooleanExtra("isNews",false);
        isVip = mIntent.getBooleanExtra("isVip",false);
        isCharge = mIntent.getBooleanExtra("isCharge",false);
        mCategoryId = mIntent.getIntExtra("categoryId",0);
        mChargeVideoID = mIntent.getStringExtra("chargeVideoId");
        mPrice = mIntent.getStringExtra("price");

        // After this block mUpdateVideo is never null. It is the extra's value for sets, or an
        // empty string otherwise. collect stores it and setData tests it for emptiness.
        if(isVset){
            mUpdateVideo= mIntent.getStringExtra("updateVideo");
            if(mUpdateVideo==null){
                mUpdateVideo="";
            }
        }else{
            mUpdateVideo="";
        }
        mCollectTitle =mTitle;
        // Only the language value "china" uses the zh resources directly. Every other value takes
        // the ar resources through getSwithString, and mTitle is passed through it too.
        if("china".equals(MyLanguage.getInstance().getLgage())){
            mCollectToast=mContext.getResources().getString(R.string.zh_vod_collect);
            mNoCollectToast=mContext.getResources().getString(R.string.zh_no_collect);
            mLike=mContext.getResources().getString(R.string.zh_like);
            mShareTitle=mContext.getResources().getString(R.string.zh_share_title);
            mshareClean=mContext.getResources().getString(R.string.zh_clean);
            mShareComplete=mContext.getResources().getString(R.string.zh_share_complete);
            mShareError=mContext.getResources().getString(R.string.zh_share_error);
            // When neither flag is set, mVipMessage and mVipBtn stay null. When both are set, the
            // charge texts win because isCharge is tested first.
            if(isCharge){
                mVipMessage=mContext.getResources().getString(R.string.zh_video_charge_message);
                mVipBtn=mContext.getResources().getString(R.string.zh_video_charge);
            }else if(isVip){
                mVipMessage=mContext.getResources().getString(R.string.zh_video_vip_message);
                mVipBtn=mContext.getResources().getString(R.string.zh_purchase_vip);
            }
            mLayoutId=R.layout.vod_recommend_no_arab_item_layout;
        }else {
            // The arab item layout is chosen only for "alb"; Chinese and every other language use
            // the no_arab layout.
            if("alb".equals(MyLanguage.getInstance().getLgage())){
                mLayoutId=R.layout.vod_recommend_arab_item_layout;
            }else{
                mLayoutId=R.layout.vod_recommend_no_arab_item_layout;
            }
            mCollectToast = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_vod_collect));
            mNoCollectToast=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_no_collect));
            mTitle=LanguageSwitchUtil.getInstance().getSwithString(mTitle);
            mLike=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_like));
            mShareTitle=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_error));
            if(isCharge){
                mVipMessage=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_video_charge_message));
                mVipBtn=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_video_charge));
            }else if(isVip){
                mVipMessage=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_video_vip_message));
                mVipBtn=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_purchase_vip));
            }
        }
        if(isCharge||isVip){
            isVipOrCharge=true;
        }else{
            isVipOrCharge=false;
        }
    }

    @Override
    public void onClickListenr(View v) {
        if(mView!=null){
            switch (v.getId()){
                //广告
                case R.id.ad_iv:
                    if(mContentAdBean!=null){
                        // The ad link goes through Uri.parse and back to a string, then opens in
                        // WebViewActivity with an empty title.
                        WebViewActivity.launch(mContext,"",Uri.parse(mContentAdBean.getLinkUrl()).toString());
                    }
                    break;
                case R.id.brief_iv:
                    // isBrief starts false, so the first tap shows the brief with the brief_on
                    // icon and the next tap hides it again.
                    isBrief=!isBrief;
                    if(isBrief){
                        mView.setBriefDrawable(mContext.getResources().getDrawable(R.drawable.brief_on));
                        mView.setBriefVisibility(View.VISIBLE);
                    }else{
                        mView.setBriefDrawable(mContext.getResources().getDrawable(R.drawable.brief_off));
                        mView.setBriefVisibility(View.GONE);
                    }
                    break;
                //收藏
                case R.id.collect_iv:
                    collect();
                    break;
                //分享
                case R.id.share_iv:

                    mView.showShsareWindow(v,false);

                    break;
            }
        }

    }

    /**
     * Opens a new VodActivity for the clicked recommendation, then finishes this one; a null bean
     * does nothing.
     */
    public void onRecommendVideoItemClickLitener(VodBean.VideoListBean bean) {
        if(bean!=null){
            if(isVipOrCharge){
                // Concatenating with "" turns null id, title or image into the text "null". VIP
                // and charge flags are true only for the exact string "1", so "0" or null give
                // false. The current mCategoryId is carried over.
                VodActivity.getInstance(""+bean.getVideoID(),""+bean.getVideoTitle(),""+bean.getVideoImage(),""
                        ,bean.isVset(),bean.isAiXiYou(),bean.isNews(),"1".equals(bean.getIsVip()),"1".equals(bean.getIsCharge()),bean.getShareUrl(),mCategoryId,bean.getPrice(),bean.getChargeVideoId(),mContext);
            }else{
                VodActivity.getInstance(bean.getVideoID(),bean.getVideoTitle(),bean.getVideoImage(),"",bean.isVset(),bean.isAiXiYou(),bean.isNews(),bean.getShareUrl(),mContext);
            }
            mActivity.finish();
        }
    }

    @Override
    public void onRequestError(Throwable e, String msg) {
        RxLogUtils.e(TAG, e.toString());
        if(e.toString().contains("1")){
            mActivity.finish();
        }
    }

    @Override
    public void onRequestSuccess(VodBean bean, String msg) {
        if (mView != null) {
            mView.hideLoading();
            // msg must be a decimal integer, or Integer.valueOf throws NumberFormatException.
            // Loading is hidden on every success, and codes not listed only hide it.
            switch (Integer.valueOf(msg)) {
                case 10000:
                    ((VodView)mView).setRecommendVideo(bean.getVideoList(),mLayoutId);
                    break;
                case 10003:
                    ((VodView)mView).setRecommendVideo(bean.getVideoList(),mLayoutId);
                    break;
                //集合简介
                case 10004:
                    mVestVodBean=bean;
                    setData();
                    break;
                //集合数据
                case 10005:
                    ((VodView)mView).setEpisodeContent(bean.getVideoList());
                    // For AiXiYou sets the brief comes from its own request, so only non-AiXiYou
                    // sets treat the episode response as the set bean.
                    if(!isAiXiYou){
                        mVestVodBean=bean;
                        setData();
                    }
                    break;
                case 10006:
                    ((VodView)mView).setRecommendVideo(bean.getVideoList(),mLayoutId);
                    break;
                //爱西游单个简介
                case 10007:
                    mAiXiYouSingleVodBean=bean;
                    setData();
                    break;
                //爱西游集合数据
                case 10008:
                    ((VodView)mView).setEpisodeContent(bean.getVideoList());
                    break;
                case 10009:
                    ((VodView)mView).setRecommendVideo(bean.getVideoList(),mLayoutId);
                    break;
                //Vip集合video数据
                case 10011:
                    ((VodView)mView).setEpisodeContent(bean.getVideoList());
                    mVestVodBean=bean;
                    setData();
                    break;

            }
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Rebuilds the label strings on every call, then writes the brief fields for the current
        // mode. It runs once per brief-bearing response, so later responses overwrite earlier
        // text.
        if(mView!=null){

            if(isAiXiYou){

                if("china".equals(MyLanguage.getInstance().getLgage())){
                    mBriefTag1=mContext.getResources().getString(R.string.zh_brief_user);
                    mBriefTag2 =mContext.getResources().getString(R.string.zh_brief_time);
                    mBriefTag3=mContext.getResources().getString(R.string.zh_brief_content);
                    mPlayNum=mContext.getResources().getString(R.string.zh_vidoe_play_num);
                    mEpisode=mContext.getResources().getString(R.string.zh_episode);
                }else{
                    mBriefTag1=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_brief_user));
                    mBriefTag2 =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_brief_time));
                    mBriefTag3=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_brief_content));
                    mPlayNum=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_vidoe_play_num));
                    mEpisode=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_episode));
                }

                // The set bean is used when this is a set and it has arrived. Otherwise the single
                // AiXiYou bean is used, and if neither has arrived nothing is written.
                if(isVset&&mVestVodBean!=null){
                    mView.setVideoTag(LanguageSwitchUtil.getInstance().getSwithString(mVestVodBean.getVideo_album_mediatype()));
                    mView.setBriefUser(mBriefTag1+ LanguageSwitchUtil.getInstance().getSwithString(mVestVodBean.getUsername()));
                    mView.setBirefTime(mBriefTag2+ LanguageSwitchUtil.getInstance().getSwithString(mVestVodBean.getPresentyear()));
                    //简介
                    mView.setBriefContentTitle(mBriefTag3+ LanguageSwitchUtil.getInstance().getSwithString(mVestVodBean.getDescription()));
                    // The play count is joined to its label with a space; for example 1200 and the
                    // label "plays" give "1200 plays".
                    mView.setPlayNum(mVestVodBean.getPlayercount()+" "+ mPlayNum);
                    //集数选择
                    mView.setEpisodeTitle(mEpisode);
                }else if(mAiXiYouSingleVodBean!=null){
                    mView.setVideoTag(LanguageSwitchUtil.getInstance().getSwithString(mAiXiYouSingleVodBean.getVideo_album_mediatype()));
                    mView.setBriefUser(mBriefTag1+ LanguageSwitchUtil.getInstance().getSwithString(mAiXiYouSingleVodBean.getUsername()));
                    mView.setBirefTime(mBriefTag2+ LanguageSwitchUtil.getInstance().getSwithString(mAiXiYouSingleVodBean.getPresentyear()));
                    mView.setBriefContentTitle(mBriefTag3+ LanguageSwitchUtil.getInstance().getSwithString(mAiXiYouSingleVodBean.getDescription()));
                    mView.setPlayNum(mAiXiYouSingleVodBean.getPlayercount()+" "+ mPlayNum);
                }
            }else if(isVset&&!isAiXiYou){
                //简介titile和内容
                if("china".equals(MyLanguage.getInstance().getLgage())){
                    mBriefTag1 =mContext.getResources().getString(R.string.zh_brief_title);
                    mBriefTag2 =mContext.getResources().getString(R.string.zh_brief_content);
                    mEpisode=mContext.getResources().getString(R.string.zh_episode);
                }else{
                    mBriefTag1 =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_brief_title));
                    mBriefTag2 =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_brief_content));
                    mEpisode=LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_episode));
                }
                mView.setBriefTitle(mBriefTag1+mTitle);
                mView.setBriefContentTitle(mBriefTag2+ LanguageSwitchUtil.getInstance().getSwithString(mVestVodBean.getDescription()));
                //集数选择
                mView.setEpisodeTitle(mEpisode);
                // Update text is shown only when init found a non-empty updateVideo extra for a
                // set.
                if(!TextUtils.isEmpty(mUpdateVideo)){
                    mView.setEpisodeInfo(LanguageSwitchUtil.getInstance().getSwithString(mUpdateVideo));
                }
            }
        }
    }

    /**
     * 收藏视频
     */
    private void collect(){
        //数据库有数据
        if(isCollect&&mCollectBean!=null){
            CollectUtil.getInstance(AppContext.getInstance()).deleteCollect(mCollectBean);
            mView.showToast(mNoCollectToast);
            isCollect=!isCollect;
        }else{
            mCollectBean = new CollectDbBean();
            mCollectBean.setImg(mImage);
            mCollectBean.setTitle(mCollectTitle);
            if(isVset){
                mCollectBean.setVsetid(mVid);
            }else{
                mCollectBean.setPid(mVid);
            }
            // The record always receives an espinid, an empty string when none was set.
            if(mEspinid==null){
                mEspinid ="";
            }
            mCollectBean.setEspinid(mEspinid);
            //更新视频
            mCollectBean.setUpdateVideo(mUpdateVideo);
            //是否为集合
            mCollectBean.setIsVset(isVset);
            //是爱西游
            mCollectBean.setIsAixiYou(isAiXiYou);
            mCollectBean.setIsNews(isNews);
            CollectUtil.getInstance(AppContext.getInstance()).insertCollect(mCollectBean);
            mView.showToast(mCollectToast);
            isCollect=!isCollect;
        }
        setColelctDrawable();
    }

    /**
     * 设置收藏按钮图标
     */
    private void setColelctDrawable() {
        // Chooses the icon only from isCollect: collect_off when collected, collect_on otherwise.
        if(isCollect){
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.collect_off));
        }else{
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.collect_on));
        }
    }

}
