/*
 * Opens the player for a tapped search result by copying its id, title, picture and page link into
 * a VideoItem and wrapping it in a one-item VideoSet for LoaderCallback.play.
 */
package com.cn.garreren;

import android.view.View;
import android.widget.AdapterView;

import com.cn.garreren.model.SearchItemsBean;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

/** A search result opens the player on that video. */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
	private final USearchActivity activity;

	SearchResultClickListener(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes searchResult's list, which SearchDataHandler grows by appending
		// each further page, so later pages' taps resolve too.
		SearchItemsBean item = activity.searchResult.getList().getItems().get(position);
		VideoItem video = new VideoItem();
		video.setVideoPlayID(item.getdDtailsid());
		video.setVideoTitle(item.getDretitle());
		video.setVideoImage(item.getiIagelink());
		video.setShareUrl(item.getPagelink());
		VideoSet set = new VideoSet();
		set.getItems().add(video);
		LoaderCallback.play(activity, set);
	}
}
