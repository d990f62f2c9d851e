package com.cn.garreren.thread;

import android.content.Context;
import android.os.AsyncTask;

import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.VideosInfo;
import com.cn.garreren.threadimple.ThreadCallbackIntent;

/**
 * Opens a series of the play history: execute(VideosInfo) fetches the series' videos (vsetid is
 * the album) off the main thread; then the callback gets the watched episode's id (callBackVid)
 * and the series player's Intent on that episode (callBackIntent). Nothing is called back for an
 * album without videos.
 */
public class HistoryMutiVideoThread extends AsyncTask<VideosInfo, Void, PointVideoItem> {
	private final Context context;
	private final ThreadCallbackIntent callback;
	private VideosInfo info;

	public HistoryMutiVideoThread(Context context, ThreadCallbackIntent callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected PointVideoItem doInBackground(VideosInfo... params) {
		info = params[0];
		return MultiVideoThread.album(context, info.vsetid, info.info, info.img, info.pageurl);
	}

	@Override
	protected void onPostExecute(PointVideoItem album) {
		if (album != null && album.getVideoList() != null && !album.getVideoList().isEmpty()) {
			callback.callBackVid(info.vid);
			callback.callBackIntent(MultiVideoThread.playIntent(context, album, info.vid));
		}
	}
}
