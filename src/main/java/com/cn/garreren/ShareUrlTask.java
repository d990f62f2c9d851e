package com.cn.garreren;

import android.os.Handler;
import android.text.TextUtils;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;

/**
 * Resolves a video's share address: once the VDN answers for it, the address itself is the one
 * to share; without an answer, none (null).
 */
class ShareUrlTask extends Thread {
	private final Handler handler;
	private final int what;
	private final String address;

	ShareUrlTask(MediaPlayActivity activity) {
		this(activity.handler, 63, activity.shareAddress);
	}

	ShareUrlTask(Handler handler, int what, String address) {
		this.handler = handler;
		this.what = what;
		this.address = address;
	}

	@Override
	public void run() {
		String reply = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl + address);
		handler.obtainMessage(what, TextUtils.isEmpty(reply) ? null : address).sendToTarget();
	}
}
