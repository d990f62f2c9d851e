package com.cn.garreren.thread;

import android.os.AsyncTask;

import com.cn.garreren.http.HttpApi;
import com.cn.garreren.threadimple.ThreadCallback;

import java.util.HashMap;

/**
 * Asks the collect service whether the user has collected an object: execute(map of user_id,
 * collect_type, object_id) calls back on the main thread with {"status":"success","msg":"ok",
 * "collect_id":...} or {"status":"success","msg":"no col"}, or null when the request failed.
 */
public class CollectStateThread extends AsyncTask<HashMap<String, String>, Void, String> {
	private final ThreadCallback callback;

	public CollectStateThread(ThreadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return HttpApi.postOfString("http://col.apps.ixtato.cn/api/getCollectState", params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		callback.callBack(result);
	}
}
