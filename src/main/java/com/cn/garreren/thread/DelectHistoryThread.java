package com.cn.garreren.thread;

import android.os.AsyncTask;

import com.cn.garreren.http.HttpApi;
import com.cn.garreren.threadimple.ThreadCallback;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Deletes a record of the play history: execute(json {"uid","vid"}) sends it to the history
 * service as method videoformobile.delUserVideoRecord, and calls back on the main thread with the
 * reply ({"code":0}, or a code and "error"), or null when the request failed.
 */
public class DelectHistoryThread extends AsyncTask<String, Void, String> {
	private final ThreadCallback callback;

	public DelectHistoryThread(ThreadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("data", URLEncoder.encode(params[0], "UTF-8"));
			form.put("method", "videoformobile.delUserVideoRecord");
			form.put("client", "8");
			return HttpApi.postOfString("http://history.example/interface/serviceformobile.php", form);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callback.callBack(result);
	}
}
