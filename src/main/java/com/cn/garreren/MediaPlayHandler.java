package com.cn.garreren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 63: the share address is resolved (obj; null keeps the one the screen has). */
class MediaPlayHandler extends Handler {
	private final MediaPlayActivity activity;

	MediaPlayHandler(MediaPlayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 63 && msg.obj != null) {
			activity.shareUrl = (String) msg.obj;
		}
	}
}
