/*
 * Shows a video-on-demand detail screen: the player area plus title, tag, play count, brief, ad,
 * episode list and recommendation list. The screen is launched through the static getInstance
 * overloads, which check connectivity and pack the video id, flags and VIP/charge data into Intent
 * extras. The activity reads those extras again each time it configures the player or builds a
 * share link. The MVP presenter fills the screen through the VodView setters, while a separate
 * VodPlayerPersenter owns playback and reports back through the three listener interfaces.
 * Lifecycle events go to the player presenter, the episode adapter's highlight follows the
 * player's current index, and a purchase opens MeVipActivity for a result that restarts playback.
 */
package com.cn.garreren.floorpager.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.draberex.BaseMvpActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.mevip.activity.MeVipActivity;
import com.cn.garreren.floorpager.vod.adapter.AiXiYouReCommendAdapter;
import com.cn.garreren.floorpager.vod.adapter.EpisodeAdapter;
import com.cn.garreren.floorpager.vod.adapter.RecommendAdapter;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.garreren.floorpager.vod.module.VodModule;
import com.cn.garreren.floorpager.vod.persenter.VodPersenter;
import com.cn.garreren.floorpager.vod.playcontrol.VodPlayerPersenter;
import com.cn.garreren.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.garreren.floorpager.vod.playcontrol.listener.SingleVideoListener;
import com.cn.garreren.floorpager.vod.view.VodView;
import com.cn.garreren.manage.FullyGridLayoutManager;
import com.cn.garreren.manage.FullyLinearLayoutManager;
import com.cn.garreren.manage.TwoItemDecoration;
import com.cn.garreren.share.SharePopupwindow;
import com.cn.garreren.utils.FitScreenUtil;
import com.cn.garreren.widget.LanMuRecyclerView;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxImageUtils;
import com.cn.utlis.RxNetUtils;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbTextView;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.listener.VipPurchaseListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import component.imageloader.ImageLoader;

import java.util.List;

import utils.NetUtils;

/**
 * Implements VodView so the MVP presenter can push content into the screen. It also implements the
 * player callback, single-video and VIP purchase interfaces so the player presenter can report
 * playback events, share clicks and purchase requests back here.
 */
public class VodActivity extends BaseMvpActivity<VodView, VodModule, VodPersenter>
        implements VideoCallBack, VodView, SingleVideoListener, VipPurchaseListener {

    /**
     * Created in initData around mPlayerView. The back-press handler and the lifecycle forwards
     * check it for null rather than assume it exists.
     */
    private VodPlayerPersenter mPlayerPersenter;

    /**
     * Container for the player, looked up from app_video_box and handed to VodPlayerPersenter.
     */
    private RelativeLayout mPlayerView;

    private AlbTextView mVideoTag; // 视频标签
    private AlbTextView mTitle; // 视频标题
    private AlbTextView mVideoPlayNum; // 视频播放的次数
    private AlbTextView mEpisodeInfo;// 分集信息
    private AlbTextView mEpisodeTitle;// 分集介绍
    private AlbTextView mBriefContentTitle;// 视频内容的标题
    private AlbTextView mBriefContent; // 视频内容
    private AlbTextView mAdbrief; // 广告内容
    private AlbTextView mBriefUser; // 精彩抢现人的名字
    /**
     * Shows either the brief time from setBirefTime or the HTML-rendered title from setBriefTitle,
     * whichever of the two runs last.
     */
    private AlbTextView mBriefTitle;
    private AlbTextView mLike; // 分享了多少次


    private ImageView mCollect;// 收藏
    private ImageView mShare;// 分享
    private ImageView mAdImage;// 广告播放内容
    private ImageView mBrief;// 精彩抢先图片
    private ImageView mMargin1;// 间距
    private ImageView mMargin2;// 间距二
    private RecyclerView mEpisodeContet;// cei分集内容
    private LanMuRecyclerView mRecommendVideo;// 推荐视频

    private EpisodeAdapter mEpisodeAdapter; // cei分集Adapter
    private RecommendAdapter mRecommendAdapter;
    private AiXiYouReCommendAdapter mAiXiYouReCommendAdapter;

    private LinearLayout mRecommendTitLeayout;// 推荐视频标题栏

    /**
     * Rebuilt on every showShsareWindow call and reset to null by dimissShareWindow.
     */
    private SharePopupwindow mPopupwindow;
    /**
     * These share strings stay null until the presenter calls setShareData, and they are passed
     * unchanged to the share popup.
     */
    private String mShareTitle; //分享的标题
    private String mshareClean; // 取消分享
    private String mShareComplete; //分享完成
    private String mShareError; // 分享错误
    /**
     * Read from the "isAiXiYou" extra. It chooses grid or list recommendations and their adapter,
     * the share URL, and whether the brief user line may show.
     */
    private boolean isAiXiYou; // 是否是爱喜游传递过来的数据
    /**
     * Read from the extra key "isVset". It switches the episode list to horizontal scrolling and
     * picks the album share URL over the single-video one.
     */
    private boolean isVest; // 是否是集合

    /**
     * Set to true after startSingleVideo and to false after addPlayer.
     */
    private boolean isPlayer; // 是否已经开始了播放器

    /**
     * Null until setTitle runs, and never null afterwards. It is used as the share title, share
     * content and player title.
     */
    private String mTitleTag; // 视频标题

    // 购点详情
    private String mVipMessage; // 是否是vip视频的间接
    private String mVipBtn; // 开通会员显示的按钮


    @Override
    public VodPersenter initPresenter() {
        return new VodPersenter();
    }

    @Override
    public int getContentView() {
        // The "alb" language gets the alternate layout. Any other value, null included, gets the
        // default layout, because the constant sits on the left of equals.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ?
                R.layout.activity_alb_vod : R.layout.activity_vod;
    }

    /**
     * Both layouts must contain every id looked up here. A missing id leaves its field null, and
     * only the margin and brief-image setters check for that.
     */
    @Override
    public void initView() {
        super.initView();
        mPlayerView = findView(R.id.app_video_box);
        mVideoTag = (AlbTextView) findViewById(R.id.vod_title_tg_tv);
        mTitle = (AlbTextView) findViewById(R.id.vod_title_tv);
        mVideoPlayNum = (AlbTextView) findViewById(R.id.video_play_num);
        mBriefUser = (AlbTextView) findViewById(R.id.brief_user_tv);
        mBriefTitle = (AlbTextView) findViewById(R.id.brief_title_tv);
        mBriefContentTitle = (AlbTextView) findViewById(R.id.brief_content_title_tv);
        mBriefContent = (AlbTextView) findViewById(R.id.brief_content_tv);
        mEpisodeTitle = (AlbTextView) findViewById(R.id.episode_title_tv);
        mEpisodeInfo = (AlbTextView) findViewById(R.id.episode_content_tv);
        mAdbrief = (AlbTextView) findViewById(R.id.ad_title_tv);
        mLike = findView(R.id.recommend_liek);
        mCollect = (ImageView) findViewById(R.id.collect_iv);
        mShare = (ImageView) findViewById(R.id.share_iv);
        mAdImage = (ImageView) findViewById(R.id.ad_iv);
        mBrief = (ImageView) findViewById(R.id.brief_iv);
        mEpisodeContet = (RecyclerView) findViewById(R.id.episode_rl);
        mRecommendVideo = (LanMuRecyclerView) findViewById(R.id.recommend_rl);
        mRecommendTitLeayout = findView(R.id.recommend_layout);
        mMargin1 = findView(R.id.margin_iv);
        mMargin2 = findView(R.id.margin_10_iv);
    }

    @Override
    public void initData() {
        // The boolean extras default to false when the launcher did not set them.
        isAiXiYou = getIntent().getBooleanExtra("isAiXiYou", false);
        isVest = getIntent().getBooleanExtra("isVset", false);
        // Needs mPlayerView, so initView must already have run.
        mPlayerPersenter = new VodPlayerPersenter(mPlayerView, this);

        // Only collections get a horizontal episode list. Otherwise no layout manager is set in
        // this method.
        if (isVest) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEpisodeContet.setLayoutManager(linearLayoutManager);
        }

        // Regular videos get a single vertical column. AiXiYou data gets a two-column grid with
        // 10dp spacing, converted to pixels, added as an item decoration.
        if (!isAiXiYou) {
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecommendVideo.setLayoutManager(linearLayoutManager);
        } else {
            TwoItemDecoration decoration = new TwoItemDecoration(RxImageUtils.dp2px(this, 10));
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            mRecommendVideo.setLayoutManager(manager);
            mRecommendVideo.addItemDecoration(decoration);
        }
    }

    @Override
    public void initListener() {
        // Registers this activity for player callbacks, for purchase requests, and for clicks on
        // the collect, share, brief and ad images.
        mPlayerPersenter.setVideoCallBack(this);
        mPlayerPersenter.setVipPurchaseListener(this);
        mCollect.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mBrief.setOnClickListener(this);
        mAdImage.setOnClickListener(this);
    }

    /**
     * Network changes are not acted on here.
     */
    @Override
    public void onNetConnected(RxNetUtils.NetType type) {

    }

    @Override
    public void onBackPressed() {
        // The player takes the back press first: in fullscreen it only leaves fullscreen.
        if (mPlayerPersenter == null || !mPlayerPersenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onResume();
        }
    }

    /**
     * The player is torn down before the base class finishes destroying the activity.
     */
    @Override
    protected void onDestroy() {
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Forwards rotation and other configuration changes so the player can adjust its own layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError) {
        this.mShareTitle = shareTitle;
        this.mshareClean = shareClean;
        this.mShareError = shareError;
        this.mShareComplete = shareComplete;
    }

    /**
     * The tapped view is made non-clickable and is not re-enabled in this method. The URL depends
     * on the flags: AiXiYou collections use the album page with albumid set to the vid, other
     * AiXiYou videos use url=v- plus the vid, and everything else uses the "shareurl" extra. For
     * example, a non-collection AiXiYou video with vid "123" ends in "?url=v-123".
     */
    @Override
    public void showShsareWindow(View view, boolean isFullPlay) {
        view.setClickable(false);
        String id = getIntent().getStringExtra("vid");
        String shareUrl;
        if (isAiXiYou) {
            if (isVest) {
                shareUrl = "http://www.video-share.example/xiyou/spjdcytest/index.shtml?albumid=" + id;
            } else {
                shareUrl = "http://www.video-share.example/xiyou/dspdcytest/index.shtml?url=v-" + id;
            }
        } else {
            shareUrl = getIntent().getStringExtra("shareurl");
        }

        // Any earlier popup reference is replaced here without being dismissed first.
        mPopupwindow = new SharePopupwindow(this, view, isFullPlay)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(mTitleTag)
                .setUrl(shareUrl)
                .setImags(getIntent().getStringExtra("image"))
                .setContent(mTitleTag);
        mPopupwindow.show();
    }

    /**
     * Clearing the reference makes a repeated dismiss harmless, and the next share builds a fresh
     * popup.
     */
    @Override
    public void dimissShareWindow() {
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
        mPopupwindow = null;
    }

    /**
     * An empty tag leaves the view in whatever visibility the layout gives it. This setter never
     * hides the view.
     */
    @Override
    public void setVideoTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mVideoTag.setVisibility(View.VISIBLE);
            mVideoTag.setText(tag);
        }
    }

    @Override
    public void setPlayNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            mVideoPlayNum.setVisibility(View.VISIBLE);
            mVideoPlayNum.setText(num);
        }
    }

    /**
     * Null becomes an empty string, so the share popup and the player never receive a null title.
     * The text is rendered as HTML.
     */
    @Override
    public void setTitle(String title) {
        mTitleTag = title == null ? "" : title;
        mTitle.setText(Html.fromHtml(mTitleTag));
    }


    @Override
    public void setBriefUser(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            mBriefUser.setText(userName);
        }
    }

    /**
     * Writes to the same view as setBriefTitle.
     */
    @Override
    public void setBirefTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            mBriefTitle.setText(time);
        }
    }

    @Override
    public void setBriefTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefTitle.setText(Html.fromHtml(title));
        }
    }

    /**
     * Writes to the same view as setBriefUser.
     */
    @Override
    public void setBriefNewsTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefUser.setText(title);
        }
    }

    @Override
    public void setBriefDrawable(Drawable drawable) {
        if (drawable != null) {
            mBrief.setImageDrawable(drawable);
        }
    }

    @Override
    public void setBriefContentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefContentTitle.setText(title);
        }
    }

    @Override
    public void setBriefcontent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mBriefContent.setText(content);
        }
    }

    /**
     * For non-AiXiYou videos the user line is forced to GONE whatever value is passed. For
     * example, VISIBLE shows the title, content and content title but hides the user.
     */
    @Override
    public void setBriefVisibility(int visibility) {
        mBriefTitle.setVisibility(visibility);
        mBriefUser.setVisibility(visibility);
        mBriefContent.setVisibility(visibility);
        mBriefContentTitle.setVisibility(visibility);
        if (!isAiXiYou) {
            mBriefUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollectDrawable(Drawable drawable) {
        if (drawable != null) {
            mCollect.setImageDrawable(drawable);
        }
    }

    /**
     * The image view is resized through FitScreenUtil with 4 before loading. An empty URL leaves
     * the image untouched.
     */
    @Override
    public void setAdImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            FitScreenUtil.setParams(mAdImage, 4);
            ImageLoader.getInstance().displayImage(this, url, mAdImage);
        }
    }

    @Override
    public void setAdContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mAdbrief.setVisibility(View.VISIBLE);
            mAdbrief.setText(content);
        }
    }

    @Override
    public void setEpisodeInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            mEpisodeInfo.setText(info);
        }
    }

    @Override
    public void setEpisodeTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mEpisodeTitle.setText(title);
        }
    }

    /**
     * The list, its title and its info line always change visibility together.
     */
    @Override
    public void setEpisodeVisibility(int visibility) {
        mEpisodeContet.setVisibility(visibility);
        mEpisodeTitle.setVisibility(visibility);
        mEpisodeInfo.setVisibility(visibility);
    }

    /**
     * A null or empty list does nothing: the section stays as it was and no playlist playback
     * starts. Otherwise a new adapter is built, its click listener is bound, and addPlayer starts
     * the player on the list.
     */
    @Override
    public void setEpisodeContent(List<VodBean.VideoListBean> datas) {
        if (datas != null && datas.size() != 0) {
            setEpisodeVisibility(View.VISIBLE);
            mEpisodeAdapter = new EpisodeAdapter(this, datas);
            mEpisodeContet.setAdapter(mEpisodeAdapter);
            onEpisodeItemClickListener();
            addPlayer(datas);
        }
    }


    @Override
    public void setLike(String like) {
        if (!TextUtils.isEmpty(like))
            mLike.setText(like);
    }

    /**
     * layoutId is used only by RecommendAdapter in the non-AiXiYou branch. In both branches a
     * click passes the bean at the tapped position in the adapter's data to the presenter.
     */
    @Override
    public void setRecommendVideo(List<VodBean.VideoListBean> datas, int layoutId) {
        if (datas != null && datas.size() != 0) {
            mRecommendTitLeayout.setVisibility(View.VISIBLE);
            mRecommendVideo.setVisibility(View.VISIBLE);
            if (!isAiXiYou) {
                mRecommendAdapter = new RecommendAdapter(this, layoutId, datas);
                mRecommendVideo.setAdapter(mRecommendAdapter);
                mRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mPresenter != null && mRecommendAdapter != null) {
                            mPresenter.onRecommendVideoItemClickLitener(mRecommendAdapter.getDatas().get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            } else {
                mAiXiYouReCommendAdapter = new AiXiYouReCommendAdapter(this, datas);
                mRecommendVideo.setAdapter(mAiXiYouReCommendAdapter);
                mAiXiYouReCommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mPresenter != null && mAiXiYouReCommendAdapter != null) {
                            mPresenter.onRecommendVideoItemClickLitener(mAiXiYouReCommendAdapter.getDatas().get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }


        }
    }

    /**
     * Null until setEpisodeContent has received a non-empty list.
     */
    @Override
    public List<VodBean.VideoListBean> getEpisodeContentDatas() {
        return mEpisodeAdapter == null ? null : mEpisodeAdapter.getDatas();
    }

    /**
     * Always returns null, so recommendation data is not exposed through this method.
     */
    @Override
    public List<VodBean.VideoListBean> getRecommendVideo() {
        return null;
    }

    /**
     * Runs when the "vid" extra is non-empty or the player presenter exists. It starts
     * single-video playback by id, with the player fed from the extras. A missing categoryId
     * becomes "1".
     */
    @Override
    public void startSingleVideo() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vid")) || mPlayerPersenter != null) {
            mPlayerPersenter
                    .setVestTitle(mTitleTag)
                    .setIsAixiYou(getIntent().getBooleanExtra("isAiXiYou", false))
                    .setIsVset(getIntent().getBooleanExtra("isVset", false))
                    .setVestImag(getIntent().getStringExtra("image"))
                    .setUpdateVideo(getIntent().getStringExtra("updateVideo"))
                    .setVipData(getIntent().getBooleanExtra("isVip", false), getIntent().getBooleanExtra("isCharge", false), getIntent().getStringExtra("price"),
                            getIntent().getStringExtra("chargeVideoId"), getIntent().getIntExtra("categoryId", 1) + "")
                    .setChargeTitle(mVipMessage)
                    .setChargeBtn(mVipBtn)
                    .setIsNewsVideo(getIntent().getBooleanExtra("isNews", false))
                    .setPlayBean(getIntent().getStringExtra("vid"))
                    .start();
            // Records that playback was started as a single video by id.
            isPlayer = true;
        }
    }

    @Override
    public void setMargin1Visibility(int visibility) {
        if (mMargin1 != null)
            mMargin1.setVisibility(visibility);
    }

    @Override
    public void setMargin2Visibility(int visibility) {
        if (mMargin2 != null)
            mMargin2.setVisibility(visibility);
    }

    @Override
    public void setSingleBriefVisibility(int visibility) {
        if (mBrief != null)
            mBrief.setVisibility(visibility);
    }


    @Override
    public void setVideoChargeLayoutMessage(String content, String btnMessage) {
        mVipMessage = content;
        mVipBtn = btnMessage;
    }

    @Override
    public void setCollectAndShareVisibility(int visibility) {
        mCollect.setVisibility(visibility);
        mShare.setVisibility(visibility);
    }


    /**
     * 启动播放器
     */
    private void addPlayer(List<VodBean.VideoListBean> datas) {
        // Same configuration as startSingleVideo, except that the id goes through setVestID and
        // the episode list is the playlist. After start, the adapter highlight is set to the index
        // the player chose, so the list and the player agree from the first frame.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vid")) || mPlayerPersenter != null) {
            mPlayerPersenter
                    .setVestID(getIntent().getStringExtra("vid"))
                    .setIsAixiYou(getIntent().getBooleanExtra("isAiXiYou", false))
                    .setIsVset(getIntent().getBooleanExtra("isVset", false))
                    .setVestImag(getIntent().getStringExtra("image"))
                    .setUpdateVideo(getIntent().getStringExtra("updateVideo"))
                    .setVipData(getIntent().getBooleanExtra("isVip", false), getIntent().getBooleanExtra("isCharge", false), getIntent().getStringExtra("price"),
                            getIntent().getStringExtra("chargeVideoId"), getIntent().getIntExtra("categoryId", 1) + "")
                    .setVestTitle(mTitleTag)
                    .setChargeTitle(mVipMessage)
                    .setChargeBtn(mVipBtn)
                    .setIsNewsVideo(getIntent().getBooleanExtra("isNews", false))
                    .setPlayBean(datas).start();
            isPlayer = false;
            if (mEpisodeAdapter != null) {
                mEpisodeAdapter.setIndex(mPlayerPersenter.getIndex());
                mEpisodeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 视频点击
     */
    private void onEpisodeItemClickListener() {
        if (mEpisodeAdapter != null) {
            mEpisodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mPlayerPersenter != null) {
                        mPlayerPersenter.playListBean(position);
                        if (mEpisodeAdapter != null) {
                            mEpisodeAdapter.setIndex(position);
                            mEpisodeAdapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }


    /**
     * 设置视频信息
     *
     * @param vodPlayerBean
     */
    @Override
    public void onSingleVideoInfo(VodPlayerBean vodPlayerBean) {
        if (mPresenter == null) {

        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onClickStop() {
    }

    @Override
    public void onClickResume() {

    }

    @Override
    public void onAutoComplete() {
    }

    /**
     * Closes any open share popup when the player goes fullscreen.
     */
    @Override
    public void onEnterFullscreen() {
        dimissShareWindow();
    }

    @Override
    public void onQuitFullscreen() {

    }

    /**
     * The "china" language uses the Chinese string directly. Every other language passes the
     * Arabic resource through LanguageSwitchUtil before showing it.
     */
    @Override
    public void onPlayError() {
        String str;
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            str = getResources().getString(R.string.zh_player_error);
        } else {
            str = LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.ar_player_error));
        }
        showToast(str);
    }

    /**
     * Chooses the message language with the same rule as onPlayError.
     */
    @Override
    public void onPlerToast() {
        String str;
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            str = getResources().getString(R.string.zh_vod_no_public);
        } else {
            str = LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.ar_vod_no_public));
        }
        showToast(str);
    }

    /**
     * The share button inside the player reuses the page's share flow and passes along whether the
     * player is fullscreen.
     */
    @Override
    public void onShare(View mImagShare, boolean isFullScreen) {
        showShsareWindow(mImagShare, isFullScreen);
    }

    /**
     * Called when the player moves to another episode by itself. It moves the highlight to the
     * player's index and scrolls the list so that item is in view.
     */
    @Override
    public void onNextStart() {
        if (mEpisodeAdapter != null &&
                mPlayerPersenter != null &&
                mEpisodeContet != null) {
            mEpisodeAdapter.setIndex(mPlayerPersenter.getIndex());
            mEpisodeAdapter.notifyDataSetChanged();
            mEpisodeContet.scrollToPosition(mPlayerPersenter.getIndex());
        }
    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onSekBar() {

    }

    /**
     * 购买视频
     */
    @Override
    public void onPurchaseListener() {
        Intent intent = new Intent(this, MeVipActivity.class);

        if (getIntent().getBooleanExtra("isCharge", false)) {
            intent.putExtra("price", getIntent().getStringExtra("price"));
            intent.putExtra("chargeVideoId", getIntent().getStringExtra("chargeVideoId"));
            intent.putExtra("videoTitle", mTitle.getText().toString().trim());
            intent.putExtra("videoImage", getIntent().getStringExtra("image"));
        }

        startActivityForResult(intent, ME_VIP_CODE);
    }

    /**
     * Request code for MeVipActivity. Either of the two result codes below means the user may now
     * watch.
     */
    private final int ME_VIP_CODE = 9000;
    private final int ME_VIP_RESULT_CODE = 9001; // 开通会员的清空
    private final int ME_VIP_PURCHASE_VIDEO_RESULT_CODE = 9002; // 开通会员的清空

    /**
     * On result 9001 or 9002 the charge overlay is hidden and playback restarts. A cancel or any
     * other result leaves the player as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ME_VIP_CODE) {
            if (ME_VIP_RESULT_CODE == resultCode || ME_VIP_PURCHASE_VIDEO_RESULT_CODE == resultCode) {
                mPlayerPersenter.setChargeLayoutHide(false);
                mPlayerPersenter.startPlayer();
            }
        }
    }

    /**
     * Launches this activity rather than returning an instance. When offline it shows a localized
     * toast and does not launch. It also does nothing if vid is empty or title, image or
     * updateVideo is null; shareurl may be null. This overload writes no VIP extras, so the screen
     * later reads isVip and isCharge as false and categoryId as 1.
     */
    public static void getInstance(String vid, String title, String iamge,
                                   String updateVideo, boolean isVset, boolean isAiXiYou, boolean isNews,
                                   String shareurl, Context context) {
        // 检查网络
        if (!NetUtils.isNetworkConnected(context)) {
            ToastTools.showShort(
                    context,
                    "china".equals(MyLanguage.getInstance().getLgage()) ? context.getResources().getString(R.string.zh_network_exception) :
                            LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.ar_network_exception))
            );
        } else if (!TextUtils.isEmpty(vid) && null != title && null != iamge && null != updateVideo) {
            Intent intent = new Intent(context, VodActivity.class);
            intent.putExtra("vid", vid);
            intent.putExtra("isVset", isVset);
            intent.putExtra("isAiXiYou", isAiXiYou);
            intent.putExtra("isNews", isNews); // 是否爱喜游新闻的视频
            intent.putExtra("updateVideo", updateVideo);
            intent.putExtra("image", iamge);
            intent.putExtra("shareurl", shareurl);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * Same checks as the shorter overload, but also writes the VIP flag, charge flag, price,
     * charge id and category that the player and purchase flow read back.
     */
    public static void getInstance(String vid, String title, String iamge,
                                   String updateVideo, boolean isVset, boolean isAiXiYou,
                                   boolean isNews, boolean isVip, boolean isCharge, String shareurl
            , int categoryId, String price, String chargeVideoId, Context context) {
        // 检查网络
        if (!NetUtils.isNetworkConnected(context)) {
            ToastTools.showShort(
                    context, "china".equals(MyLanguage.getInstance().getLgage()) ? context.getResources().getString(R.string.zh_network_exception) :
                            LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.ar_network_exception))
            );
        } else if (!TextUtils.isEmpty(vid) && null != title && null != iamge && null != updateVideo) {
            Intent intent = new Intent(context, VodActivity.class);
            intent.putExtra("vid", vid);
            intent.putExtra("isVset", isVset);
            intent.putExtra("isAiXiYou", isAiXiYou);
            intent.putExtra("isNews", isNews); // 是否爱喜游新闻的视频
            intent.putExtra("isVip", isVip); // 是否是vip视频
            intent.putExtra("isCharge", isCharge); // 是否是收费视频
            intent.putExtra("price", price);
            intent.putExtra("chargeVideoId", chargeVideoId);
            intent.putExtra("updateVideo", updateVideo);
            intent.putExtra("image", iamge);
            intent.putExtra("shareurl", shareurl);
            intent.putExtra("title", title);
            intent.putExtra("categoryId", categoryId);
            context.startActivity(intent);
        }
    }
}
