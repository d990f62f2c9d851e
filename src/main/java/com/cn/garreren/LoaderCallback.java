package com.cn.garreren;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

import cn.ixtato.player.entity.VideoInfo;

/**
 * An album's videos: the album screen's spinner ends (activity null for the home page) and the
 * player opens on the first video; an album without videos opens nothing.
 */
class LoaderCallback extends LiveCallback {
	/** The player screen of the oldest version. */
	static final String PLAYER = "com.cn.garreren.MediaPlayActivity";
	private final PointMoiveActivity activity;

	LoaderCallback(Context context, PointMoiveActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity != null) {
			activity.loadingAnim.setVisibility(View.GONE);
			activity.progressBackground.setVisibility(View.GONE);
		}
		VideoSet set = (VideoSet) msg.obj;
		if (set != null && !set.getItems().isEmpty()) {
			play(context, set);
		}
	}

	/**
	 * Opens the player on the set's first video (VideoInfo flag 100, on demand) with the set as
	 * "videoItem" and the video's picture as "shareImgUrl".
	 */
	static void play(Context context, VideoSet set) {
		VideoItem first = (VideoItem) set.getItems().get(0);
		VideoInfo info = new VideoInfo();
		info.setFlag(100);
		info.setTitle(first.getVideoTitle());
		info.setVid(first.getId());
		Intent intent = new Intent().setClassName(context, PLAYER);
		intent.putExtra(VideoInfo.class.getName(), info);
		intent.putExtra("videoItem", set);
		intent.putExtra("shareImgUrl", first.getVideoImage());
		context.startActivity(intent);
	}
}
