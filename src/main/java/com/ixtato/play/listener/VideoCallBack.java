package com.ixtato.play.listener;

import android.view.View;

/**
 * What the player tells the screen that drives it.
 */
public interface VideoCallBack {
    /** The stream is ready to play. */
    void onPrepared();

    /** Playback has started. */
    void onPlayStart();

    /** The stream is loading. */
    void onBuffer();

    /** The user moved the seek bar. */
    void onSekBar();

    /** The user paused. */
    void onClickStop();

    /** The user resumed. */
    void onClickResume();

    /** The stream played to its end. */
    void onAutoComplete();

    void onPlayError();

    /** The stream can't be played (no address). */
    void onPlerToast();

    void onEnterFullscreen();

    void onQuitFullscreen();

    /** The player's share button was tapped. */
    void onShare(View shareView, boolean isFullScreen);

    /** The next item of a list has started. */
    void onNextStart();
}
