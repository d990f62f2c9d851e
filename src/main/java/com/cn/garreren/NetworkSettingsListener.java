package com.cn.garreren;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The network dialog's confirm: opens the system's network settings and leaves the splash. */
class NetworkSettingsListener implements DialogInterface.OnClickListener {
	private final SplashActivity activity;

	NetworkSettingsListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.finish();
	}
}
