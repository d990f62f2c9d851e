/*
 * Presenter for the full-screen live player: it plays an optional ad first, then the channel's
 * stream, and falls back to P2P playback when VDN data or playback fails. setChannelId starts the
 * LiveModule chain: the VDN reply, then dealEncryptData, then "url", which picks the first
 * non-empty hls address into mPlayurl. A P2P buffer event with code 201 can also supply mPlayurl.
 * The ad end and the URL's arrival can happen in either order, and isData, isPlayAd and mAdBean
 * decide which of the two starts the stream. Player events are forwarded to an outer
 * VideoCallBack, and viewing-state reports go to GuoShuangVD only once the main stream is playing.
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
import com.cn.garreren.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.garreren.guoshuang.GuoShuangVD;
import com.cn.utlis.RxLogUtils;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferListener;
import com.ixtato.cbox.player.core.P2PBufferObservable;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.persenter.Persenter;

public class LivingFullPersenter implements Persenter, P2PBufferListener, BaseListener<String>, VideoCallBack {

    private RelativeLayout mPlayView;
    private Context mContext;
    private PlayerController mPlayer;
    private LiveModule mModule;
    private VdnLiveHLSBean mVdnBean;
    /**
     * Prefixed form of the channel id, used both for the VDN request and for P2P play. channelId
     * keeps the raw id, which is copied into the VDN bean.
     */
    private String mChannelId;
    /**
     * Main stream URL. Either an hls address from the VDN bean or a P2P local URL, and a later
     * value overwrites an earlier one.
     */
    private String mPlayurl;
    private AdBean mAdBean;
    private String channelId;
    private VideoCallBack mVideoCallBack;
    private String mTitle;
    private VideoCallBack mCallBack;

    //广告开始false  广告播放结束true
    private boolean isPlayAd = false;
    /**
     * Set when the first playback error has triggered P2P fallback. onPrepared clears it, so each
     * successful preparation allows one more fallback.
     */
    private boolean isPlayError = false;
    /**
     * Marks that the stream may start as soon as a URL exists. It is set when the ad ended without
     * a URL, on any P2P buffer event, or on a module error while P2P is not initialized.
     */
    private boolean isData = false;

    public LivingFullPersenter(RelativeLayout parentView, Context context) {

        this.mPlayView = parentView;
        this.mContext = context;
        // The context must be an Activity: it is cast here and again in onP2PBufferListener.
        mPlayer = new PlayerController((Activity) context, mPlayView);
        mPlayer.setFullScreenOnly(true);
        // The listener is registered at construction, so P2P buffer events are received even
        // before setChannelId is called.
        P2PBufferObservable.getInstance().addP2PBufferListener(this);
        mModule = new LiveModule(this);
        mPlayer.setVideoCallListener(this);
        mPlayer.setLayoutVisible(View.VISIBLE);
    }

    public void start() {

        // With no ad, mAdBean stays null, and the stream starts as soon as a URL is known.
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null) {

            // isPlayAd is still false here, so the ad is not tracked and is requested in ad mode.
            player(mAdBean.getPlayUrl());

        }
    }

    public LivingFullPersenter setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
            this.mChannelId = "pa://cctv_p2p_hd" + channelId;
            if(CBoxP2PManager.getInstance().mP2pInitSuccess){

            }
            // mModule is created in the constructor, so this always issues the VDN request for a
            // non-empty id.
            if(mModule!=null) mModule.requestLiveVdnInfo(mChannelId);
        }
        return this;
    }

    public LivingFullPersenter setTitle(String title) {
        this.mTitle = title;
        return this;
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
        // Once the context is null, later P2P callbacks skip the UI thread and only set isData.
        if (mContext != null) {
            mContext = null;
        }
        //播放结束上报
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }


    private void player(String url) {

        if (TextUtils.isEmpty(url) && mPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(mTitle)) mTitle = "";
        // Viewing tracking starts only for the main stream. It is skipped on a retry after a
        // failure until the player prepares again.
        if (isPlayAd && !isPlayError) {
            GuoShuangVD.getInstance().beginPreparing();
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        PlayInfo playinfo = new PlayInfo(false, true, url, mTitle, 0);

        // isPlayAd is passed as the second argument: false while the ad plays, true for the
        // stream.
        mPlayer.requestPlay(playinfo, isPlayAd, false);
    }

    private void setVdnUrl(String s) {
        this.mPlayurl = s;

        // If an ad exists and has not yet ended, the URL is only stored. The ad's onAutoComplete
        // then finds it and starts the stream.
        if (isData || mAdBean == null) {
            nextVideo();
        }

        RxLogUtils.e("VDN", "防盗链" + s);

    }

    @Override
    public void setVideoCallBack(VideoCallBack callBack) {
        this.mVideoCallBack = callBack;
    }


    private void nextVideo() {
        if (mPlayer != null) {

            // From here on, every tracker report in the callbacks below is enabled.
            isPlayAd = true;
            player(mPlayurl);

        }

    }

    @Override
    public void onBuffer() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getBUFFERING());
        }
    }

    @Override
    public void onSekBar() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSEEKING());
        }
    }

    @Override
    public void onClickResume() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickResume();
        }
        //恢复播放
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }

    }

    @Override
    public void onPlayStart() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onPrepared() {
        if(mVideoCallBack!=null){
            mVideoCallBack.onPrepared();
        }
        // Clearing the flag here means the next failure again tries P2P once before the error
        // reaches the outer callback.
        isPlayError = false;
        if (isPlayAd) {
            GuoShuangVD.getInstance().endPreparing();
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onClickStop() {
        if(mVideoCallBack!=null){
            mVideoCallBack.onClickStop();
        }
        //暂停播放
        if (isPlayAd) {

            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());

        }
    }

    @Override
    public void onAutoComplete() {

        if(mVideoCallBack!=null){
            mVideoCallBack.onAutoComplete();
        }
        // The ad has ended. If a URL is ready, the stream plays. If not, and isData is already set
        // (for example after a module error), the caller gets an error. Otherwise isData is set,
        // so the URL's later arrival starts the stream.
        if (!isPlayAd) {
            if (!TextUtils.isEmpty(mPlayurl)) {
                nextVideo();
            } else if (isData) {
                if (mVideoCallBack != null) {
                    mVideoCallBack.onPlayError();
                }
            } else {
                isData = true;
            }
        } else {
            // The main stream itself ended. The view is reported as stopped, and the same URL is
            // requested again.
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
            player(mPlayurl);
        }

    }

    @Override
    public void onEnterFullscreen() {
        if(mVideoCallBack!=null){
            mVideoCallBack.onEnterFullscreen();
        }
    }
    @Override
    public void onQuitFullscreen() {
        if(mVideoCallBack!=null){
            mVideoCallBack.onQuitFullscreen();
        }
    }

    @Override
    public void onPlayError() {
        // The check comes before the flag is set, so the first error is not forwarded and only the
        // second and later ones reach the caller.
        if(mVideoCallBack!=null && isPlayError){
            mVideoCallBack.onPlayError();
        }
        if (!isPlayError) {
            //首次播放异常时改用P2P播放
            CBoxP2PManager.getInstance().play(mChannelId);
            isPlayError = true;

        } else {
            //播放结束上报
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
        }
    }

    @Override
    public void onPlerToast() {
        if(mVideoCallBack!=null){
            mVideoCallBack.onPlerToast();
        }
    }

    @Override
    public void onShare(View v, boolean isFull) {
        if(mVideoCallBack!=null){
            mVideoCallBack.onShare(v,isFull);
        }
    }

    @Override
    public void onNextStart() {
    }

    @Override
    public void onP2PBufferListener(int bufferCode, int p2pErrorCode, final String p2pErrormsg) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bufferCode == 201) {
                        // Code 201 gives a local P2P URL, which starts the stream under the same
                        // ad rule as setVdnUrl.
                        mPlayurl = CBoxP2PManager.getInstance().createPlayUrl();

                        if ((isData || mAdBean == null)) {
                            nextVideo();
                        }


                    } else if (bufferCode == 202) {
                        if (mVideoCallBack != null) {


                            if (bufferCode == 504) {
                                mVideoCallBack.onPlerToast();

                            }
                        }
                    }

                    // Every P2P event, whatever its code, marks isData.
                    isData = true;
                }
            });
        } else {
            isData = true;
        }
    }

    @Override
    public void onRequestSuccess(String result, String message) {

        switch (message) {
            case "VDN"://成功获取Vdn地址

                // A body that cannot be parsed into a bean falls to the P2P branch below, and only
                // if P2P is initialized.
                mVdnBean = VdnLiveHLSBean.convertFromJsonObject(result);
                if (mVdnBean != null) {

                    mVdnBean.setChannelId(channelId);
                    mVdnBean.setTitle(mTitle);

                    // Only a public value of "1" leads to playback. Any other value shows a toast
                    // and nothing is played.
                    if ("1".equals(mVdnBean.getPublic())) {

                        mModule.dealEncryptData(mVdnBean);
                        GuoShuangVD.getInstance().onCreateLiveTracker(mVdnBean);

                    } else {
                        if (mVideoCallBack != null) {

                            mVideoCallBack.onPlerToast();

                        }
                    }

                } else {
                    if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
                        CBoxP2PManager.getInstance().play(mChannelId);
                    }

                }
                break;
            case "lock":
                CopyRightBean.convertFromJsonObject(result);
                break;
            case "url":
                // "url" comes only from dealEncryptData, which is called above after mVdnBean was
                // set. hls1 to hls5 are tried in order, and if all are empty nothing is played.
                if (!TextUtils.isEmpty(mVdnBean.getHls1())) {

                    setVdnUrl(mVdnBean.getHls1());

                } else if (!TextUtils.isEmpty(mVdnBean.getHls2())) {

                    setVdnUrl(mVdnBean.getHls2());

                } else if (!TextUtils.isEmpty(mVdnBean.getHls3())) {

                    setVdnUrl(mVdnBean.getHls3());

                } else if (!TextUtils.isEmpty(mVdnBean.getHls4())) {

                    setVdnUrl(mVdnBean.getHls4());

                } else if (!TextUtils.isEmpty(mVdnBean.getHls5())) {

                    setVdnUrl(mVdnBean.getHls5());

                } else {
                    Log.e("异常", "没有播放地址");
                }
                break;
        }

    }

    @Override
    public void onRequestError(Throwable e, String message) {
        // Errors from both the VDN and the lock requests end here. P2P is tried if it is
        // initialized. Otherwise isData makes the ad's end report an error, unless a URL has
        // arrived by then.
        Log.e("异常", e.toString());
        if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
            CBoxP2PManager.getInstance().play(mChannelId);
        } else {
            isData = true;
        }

    }

}
