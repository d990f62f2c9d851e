package com.cn.garreren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 64: the share address is resolved (obj; null keeps the one the screen has). */
class PlayHandler extends Handler {
	private final MediaPlay1Activity activity;

	PlayHandler(MediaPlay1Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 64 && msg.obj != null) {
			activity.shtmlUrl = (String) msg.obj;
		}
	}
}
