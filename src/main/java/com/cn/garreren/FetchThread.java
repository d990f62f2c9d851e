package com.cn.garreren;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;

import java.util.List;

import org.apache.http.NameValuePair;

/** Loads the home page (through the words-change API) for the home page's callback. */
class FetchThread extends Thread {
	private final UMainActivity activity;
	private final List<NameValuePair> params;

	FetchThread(UMainActivity activity, List<NameValuePair> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		String json = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, params);
		activity.callback.obtainMessage(0, json).sendToTarget();
	}
}
