package com.cn.garreren;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cn.garreren.callback.LiveCallback;

/**
 * The splash's data: both replies are kept as the offline copy ("mainString", "hotString") and
 * UMainTabActivity opens with them. A failed request asks for the network settings.
 */
class SplashCallback extends LiveCallback {
	private final SplashActivity activity;

	SplashCallback(Context context, SplashActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String[] data = (String[]) msg.obj;
		if (data[0] == null || data[1] == null) {
			activity.showNetworkDialog();
			return;
		}
		activity.prefs.edit().putString("mainString", data[0]).putString("hotString", data[1])
				.commit();
		Intent i = new Intent(activity, UMainTabActivity.class);
		i.putExtra("main", data[0]);
		i.putExtra("hot", data[1]);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.base_push_left_in, R.anim.base_push_left_out);
		activity.finish();
	}
}
