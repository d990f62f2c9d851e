package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.cn.data" (the language changed): the home page loads again. */
class DataReceiver extends BroadcastReceiver {
	private final UMainActivity activity;

	DataReceiver(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData();
	}
}
