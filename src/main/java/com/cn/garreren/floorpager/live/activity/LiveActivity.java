/*
 * Plays a live channel above its programme guide. initData builds a LivingPersenter around the
 * video box, using the channel id and title from the intent, and starts it. This activity then
 * forwards its lifecycle, configuration changes and back presses to the player and receives the
 * player's callbacks. LivePersenter fills the channel texts, the seven weekday labels and colours,
 * and the pager of day fragments through the LiveView setters. A picked programme comes back
 * through setLookBack, which chooses between time-shift playback and live.
 */
package com.cn.garreren.floorpager.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.draberex.BaseMvpActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.adapter.HostViewPagerAdapter;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.garreren.floorpager.live.module.LiveModule;
import com.cn.garreren.floorpager.live.persenter.LivePersenter;
import com.cn.garreren.floorpager.live.playcontrol.LivingPersenter;
import com.cn.garreren.floorpager.live.view.LiveView;
import com.cn.garreren.share.SharePopupwindow;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbTextView;
import com.ixtato.play.listener.VideoCallBack;

import java.util.ArrayList;
import java.util.List;

import utils.NetUtils;

/**
 * A live channel: its stream in the player box (LivingPersenter) over the programme guide, seven
 * day pages behind a weekday bar (LivePersenter), with share. A picked programme that is over
 * plays again from the time-shift stream; the one on air goes back to live.
 */
public class LiveActivity extends BaseMvpActivity<LiveView, LiveModule, LivePersenter> implements LiveView, VideoCallBack {

    /**
     * Created in initData; the lifecycle methods below use it without a null check.
     */
    private LivingPersenter mLivingPersenter;
    private AlbTextView mTitle, mTag, mJieMuTitle;
    private AlbTextView mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday, mSunday;
    private ViewPager mViewPager;
    private View mInfoLayout;
    /**
     * Share popup labels supplied by the presenter and used when a share window opens.
     */
    private String mShareTitle, mShareClean, mShareComplete, mShareError;

    /**
     * Opens the channel channelId; chanel names its programme guide. Offline, only a toast shows.
     */
    public static void getInstance(String channelId, String chanel, String title, String shareUrl, String image, Context context) {
        open(LiveActivity.class, channelId, chanel, title, shareUrl, image, context);
    }

    /**
     * Opens screen, LiveActivity or LiveFullActivity, on the channel as getInstance does.
     */
    static void open(Class<? extends Activity> screen, String channelId, String chanel, String title, String shareUrl,
                     String image, Context context) {
        // With no network connection nothing opens, and the toast text is Chinese or Arabic
        // according to the language setting.
        if (!NetUtils.isNetworkConnected(context)) {
            ToastTools.showShort(context, LanguageSwitchUtil.getInstance().getSwithString(context,
                    R.string.zh_network_exception, R.string.ar_network_exception));
            return;
        }
        // This screen reads channelId, title, shareurl and image back from these extras.
        Intent intent = new Intent(context, screen);
        intent.putExtra("channelId", channelId);
        intent.putExtra("chanel", chanel);
        intent.putExtra("title", title);
        intent.putExtra("shareurl", shareUrl);
        intent.putExtra("image", image);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public LivePersenter initPresenter() {
        return new LivePersenter();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        super.initView();
        mTitle = findView(R.id.live_title_tv);
        mTag = findView(R.id.live_tag_tv);
        mJieMuTitle = findView(R.id.live_jiemu_title_tv);
        mMonday = findView(R.id.modeay);
        mTuesday = findView(R.id.tuesday);
        mWednesday = findView(R.id.wednesday);
        mThursday = findView(R.id.thursday);
        mFriday = findView(R.id.friday);
        mSaturday = findView(R.id.saturday);
        mSunday = findView(R.id.sunday);
        mViewPager = findView(R.id.live_viewpager);
        mInfoLayout = findView(R.id.live_info_layout);
    }

    @Override
    public void initData() {
        // setChannelId and setTitle return the LivingPersenter, which lets the calls chain.
        mLivingPersenter = new LivingPersenter((RelativeLayout) findView(R.id.live_video_box), this)
                .setChannelId(getIntent().getStringExtra("channelId"))
                .setTitle(getIntent().getStringExtra("title"));
        // The callback is set before start so that early player events already reach this
        // activity.
        mLivingPersenter.setVideoCallBack(this);
        mLivingPersenter.start();
    }

    @Override
    public void initListener() {
        // All seven weekday labels send their clicks to this activity.
        for (View day : new View[]{mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday, mSunday}) {
            day.setOnClickListener(this);
        }
        ((View) findView(R.id.share_layout)).setOnClickListener(this);
    }

    @Override
    public void setLiveTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setLiveTag(String tag) {
        mTag.setText(tag);
    }

    @Override
    public void setJieMuTitle(String title) {
        mJieMuTitle.setText(title);
    }

    /**
     * The pages run from three days ago to three days ahead; the pager opens on today's.
     */
    @Override
    public void setViewPagerAdapter(List<LiveJieMuDetailsFragment> fragments) {
        // The limit equals the page count (7 for a week), so no day page is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new HostViewPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(fragments)));
        // ViewPager clamps an index past the last page to the last page.
        mViewPager.setCurrentItem(3);
    }

    @Override
    public void setShareData(String title, String clean, String complete, String error) {
        mShareTitle = title;
        mShareClean = clean;
        mShareComplete = complete;
        mShareError = error;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This adds a listener rather than replacing one, so each call registers one more.
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    public void setMonday(String day) {
        mMonday.setText(day);
    }

    /**
     * Each weekday has a pair of setters: the String form sets the label text and the int form
     * sets its text colour.
     */
    @Override
    public void setMonday(int color) {
        mMonday.setTextColor(color);
    }

    @Override
    public void setTuesDay(String day) {
        mTuesday.setText(day);
    }

    @Override
    public void setTuesDay(int color) {
        mTuesday.setTextColor(color);
    }

    @Override
    public void setWednesday(String day) {
        mWednesday.setText(day);
    }

    @Override
    public void setWednesday(int color) {
        mWednesday.setTextColor(color);
    }

    @Override
    public void setThrusday(String day) {
        mThursday.setText(day);
    }

    @Override
    public void setThrusday(int color) {
        mThursday.setTextColor(color);
    }

    @Override
    public void setFriday(String day) {
        mFriday.setText(day);
    }

    @Override
    public void setFriday(int color) {
        mFriday.setTextColor(color);
    }

    @Override
    public void setSaturday(String day) {
        mSaturday.setText(day);
    }

    @Override
    public void setSaturday(int color) {
        mSaturday.setTextColor(color);
    }

    @Override
    public void setSunday(String day) {
        mSunday.setText(day);
    }

    @Override
    public void setSunday(int color) {
        mSunday.setTextColor(color);
    }

    @Override
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void showShsareWindow(View view, boolean isFullScreen) {
        // Both the share title and the share content are the channel title from the intent; the
        // url and image come from the shareurl and image extras.
        String title = getIntent().getStringExtra("title");
        new SharePopupwindow(this, view, isFullScreen)
                .setShareTitle(mShareTitle)
                .setShareClean(mShareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(title)
                .setUrl(getIntent().getStringExtra("shareurl"))
                .setImags(getIntent().getStringExtra("image"))
                .setContent(title)
                .show();
    }

    /**
     * A programme that is over plays again from its start; the one on air goes back to live.
     */
    @Override
    public void setLookBack(JieMuListBean.ProgramBean program) {
        // Compares the programme's end time with SplashRequest's current time. An end after now
        // means the programme is on air, so playback returns to live; otherwise the programme is
        // over.
        if (program.getEt() > SplashRequest.getInstance().getCurTime()) {
            mLivingPersenter.startLockBack(false);
        } else {
            // Start and end are cast to int before they set the look-back range.
            mLivingPersenter.setStarTime((int) program.getSt());
            mLivingPersenter.setEndTime((int) program.getEt());
            mLivingPersenter.startLockBack(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls reach the player after the activity's own handling, except onDestroy,
        // which releases the player before calling super.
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
        mLivingPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLivingPersenter.onConfigurationChanged(newConfig);
    }

    /**
     * Back leaves fullscreen first.
     */
    @Override
    public void onBackPressed() {
        // LivingPersenter.onBackPressed returns true when it handled the press; only false lets
        // the activity close.
        if (!mLivingPersenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * These player callbacks need no action on this screen.
     */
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
        showToast(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_player_error, R.string.ar_player_error));
    }

    @Override
    public void onPlerToast() {
        showToast(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_live_no_public, R.string.ar_live_no_public));
    }

    @Override
    public void onEnterFullscreen() {
        // Fullscreen hides the channel info and guide below the player, and leaving fullscreen
        // shows them again.
        mInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onQuitFullscreen() {
        mInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShare(View shareView, boolean isFullScreen) {
        // The player's share button opens the popup anchored on its view and passes the fullscreen
        // flag on.
        showShsareWindow(shareView, isFullScreen);
    }

    @Override
    public void onNextStart() {
    }
}
