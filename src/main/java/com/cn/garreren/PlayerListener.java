package com.cn.garreren;

import android.app.Activity;
import android.view.View;

import com.gridsum.videotracker.play.Play;

import cn.ixtato.player.fragment.MediaPlayFragment;

/**
 * The player's events: the spinner over the player goes once playing starts, and the tracker of
 * the video's kind (live 101, on demand 100, none for another flag) hears of pauses, errors and
 * the end.
 */
class PlayerListener implements MediaPlayFragment.OnPlayerListener {
	private final Activity activity;
	private final Play play;

	PlayerListener(MediaPlayActivity activity) {
		this(activity, activity.videoInfo.getFlag() == 101 ? activity.livePlay
				: activity.videoInfo.getFlag() == 100 ? activity.vodPlay : null);
	}

	PlayerListener(Activity activity, Play play) {
		this.activity = activity;
		this.play = play;
	}

	@Override
	public void onPlayStart() {
		activity.findViewById(R.id.pb_progressBar).setVisibility(View.GONE);
	}

	@Override
	public void onPlayError(int what, String info) {
		track("error_end");
	}

	@Override
	public void onPlayComplete() {
		track("stopped");
		if (play != null) {
			play.endPlay();
		}
	}

	@Override
	public void onPlayPauseChanged(boolean paused) {
		track(paused ? "paused" : "playing");
	}

	private void track(String state) {
		if (play != null) {
			play.onStateChanged(state);
		}
	}
}
