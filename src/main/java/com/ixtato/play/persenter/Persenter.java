package com.ixtato.play.persenter;

import android.content.res.Configuration;

import com.ixtato.play.listener.VideoCallBack;

/**
 * A presenter that drives a player: the screen hands it its lifecycle.
 */
public interface Persenter {
    void init();

    void onResume();

    /** True when the player used the back press (it left fullscreen). */
    boolean onBackPressed();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void setVideoCallBack(VideoCallBack callBack);
}
