/*
 * Uploads a video in the background and reports the result to the user. Each start request gets
 * its own new thread, which calls upload and then posts back to the main looper. There it shows a
 * localized success or error toast and stops the service for that startId. upload builds a
 * multipart form from the intent's extras and posts it with OkHttp. Only a 2xx response counts as
 * success; a missing file or any exception counts as failure.
 */
package com.cn.garreren.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.login.bean.URLConstants;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older upload form's upload: sends the video of "upload_file" with its title, description,
 * category, activity ("eid", if one was chosen) and the access token to the upload service, off
 * the main thread, and tells the user how it went.
 */
public class DownloadService extends Service {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null intent is treated as a failed upload instead of being dereferenced.
				final boolean ok = intent != null && upload(intent);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DownloadService.this, LanguageSwitchUtil.getInstance().getSwithString(
								DownloadService.this, ok ? R.string.ar_upload_success : R.string.ar_upload_error),
								Toast.LENGTH_SHORT).show();
						// stopSelf(startId) stops the service only if this was the latest start
						// request, so an upload still running from a later request is not cut
						// short.
						stopSelf(startId);
					}
				});
			}
		}).start();
		// Not sticky: if the process is killed, the upload is not restarted or redelivered.
		return START_NOT_STICKY;
	}

	private boolean upload(Intent intent) {
		// String.valueOf keeps a missing extra from throwing; isFile then decides whether the path
		// is usable.
		File video = new File(String.valueOf(intent.getStringExtra("upload_file")));
		if (!video.isFile()) {
			return false;
		}
		String token = intent.getStringExtra("access_token");
		// A missing token is sent as "". The other text extras pass through String.valueOf, so a
		// missing one is sent as the text "null".
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("access_token", token == null ? "" : token)
				.addFormDataPart("title", String.valueOf(intent.getStringExtra("title")))
				.addFormDataPart("description", String.valueOf(intent.getStringExtra("description")))
				.addFormDataPart("categoryid", String.valueOf(intent.getStringExtra("categoryid")))
				.addFormDataPart("upload_file", video.getName(), RequestBody.create(MediaType.parse("video/*"), video));
		// The eid part is added only when the extra is present, so the server never gets an empty
		// activity.
		if (intent.getStringExtra("eid") != null) {
			body.addFormDataPart("eid", intent.getStringExtra("eid"));
		}
		Request request = new Request.Builder().url(URLConstants.UPLOAD_VIDEO_URL).post(body.build()).build();
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			return response.isSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
