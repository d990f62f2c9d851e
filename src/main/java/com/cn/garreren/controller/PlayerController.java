/*
 * Drives a video view inflated into a given container. requestPlay loads a stream, and the
 * prepared callback seeks to the start position and starts playback unless the charge overlay or a
 * paused screen holds it. While playing, a main-thread runnable refreshes the play label, seek bar
 * and time every second. The state flags are shared by all handlers and decide what play, seek and
 * resume may do. The hosting screen must forward onResume, onPause, onStop, onDestroy,
 * onBackPressed and onConfigurationChanged; events go to the optional VideoCallBack and purchase
 * taps to the VipPurchaseListener.
 */
package com.cn.garreren.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.garreren.R;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.listener.VipPurchaseListener;
import com.media.CntvPlayer;
import com.media.PlayListener;
import com.media.VideoView;

import java.util.Locale;

/**
 * The player inside a screen's player box: the video view, a title, the controls (play/pause,
 * seek bar, time, share, fullscreen) and the charge overlay that holds a paid video until it is
 * bought. An ad (not content) plays without controls and can't be sought.
 */
public class PlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Refresh period in milliseconds; the seek bar and time work in whole seconds, so one tick per
     * second keeps them current.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final Activity mActivity;
    private final RelativeLayout mContainer;
    private final VideoView mVideoView;
    private final TextView mTitle;
    private final TextView mPlay;
    private final TextView mTime;
    private final TextView mShare;
    private final TextView mFullScreen;
    private final SeekBar mSeekBar;
    private final View mControls;
    private final View mChargeLayout;
    private final TextView mChargeMessage;
    private final TextView mChargeBtn;
    /**
     * Bound to the main looper so the progress runnable touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private VideoCallBack mCallBack;
    private VipPurchaseListener mVipPurchaseListener;
    private PlayInfo mPlayInfo;
    private boolean isContent;
    /**
     * Set by the prepared callback and cleared by requestPlay and stop; play, seek and resume all
     * require it.
     */
    private boolean isPrepared;
    /**
     * Set on completion or by statusChange(-1); the next startVideo rewinds to 0 before playing.
     */
    private boolean isComplete;
    /**
     * True while the overlay shows; it blocks starting from the prepared callback, the play button
     * and onResume.
     */
    private boolean isChargeLayout;
    private boolean isFullScreen;
    private boolean isFullScreenOnly;
    /** Playing when the screen paused, so it plays again when the screen resumes. */
    private boolean isPausedByScreen;
    /**
     * The controls' visibility for content, toggled by tapping the video; showControls hides the
     * controls outright for ads.
     */
    private int mLayoutVisible = View.VISIBLE;
    /** The player box's height outside fullscreen. */
    private int mSmallHeight;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            showProgress();
            // Reschedules only while playing, so the loop ends by itself on pause or at the end;
            // startVideo posts it again.
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public PlayerController(Activity activity, RelativeLayout container) {
        mActivity = activity;
        mContainer = container;
        // With attachToRoot true the returned view is the container itself, so the lookups below
        // search the whole container.
        View root = LayoutInflater.from(activity).inflate(R.layout.player_controller, container, true);
        mVideoView = (VideoView) root.findViewById(R.id.player_video_view);
        mTitle = (TextView) root.findViewById(R.id.player_title);
        mPlay = (TextView) root.findViewById(R.id.player_play);
        mTime = (TextView) root.findViewById(R.id.player_time);
        mShare = (TextView) root.findViewById(R.id.player_share);
        mFullScreen = (TextView) root.findViewById(R.id.player_fullscreen);
        mSeekBar = (SeekBar) root.findViewById(R.id.player_seek);
        mControls = root.findViewById(R.id.player_controls);
        mChargeLayout = root.findViewById(R.id.player_charge_layout);
        mChargeMessage = (TextView) root.findViewById(R.id.player_charge_message);
        mChargeBtn = (TextView) root.findViewById(R.id.player_charge_btn);
        mPlay.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mChargeBtn.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVideoView.setOnPreparedListener(new PlayListener.OnPreparedListener() {
            @Override
            public void onPrepared(CntvPlayer player) {
                onVideoPrepared();
            }
        });
        mVideoView.setOnCompletionListener(new PlayListener.OnCompletionListener() {
            @Override
            public void onCompletion(CntvPlayer player) {
                // Marks completion so the next play rewinds; the progress loop stops by itself
                // because the video no longer plays.
                isComplete = true;
                showProgress();
                if (mCallBack != null) {
                    mCallBack.onAutoComplete();
                }
            }
        });
        mVideoView.setOnSeekCompleteListener(new PlayListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
            }

            @Override
            public void onSeekComplete(CntvPlayer player) {
                showProgress();
            }
        });
        // Applies the initial state: isContent is still false, so the controls start hidden until
        // content is requested.
        showControls();
    }

    public void setVideoCallListener(VideoCallBack callBack) {
        mCallBack = callBack;
    }

    public void setVipPurchaseListener(VipPurchaseListener listener) {
        mVipPurchaseListener = listener;
    }

    /**
     * Plays the stream of playInfo: the content (isContent) or an ad before it. With
     * showChargeLayout the content is loaded but held behind the charge overlay.
     */
    public void requestPlay(PlayInfo playInfo, boolean isContent, boolean showChargeLayout) {
        mPlayInfo = playInfo;
        this.isContent = isContent;
        isPrepared = false;
        isComplete = false;
        // Clears the previous stream's state and its progress loop before the new stream loads.
        mHandler.removeCallbacks(mProgress);
        mTitle.setText(playInfo.getTitle());
        mChargeMessage.setText(playInfo.getChargeTitle());
        mChargeBtn.setText(playInfo.getChargeBtn());
        // The overlay applies only to content, so an ad plays even with showChargeLayout true;
        // false also hides an overlay left from before.
        setChargeLayout(showChargeLayout && isContent);
        showControls();
        // With no URL, playback stops and the callback is told; isPrepared stays false, so the
        // play button does nothing.
        if (TextUtils.isEmpty(playInfo.getUrl())) {
            mVideoView.stopPlayback();
            if (mCallBack != null) {
                mCallBack.onPlerToast();
            }
            return;
        }
        // Playback starts later, from onVideoPrepared; until then the callback only hears
        // onBuffer.
        mVideoView.setVideoPath(playInfo.getUrl());
        if (mCallBack != null) {
            mCallBack.onBuffer();
        }
    }

    private void onVideoPrepared() {
        isPrepared = true;
        if (mCallBack != null) {
            mCallBack.onPrepared();
        }
        // The stored start position is applied only to content; an ad is never sought here.
        if (isContent && mPlayInfo.getStartPosition() > 0) {
            mVideoView.seekTo(mPlayInfo.getStartPosition());
        }
        // A held video stays loaded at its position; if onPause came during loading, it waits for
        // onResume, which starts it.
        if (!isChargeLayout && !isPausedByScreen) {
            startVideo();
            if (mCallBack != null) {
                mCallBack.onPlayStart();
            }
        }
        showProgress();
    }

    private void startVideo() {
        // After completion, rewinds first so play starts again from 0 instead of at the end.
        if (isComplete) {
            isComplete = false;
            mVideoView.seekTo(0);
        }
        mVideoView.start();
        // Removing before posting keeps a single progress loop even when one is already scheduled.
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    /** Shows or hides the charge overlay; a shown overlay holds the content where it is. */
    public void setChargeLayout(boolean show) {
        isChargeLayout = show;
        mChargeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing only pauses; hiding the overlay does not resume, so playback waits for the play
        // button or another start.
        if (show && mVideoView.isPlaying()) {
            mVideoView.pause();
            showProgress();
        }
    }

    /** Pauses what plays, or plays what is loaded and not held by the charge overlay. */
    public void doPauseResume() {
        // Pausing reports onClickStop; otherwise a loaded video that the overlay does not hold
        // starts, rewinding first if it had completed, and reports onClickResume. A still-loading
        // or held stream ignores the tap.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            showProgress();
            if (mCallBack != null) {
                mCallBack.onClickStop();
            }
        } else if (isPrepared && !isChargeLayout) {
            startVideo();
            showProgress();
            if (mCallBack != null) {
                mCallBack.onClickResume();
            }
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mProgress);
        // With isPrepared cleared, play, seek and onResume do nothing until a new requestPlay.
        isPrepared = false;
        mVideoView.stopPlayback();
        showProgress();
    }

    /** -1: the last item has finished; the play button starts it again from the beginning. */
    public void statusChange(int status) {
        // Any other status is ignored.
        if (status == -1) {
            isComplete = true;
            mHandler.removeCallbacks(mProgress);
            showProgress();
        }
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        isFullScreenOnly = fullScreenOnly;
        // Locks landscape and enters fullscreen; passing false only clears the flag and leaves the
        // current mode.
        if (fullScreenOnly) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(true);
        }
        showControls();
    }

    /** Shows or hides the controls. */
    public void setLayoutVisible(int visibility) {
        mLayoutVisible = visibility;
        showControls();
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public void onResume() {
        if (isPausedByScreen) {
            isPausedByScreen = false;
            // A completed video is not restarted here; the play button rewinds it.
            if (isPrepared && !isChargeLayout && !isComplete) {
                startVideo();
            }
        }
    }

    public void onPause() {
        // isPausedByScreen marks what onResume should restart; a video already paused by the user
        // or finished stays as it is.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            isPausedByScreen = true;
        } else if (!isPrepared && mPlayInfo != null) {
            // Still loading: it waits for the screen to come back.
            isPausedByScreen = true;
        }
        // Stopped so no refresh runs while the screen is away; startVideo posts it again.
        mHandler.removeCallbacks(mProgress);
    }

    public void onStop() {
        mHandler.removeCallbacks(mProgress);
    }

    public void onDestroy() {
        // Passing null removes every pending callback, including the progress loop, before the
        // view is released.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
    }

    /** Leaves fullscreen on back; false when there is no fullscreen to leave. */
    public boolean onBackPressed() {
        // In fullscreen-only mode back is not consumed, so the screen handles it.
        if (isFullScreen && !isFullScreenOnly) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullScreen(false);
            return true;
        }
        return false;
    }

    /** A turned device enters or leaves fullscreen. */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In fullscreen-only mode a turn to portrait does not leave fullscreen, while a turn to
        // landscape enters it whenever it is not already active.
        if (landscape != isFullScreen && (landscape || !isFullScreenOnly)) {
            setFullScreen(landscape);
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // The guard keeps a second enter from overwriting mSmallHeight with MATCH_PARENT.
        if (fullScreen == isFullScreen) {
            return;
        }
        isFullScreen = fullScreen;
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        // Without layout params the height is left alone, but the window flag and callbacks still
        // change.
        if (params != null) {
            if (fullScreen) {
                // Saved only on entering and restored on leaving, so the box returns to its
                // earlier height.
                mSmallHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mSmallHeight;
            }
            mContainer.setLayoutParams(params);
        }
        if (fullScreen) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mCallBack != null) {
            if (fullScreen) {
                mCallBack.onEnterFullscreen();
            } else {
                mCallBack.onQuitFullscreen();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_play) {
            doPauseResume();
        } else if (id == R.id.player_share) {
            if (mCallBack != null) {
                mCallBack.onShare(v, isFullScreen);
            }
        } else if (id == R.id.player_fullscreen) {
            // The orientation is requested and the mode switched at once; when the configuration
            // change arrives, landscape equals isFullScreen and onConfigurationChanged does
            // nothing.
            mActivity.setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(!isFullScreen);
        } else if (id == R.id.player_charge_btn) {
            if (mVipPurchaseListener != null) {
                mVipPurchaseListener.onPurchaseListener();
            }
        } else if (id == R.id.player_video_view) {
            // Tapping the video toggles the controls; showControls still keeps them hidden for
            // ads.
            setLayoutVisible(mLayoutVisible == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only loaded, non-live content; the bar counts seconds, so progress 95 seeks to
        // 95000 ms.
        if (isPrepared && isContent && !isLive()) {
            mVideoView.seekTo(seekBar.getProgress() * 1000L);
            if (mCallBack != null) {
                mCallBack.onSekBar();
            }
        }
    }

    private boolean isLive() {
        return mPlayInfo != null && mPlayInfo.isLive();
    }

    private void showControls() {
        // An ad shows no controls; live content shows them without seek bar and time. The seek bar
        // goes INVISIBLE and keeps its space, while the time goes GONE.
        boolean seekable = isContent && !isLive();
        mControls.setVisibility(isContent ? mLayoutVisible : View.GONE);
        mSeekBar.setVisibility(seekable ? View.VISIBLE : View.INVISIBLE);
        mTime.setVisibility(seekable ? View.VISIBLE : View.GONE);
        // The fullscreen button is hidden in fullscreen-only mode or when the play info says not
        // to show it.
        mFullScreen.setVisibility(isFullScreenOnly || (mPlayInfo != null && !mPlayInfo.isShowFullScreen())
                ? View.GONE : View.VISIBLE);
    }

    private void showProgress() {
        mPlay.setText(mVideoView.isPlaying() ? R.string.player_pause : R.string.player_play);
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        // Max and progress are whole seconds: a 125400 ms duration gives max 125, shown as 02:05.
        mSeekBar.setMax((int) (duration / 1000));
        mSeekBar.setProgress((int) (position / 1000));
        mTime.setText(time(position) + "/" + time(duration));
    }

    private static String time(long millis) {
        long seconds = millis / 1000;
        // Minutes don't wrap into hours, so 3725 s gives 62:05; Locale.US keeps ASCII digits
        // whatever the device language.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
