/*
 * Turns a home item, tapped in the grid or passed in from a banner, into playback. An album's
 * videos are fetched on a background AlbumRequestTask whose reply reaches a LoaderCallback, which
 * opens the player. A single video is wrapped in a one-item VideoSet and played at once.
 */
package com.cn.garreren;

import android.view.View;
import android.widget.AdapterView;

import com.cn.garreren.model.HomeItem;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A home item opens the player: an album (type "1") with its videos, loaded first; a single
 * video (type "0") on its own.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final UMainActivity activity;

	GridItemClickListener(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same getGridItems list that GridAdapter shows, so the grid and
		// this lookup must read one list.
		open((HomeItem) activity.dataSource.getGridItems().get(position));
	}

	/**
	 * Any type other than "1", null included, takes the single-video branch.
	 */
	final void open(HomeItem item) {
		if ("1".equals(item.getType())) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", "1"));
			params.add(new BasicNameValuePair("videoAlbum_id", item.getVideoid()));
			// Only the album's first 100 videos are asked for, in one page.
			params.add(new BasicNameValuePair("pageSize", "100"));
			// With no language saved, "0" is sent.
			params.add(new BasicNameValuePair("LanguageType", activity.prefs.getString("lgageType", "0")));
			params.add(new BasicNameValuePair("sort", "desc"));
			// The null activity tells LoaderCallback there is no album-screen spinner to hide.
			new AlbumRequestTask(new LoaderCallback(activity, null), params).start();
		} else {
			VideoItem video = new VideoItem();
			video.setVideoPlayID(item.getVideoid());
			video.setVideoTitle(item.getTitle());
			video.setVideoImage(item.getVideoPicAdd());
			video.setShareUrl(item.getVideoAdd());
			VideoSet set = new VideoSet();
			set.getItems().add(video);
			LoaderCallback.play(activity, set);
		}
	}
}
