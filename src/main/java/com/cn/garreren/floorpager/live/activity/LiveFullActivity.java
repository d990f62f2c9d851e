/*
 * Shows one live channel full screen. initData builds a LivingFullPersenter on the live_full_box
 * layout from the intent's channelId and title, registers this activity as its VideoCallBack and
 * starts it. Each lifecycle, configuration and back event is then forwarded to that presenter.
 * Most player callbacks do nothing: errors and the no-public state show a toast, and leaving full
 * screen closes the activity.
 */
package com.cn.garreren.floorpager.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.playcontrol.LivingFullPersenter;
import com.ixtato.play.listener.VideoCallBack;

/**
 * A mobile webcast: the channel's live stream on the whole screen, in landscape, and nothing
 * else. Back leaves the screen.
 */
public class LiveFullActivity extends BaseActivity implements VideoCallBack {

    /**
     * Set in initData; every forwarding override below dereferences it, so none may run before
     * initData.
     */
    private LivingFullPersenter mLivingPersenter;

    /**
     * Opens the channel channelId; the arguments are those of LiveActivity.getInstance.
     * Offline, only a toast shows.
     */
    public static void getInstance(String channelId, String chanel, String title, String shareUrl, String image, Context context) {
        // LiveActivity.open builds the intent with this class as its target, so this screen
        // receives the same extras that LiveActivity uses.
        LiveActivity.open(LiveFullActivity.class, channelId, chanel, title, shareUrl, image, context);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_live_full;
    }

    @Override
    public void initData() {
        // Only channelId and title are read back from the intent; chanel, shareUrl and image are
        // not used on this screen.
        mLivingPersenter = new LivingFullPersenter((RelativeLayout) findView(R.id.live_full_box), this)
                .setChannelId(getIntent().getStringExtra("channelId"))
                .setTitle(getIntent().getStringExtra("title"));
        // Registered before start, so any callback that start triggers already reaches this
        // activity.
        mLivingPersenter.setVideoCallBack(this);
        mLivingPersenter.start();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLivingPersenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLivingPersenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLivingPersenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still intact.
        mLivingPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLivingPersenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // True means the presenter consumed the press; only an unconsumed back closes the screen.
        if (!mLivingPersenter.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onBuffer() {
    }

    @Override
    public void onSekBar() {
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

    @Override
    public void onPlayError() {
        // getSwithString picks the zh or the ar text for the current language.
        showToast(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_player_error, R.string.ar_player_error));
    }

    @Override
    public void onPlerToast() {
        // Shown when the channel may not be played.
        showToast(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_live_no_public, R.string.ar_live_no_public));
    }

    @Override
    public void onEnterFullscreen() {
    }

    @Override
    public void onQuitFullscreen() {
        // This screen has no small-player mode, so quitting full screen closes it.
        finish();
    }

    @Override
    public void onShare(View shareView, boolean isFullScreen) {
    }

    @Override
    public void onNextStart() {
    }
}
