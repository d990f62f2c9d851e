package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.cn.data" (the language changed): the point pages load again. */
class DataReceiver2 extends BroadcastReceiver {
	private final UPointActivity activity;

	DataReceiver2(UPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadPoints();
	}
}
