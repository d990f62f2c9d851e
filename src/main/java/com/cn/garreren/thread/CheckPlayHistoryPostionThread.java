package com.cn.garreren.thread;

import android.os.AsyncTask;

import com.cn.garreren.http.HttpApi;
import com.cn.garreren.threadimple.ThreadCallback;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Looks up where the user stopped a video: execute(userId, vid) asks the history service
 * (method videoformobile.getVideoPosition, data {"uid","vid"}, reply {"code":0,"position":"93"})
 * and calls back on the main thread with the position in seconds: "0" when there is none, the
 * video was played to the end ("-1") or the request failed.
 */
public class CheckPlayHistoryPostionThread extends AsyncTask<String, Void, String> {
	private final ThreadCallback callback;

	public CheckPlayHistoryPostionThread(ThreadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			JSONObject data = new JSONObject();
			data.put("uid", params[0]);
			data.put("vid", params[1]);
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("data", URLEncoder.encode(data.toString(), "UTF-8"));
			form.put("method", "videoformobile.getVideoPosition");
			form.put("client", "8");
			String reply = HttpApi.postOfString("http://history.video-portal.example/interface/serviceformobile.php", form);
			JSONObject json = new JSONObject(reply);
			String position = json.optString("position", "0");
			if (json.optInt("code", -1) == 0 && position.matches("\\d+")) {
				return position;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	@Override
	protected void onPostExecute(String position) {
		callback.callBack(position);
	}
}
