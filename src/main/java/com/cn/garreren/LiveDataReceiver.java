package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.cn.data" (the language changed): the live lists load again. */
class LiveDataReceiver extends BroadcastReceiver {
	private final ULiveActivity activity;

	LiveDataReceiver(ULiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData();
	}
}
