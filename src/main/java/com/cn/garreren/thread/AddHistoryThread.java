package com.cn.garreren.thread;

import android.os.AsyncTask;

import com.cn.garreren.http.HttpApi;
import com.cn.garreren.threadimple.ThreadCallback;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Adds a play record to the user's history: execute(json) sends the record (uid, vid, pageurl,
 * playtime, ip, clienttype, and for a series vsetinfo) to the history service as method
 * videoformobile.addUserVideoRecord, and calls back on the main thread with the reply, or null.
 */
public class AddHistoryThread extends AsyncTask<String, Void, String> {
	private final ThreadCallback callback;

	public AddHistoryThread(ThreadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("data", URLEncoder.encode(params[0], "UTF-8"));
			form.put("method", "videoformobile.addUserVideoRecord");
			form.put("client", "8");
			return HttpApi.postOfString("http://history.video-portal.example/interface/serviceformobile.php", form);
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
