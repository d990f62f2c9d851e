package com.cn.garreren;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Loads the splash's data: the home page and the hot words, each through the words-change API.
 * The replies go to the splash's dataCallback as {main, hot}, null where a request failed.
 */
class SplashDataTask extends Thread {
	private final SplashActivity activity;
	private final ArrayList<NameValuePair> mainParams;
	private final ArrayList<NameValuePair> hotParams;

	SplashDataTask(SplashActivity activity, ArrayList<NameValuePair> mainParams,
			ArrayList<NameValuePair> hotParams) {
		this.activity = activity;
		this.mainParams = mainParams;
		this.hotParams = hotParams;
	}

	@Override
	public void run() {
		String main = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, mainParams);
		String hot = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, hotParams);
		activity.dataCallback.obtainMessage(Constant.SPLASH_NUM, new String[] { main, hot })
				.sendToTarget();
	}
}
