package com.cn.garreren;

import android.app.Activity;
import android.content.DialogInterface;

/** The play error dialog's button: the player screen closes. */
class ErrorDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ErrorDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
