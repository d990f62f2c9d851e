/*
 * Receives the update check's result on the main thread and opens the update dialog when the
 * server's version name differs from the installed one.
 */
package com.cn.garreren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cn.garreren.model.ResultUpdateBean;

/**
 * The tab screen's update check (what 1): a newer version than the installed one opens the
 * update dialog.
 */
class TabHandler extends Handler {
	private final UMainTabActivity activity;

	TabHandler(UMainTabActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with another code, or whose obj is not a ResultUpdateBean, are dropped.
		if (msg.what != 1 || !(msg.obj instanceof ResultUpdateBean)) {
			return;
		}
		ResultUpdateBean update = (ResultUpdateBean) msg.obj;
		// String.valueOf turns a null status into the text null, which fails the success check, so
		// the reply is dropped.
		if (!"success".equalsIgnoreCase(String.valueOf(update.getStatus()).trim())
				|| update.getData() == null) {
			return;
		}
		String version = update.getData().getVersionsName().trim();
		// Only an exact string match after trimming counts as current: a server version of " 1.3 "
		// against an installed 1.2 opens the dialog, and so would any other differing name, older
		// or newer.
		if (!version.equals(activity.getVersionName())) {
			activity.showUpdateDialog(update.getData().getVersionsUrl(), "GARREREN V" + version);
		}
	}
}
