package com.cn.garreren.thread;

import android.os.AsyncTask;

import com.cn.garreren.http.HttpApi;
import com.cn.garreren.threadimple.ThreadCallback;

import java.util.HashMap;

/**
 * Removes a collection: execute(map of user_id, collect_type, collect_id) calls back on the main
 * thread with {"status":"success"} (another status when it failed), or null when the request
 * failed.
 */
public class CollectCancelThread extends AsyncTask<HashMap<String, String>, Void, String> {
	private final ThreadCallback callback;

	public CollectCancelThread(ThreadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return HttpApi.postOfString("http://col.apps.ixtato.cn/api/delCollection", params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		callback.callBack(result);
	}
}
