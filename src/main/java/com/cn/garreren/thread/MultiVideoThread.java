package com.cn.garreren.thread;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.CollectData;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.threadimple.ThreadCallbackIntent;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Opens a collected series: execute(CollectData) fetches the series' videos (its object_id is the
 * album) off the main thread; then the callback gets the first video's id (callBackVid) and the
 * series player's Intent on it (callBackIntent). Nothing is called back for an album without
 * videos.
 */
public class MultiVideoThread extends AsyncTask<CollectData, Void, PointVideoItem> {
	private final Context context;
	private final ThreadCallbackIntent callback;

	public MultiVideoThread(Context context, ThreadCallbackIntent callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected PointVideoItem doInBackground(CollectData... params) {
		CollectData data = params[0];
		return album(context, data.getObject_id(), data.getObject_title(), data.getObject_logo(), data.getObject_url());
	}

	@Override
	protected void onPostExecute(PointVideoItem album) {
		if (album != null && album.getVideoList() != null && !album.getVideoList().isEmpty()) {
			String vid = album.getVideoList().get(0).getVideoPlayID();
			callback.callBackVid(vid);
			callback.callBackIntent(playIntent(context, album, vid));
		}
	}

	/** The album's videos (first page of 100, in order) with the album's own details, or null. */
	static PointVideoItem album(Context context, String albumId, String title, String logo, String shareUrl) {
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("page", "1"));
		pair.add(new BasicNameValuePair("videoAlbum_id", albumId));
		pair.add(new BasicNameValuePair("pageSize", "100"));
		pair.add(new BasicNameValuePair("LanguageType", context.getSharedPreferences("config", 0).getString("lgageType", "3")));
		pair.add(new BasicNameValuePair("sort", "asc"));
		PointVideoItem album = JsonTools.bigImgResult(HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair));
		if (album != null) {
			album.setVideo_album_id(albumId);
			album.setEpisodeid(albumId);
			album.setEpisodeTitle(title);
			album.setEpisodePicAdd(logo);
			album.setNewShareUrl(shareUrl);
		}
		return album;
	}

	/** The series player on the album's video vid (its first video if vid isn't in it). */
	static Intent playIntent(Context context, PointVideoItem album, String vid) {
		PointVideoList video = album.getVideoList().get(0);
		for (PointVideoList item : album.getVideoList()) {
			if (item.getVideoPlayID().equals(vid)) {
				video = item;
			}
		}
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPort(true);
		videoInfo.setFlag(100);
		videoInfo.setRate(201);
		videoInfo.setTitle(video.getVideoTitle());
		videoInfo.setVid(video.getVideoPlayID());
		videoInfo.setChannelId(album.getVideo_album_id());
		Intent intent = new Intent(context, MediaPlayActivity.class);
		intent.putExtra(VideoInfo.class.getName(), videoInfo);
		intent.putExtra("videoItem", album);
		intent.putExtra("shareTitle", video.getVideoTitle());
		intent.putExtra("shareUrl", video.getShareUrl());
		intent.putExtra("shareImgUrl", video.getVideoImage());
		intent.putExtra("newshareurl", album.getNewShareUrl());
		intent.putExtra("tab", "0");
		return intent;
	}
}
