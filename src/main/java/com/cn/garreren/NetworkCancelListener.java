package com.cn.garreren;

import android.content.DialogInterface;

/** The network dialog's cancel: closes it and leaves the splash. */
class NetworkCancelListener implements DialogInterface.OnClickListener {
	private final SplashActivity activity;

	NetworkCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
