/*
 * Drives one live channel's playback: an optional ad plays first while channel data is requested
 * through LiveModule, and the content URL comes either from the VDN response (filtered by bitrate)
 * or from the P2P manager. Results arrive through onRequestSuccess, onRequestError and
 * onP2PBufferListener, and the isData flag lets the later of "ad finished" and "URL ready" start
 * the content through nextVideo. Player callbacks are forwarded to an optional VideoCallBack and,
 * once content is playing, mirrored to the GuoShuangVD tracker. A play error falls back from the
 * VDN URL to P2P once before it is reported, and lookback requests go through requestCopyRightInfo
 * and dealCopyRightInfo.
 */
package com.cn.garreren.floorpager.live.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.draberex.BaseListener;
import com.cn.garreren.ad.AdBean;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.controller.PlayerController;
import com.cn.garreren.floorpager.live.playcontrol.entity.CopyRightBean;
import com.cn.garreren.floorpager.live.playcontrol.entity.LiveRestrictBean;
import com.cn.garreren.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.garreren.guoshuang.GuoShuangVD;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.CRequest;
import com.cn.utlis.RxLogUtils;
import com.cn.utlis.ToastTools;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferListener;
import com.ixtato.cbox.player.core.P2PBufferObservable;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.persenter.Persenter;

import java.util.List;
import java.util.Map;

public class LivingPersenter implements Persenter, P2PBufferListener, BaseListener<String>, VideoCallBack {

    /**
     * Ad fetched in start; while it is null, content starts as soon as a URL is ready instead of
     * waiting for an ad to end.
     */
    private AdBean mAdBean;
    private LiveModule mModule;//直播数据请求模块
    private RelativeLayout mPlayView;//视频播放器容器
    private PlayerController mPlayer;
    private VideoCallBack mVideoCallBack;
    private String mTitle;//视频标题
    /**
     * Rendezvous flag between the URL arriving and the ad ending: whichever event comes first sets
     * it, and the second sees it set and starts content or reports an error.
     */
    private boolean isData;//数据请求是否成功标志
    private Context mContext;
    private VdnLiveHLSBean mVdnBean;//保存VDN信息，并供LOCK使用
    /**
     * mPlayurl holds the resolved content URL from VDN or P2P, mChannelId is the P2P address built
     * from the raw channelId, and channelId is copied into the VDN bean and matched in setBitrate.
     */
    private String mPlayurl, mChannelId, channelId;//p2p的mChannelId[和VDNP2P的无用]
    /**
     * False until the first play error; that error switches to P2P and sets it, a second error is
     * reported, and onPrepared clears it again.
     */
    private boolean isPlayError;//播放资源切换标志，true则切换
    /**
     * Becomes true in nextVideo when the content URL is handed to the player; the tracker calls
     * are gated on it, and onAutoComplete uses it to tell the ad's end from the content's end.
     */
    private boolean isPlayAd;//是否已播放广告
    private int mStartTime, mEndTime;
    /**
     * Set by setBitrate from the live restriction list and read by filterPlayUrl when the VDN URL
     * is built.
     */
    private String mBitRateKey;//清晰度标志

    /**
     * The context must be an Activity, since it is cast here and again when P2P callbacks are
     * posted to the UI thread.
     */
    public LivingPersenter(RelativeLayout playView, Context context) {
        mPlayView = playView;
        mContext = context;

        mPlayer = new PlayerController((Activity) context, mPlayView);
        P2PBufferObservable.getInstance().addP2PBufferListener(this);

        mModule = new LiveModule(this);
        mPlayer.setVideoCallListener(this);
    }

    /**
     * 加载直播广告
     */
    public void start() {
        // With no ad nothing plays here; the content starts later from setVdnUrl or the P2P
        // callback because mAdBean stays null.
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null) {
            player(mAdBean.getPlayUrl());
        }
    }

    /**
     * 根据是否锁定返回切换播放器
     *
     * @param isLock
     */
    public void startLockBack(boolean isLock) {
        if (isLock) {
            if (mModule != null) {
                mPlayer.stop();
                mModule.requestCopyRightInfo(mChannelId, mStartTime);
            }
        } else {
            mPlayer.stop();
            player(mPlayurl);
        }
    }

    /**
     * 获取数据，然后请求p2p播放
     *
     * @param channelId
     * @return
     */
    public LivingPersenter setChannelId(String channelId) {
        // An empty id is ignored; either way the instance is returned for chaining.
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
            mChannelId = "pa://cctv_p2p_hd" + channelId;

            if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
            }
            if (mModule != null) {
                // The answer arrives in onRequestSuccess under "VDN" or in onRequestError.
                mModule.requestLiveVdnInfo(mChannelId);
            }
            // mBitRateKey is only read later, when filterPlayUrl builds the "url" stage address.
            setBitrate();
        }
        return this;
    }

    /**
     * 设置程序名
     *
     * @param channelId
     * @return
     */
    public LivingPersenter setTitle(String channelId) {
        // Stores the argument as the title; it has to be set before the VDN response, since it is
        // copied into mVdnBean there and used by player.
        mTitle = channelId;
        return this;
    }

    public void setStarTime(int starTime) {
        this.mStartTime = starTime;
    }

    public void setEndTime(int endTime) {
        this.mEndTime = endTime;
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
        return mPlayer != null && mPlayer.onBackPressed();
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
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mContext != null) {
            // Clearing the context makes later P2P callbacks skip the UI-thread branch and only
            // set isData.
            mContext = null;
        }
        // Closes the tracker session whether or not content ever started.
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * p2p状态和mChannelId回调
     *
     * @param bufferCode
     * @param p2pErrorCode
     * @param p2pErrormsg
     */
    @Override
    public void onP2PBufferListener(final int bufferCode, int p2pErrorCode, String p2pErrormsg) {
        // P2P callbacks may come off the UI thread, so the work is posted to the Activity's UI
        // thread.
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bufferCode == 201) {
                        // Code 201 delivers the P2P URL; the same rendezvous as setVdnUrl decides
                        // whether to start it now or wait for the ad to end.
                        mPlayurl = CBoxP2PManager.getInstance().createPlayUrl();
                        if (isData || mAdBean == null) {
                            nextVideo();
                        }
                    } else if (bufferCode == 202) {
                        if (mVideoCallBack != null && bufferCode == 504) {
                            mVideoCallBack.onPlerToast();
                        }
                    }
                    // Set after every callback whatever the code, so a later ad end starts
                    // playback or reports an error.
                    isData = true;
                }
            });
        } else {
            isData = true;
        }

    }

    /**
     * 数据请求异常
     *
     * @param throwable
     * @param flag
     */
    @Override
    public void onRequestError(Throwable throwable, String flag) {
        // Any failed request falls back to P2P when P2P has initialised; otherwise isData is set
        // so the ad's end, finding mPlayurl empty, reports onPlayError.
        Log.e("异常", throwable.toString());
        //请求VDN异常，启动P2P
        if (
                CBoxP2PManager.getInstance().mP2pInitSuccess) {
            CBoxP2PManager.getInstance().play(mChannelId);
        } else {
            isData = true;
        }

    }

    /**
     * 数据请求成功激
     *
     * @param s
     * @param flag
     */
    @Override
    public void onRequestSuccess(String s, String flag) {
        // Flags handled are "VDN", "url" and "lock"; any other flag is ignored.
        switch (flag) {
            case "VDN":
                mVdnBean = VdnLiveHLSBean.convertFromJsonObject(s);
                if (mVdnBean != null) {
                    mVdnBean.setChannelId(channelId);
                    mVdnBean.setTitle(mTitle);
                    // Only a public value of "1" goes on to dealEncryptData and the tracker; any
                    // other value goes to the toast callback and nothing plays.
                    if ("1".equals(mVdnBean.getPublic())) {
                        mModule.dealEncryptData(mVdnBean);
                        GuoShuangVD.getInstance().onCreateLiveTracker(mVdnBean);//国双
                    } else {
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onPlerToast();
                        }
                    }
                } else if (
                        CBoxP2PManager.getInstance().mP2pInitSuccess) {
                    CBoxP2PManager.getInstance().play(mChannelId);
                }
                break;
            case "url":
                // This stage reads mVdnBean, so it relies on the "VDN" case having stored it
                // first.
                if (!TextUtils.isEmpty(mVdnBean.getHls1())) {
                    setVdnUrl(filterPlayUrl(mVdnBean.getHls1()));
                } else {
                    Log.e("异常", "没有播放地址");
                }
                break;
            case "lock":
                CopyRightBean copyRightBean = CopyRightBean.convertFromJsonObject(s);
                dealCopyRightInfo(copyRightBean);
                break;
        }
    }

    /**
     * 启动播放器
     *
     * @param url
     */
    private void player(String url) {
        if (TextUtils.isEmpty(url) && mPlayer == null) {
            return;
        }
        // A null title is replaced by an empty string before PlayInfo is built.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        // Tracker preparation starts only for content, not for the ad, and not for the P2P retry
        // after an error.
        if (isPlayAd && !isPlayError) {
            GuoShuangVD.getInstance().beginPreparing();
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        PlayInfo playInfo = new PlayInfo(true, true, url, mTitle, 0L);
        mPlayer.requestPlay(playInfo, isPlayAd, false);
    }

    /**
     * 启动播放的真实内容视频
     *
     * @param url
     */
    private void setVdnUrl(String url) {
        RxLogUtils.e("VDN", "防盗链223" + url);
        // Example: the URL arrives while the ad is playing, so isData is false and mAdBean is set,
        // and the URL is only stored; when the ad ends, onAutoComplete finds mPlayurl set and
        // calls nextVideo.
        mPlayurl = url;
        if (isData || mAdBean == null) {
            nextVideo();
        }
        isData = true;
        RxLogUtils.e("VDN", "防盗链" + mPlayurl);
    }

    /**
     * 视频回调监听
     *
     * @param videoCallBack
     */
    @Override
    public void setVideoCallBack(VideoCallBack videoCallBack) {
        mVideoCallBack = videoCallBack;
    }

    /**
     * 启动真实的播放
     */
    private void nextVideo() {
        if (mPlayer != null) {
            // Set before player so its tracker branch runs for this content start.
            isPlayAd = true;
            player(mPlayurl);
        }
    }

    @Override
    public void onPrepared() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onPrepared();
        }
        // A successful prepare resets the fallback, so a later failure tries P2P again.
        isPlayError = false;
        if (isPlayAd) {
            GuoShuangVD.getInstance().endPreparing();
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    /**
     * 暂停点击回掉
     */
    @Override
    public void onClickStop() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickStop();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());
        }
    }

    /**
     * 开始点击回掉
     */
    @Override
    public void onClickResume() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickResume();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    /**
     * 自动播放结束回调
     */
    @Override
    public void onAutoComplete() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onAutoComplete();
        }
        // isPlayAd false means the ad ended. With no URL yet, the error is reported if the data
        // side has already settled; otherwise isData is set so the arriving URL starts at once.
        if (!isPlayAd) {
            if (!TextUtils.isEmpty(mPlayurl)) {
                nextVideo();
            } else {
                if (isData) {
                    if (mVideoCallBack != null) {
                        mVideoCallBack.onPlayError();
                    }
                } else {
                    isData = true;
                }
            }
        } else {
            // Content ended, which for a live stream means a break: the tracker session is closed
            // and the same URL is played again.
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
            player(mPlayurl);
        }
    }

    /**
     * 进如全屏回调
     */
    @Override
    public void onEnterFullscreen() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onEnterFullscreen();
        }

    }

    /**
     * 退出全屏回调
     */
    @Override
    public void onQuitFullscreen() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onQuitFullscreen();
        }
    }

    /**
     * 错误回调方法，当出现错误时回调 先VDN切换P2P，再无效提示不能播放
     */
    @Override
    public void onPlayError() {
        // The first error (isPlayError false) switches quietly to P2P, whose URL comes back
        // through onP2PBufferListener code 201; a second error before onPrepared is reported and
        // closes the tracker.
        if (mVideoCallBack != null && isPlayError) {
            mVideoCallBack.onPlayError();
        }

        if (!isPlayError) {
            CBoxP2PManager.getInstance().play(mChannelId);
            isPlayError = true;
        } else {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
        }

    }

    /**
     * 错误提示
     */
    @Override
    public void onPlerToast() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onPlerToast();
        }
    }

    @Override
    public void onShare(View v, boolean isShow) {
        if (mVideoCallBack != null) {
            mVideoCallBack.onShare(v, isShow);
        }
    }

    /**
     * 开始播放下一个视频回调
     */
    @Override
    public void onNextStart() {
    }

    @Override
    public void onBuffer() {
        // The tracker state is updated only for content, never for the ad.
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

    /**
     * 根据返回锁定信息，切换播放器
     *
     * @param copyRightBean
     */
    private void dealCopyRightInfo(CopyRightBean copyRightBean) {
        // A null bean is ignored; playback needs both ack "yes" and _public "1", otherwise the
        // toast callback fires.
        if (copyRightBean != null) {
            //锁定了但是可以回看与锁定不可以回看
            if ("yes".equals(copyRightBean.getAck()) && "1".equals(copyRightBean.get_public())) {

                if (mVdnBean != null && mVdnBean.getHls4() != null) {
                    //加上回看参数
                    String playUrl = mVdnBean.getHls4() + "&start=" + mStartTime + "&end=" + mEndTime;
                    //判断是否有广告
                    Map<String, String> map = CRequest.URLRequest(mVdnBean.getHls4());
                    if (map != null) {
                        String amode = map.get("amode");
                        if ("1".equals(amode)) {
                            //有广告
                            player(playUrl);
                        } else {
                            //无广告
                            setVdnUrl(playUrl);
                        }

                    }
                } else {
                    ToastTools.showLongToast(mContext, "不支持回看");
                }

            } else {
                //提示
                if (mVideoCallBack != null) {
                    mVideoCallBack.onPlerToast();
                }
            }

        }
    }

    //根据清晰度过滤播放地址
    private String filterPlayUrl(String url) {
        // The bitrate fragment stored under mBitRateKey is appended as a query parameter; with an
        // empty key, "AD", no bitrate object or any exception, the URL is returned unchanged.
        try {
            Log.e("码率", "" + mBitRateKey);
            if (!TextUtils.isEmpty(mBitRateKey) && !"AD".equalsIgnoreCase(mBitRateKey) && SplashRequest.getInstance().getBitRateUrl() != null) {
                StringBuilder playUrl = new StringBuilder();
                playUrl.append(url);
                // Example: "U?a=1" gets "&" and then the fragment, while "U" gets "?" and then the
                // fragment.
                playUrl.append(url.indexOf("?") != -1 ? "&" : "?");
                String s = SplashRequest.getInstance().getBitRateUrl().getString(mBitRateKey);
                playUrl.append(s);
                return playUrl.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    //设置清晰度
    private void setBitrate() {
        // Scans every entry, so the last one matching channelId wins; with no match the earlier
        // key is kept.
        List<LiveRestrictBean> beans = SplashRequest.getInstance().getLiveRestrictBeans();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                LiveRestrictBean liveRestrictBean = beans.get(i);
                if (liveRestrictBean != null && liveRestrictBean.getChannel() != null && liveRestrictBean.getChannel().equals(channelId)) {
                    mBitRateKey = liveRestrictBean.getPriorityBitRate();
                }
            }
        }
    }
}
