package com.cn.garreren;

import android.text.TextUtils;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.parser.JsonTools;

/**
 * Asks the update service (the base paths' "update_url") for the newest version and hands the
 * reply to the tab screen's handler as message `what`; without the address there is no check.
 */
class CheckUpdateThread extends Thread {
	private final UMainTabActivity activity;
	private final int what;

	CheckUpdateThread(UMainTabActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void run() {
		String url = AppContext.getBasePath().get("update_url");
		if (TextUtils.isEmpty(url)) {
			return;
		}
		activity.handler.obtainMessage(what, JsonTools.updateResult(url)).sendToTarget();
	}
}
