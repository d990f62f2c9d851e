package com.cn.garreren;

import android.content.Context;

import com.cn.garreren.callback.LiveCallback;

/** The player's state messages of MediaPlay1Activity; the screen keeps one, nothing sends to it. */
class MediaLiveCallback extends LiveCallback {

	MediaLiveCallback(Context context, MediaPlay1Activity activity) {
		super(context);
	}
}
