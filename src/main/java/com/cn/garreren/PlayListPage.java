/*
 * Builds a two-column grid of video titles from the VideoSet in the host activity's "videoItem"
 * intent extra, and plays the tapped video in the MediaPlayFragment found at R.id.ll_play_area.
 * The grid's positions and the items list share one order, so a tap's position picks the same
 * video whose title was shown.
 */
package com.cn.garreren;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

import java.util.ArrayList;
import java.util.List;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;

/**
 * The series page of the oldest player screens: the videos of the intent's "videoItem" set; a
 * tap plays that video in the player.
 */
public class PlayListPage extends Fragment {
	private final Activity activity;

	PlayListPage(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		VideoSet set = (VideoSet) activity.getIntent().getSerializableExtra("videoItem");
		// A missing extra gives an empty list, so the grid shows no items rather than failing; the
		// list is final so the click listener below can read it.
		final List items = set == null ? new ArrayList() : set.getItems();
		ArrayList<String> titles = new ArrayList<String>();
		for (Object item : items) {
			titles.add(((VideoItem) item).getVideoTitle());
		}
		GridView grid = new GridView(activity);
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(activity, R.layout.u_play_item, titles));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VideoItem item = (VideoItem) items.get(position);
				VideoInfo info = new VideoInfo();
				// Flag 100 is the value PlayerListener reads as on demand, which picks the
				// on-demand tracker.
				info.setFlag(100);
				info.setTitle(item.getVideoTitle());
				info.setVid(item.getId());
				((MediaPlayFragment) getFragmentManager().findFragmentById(R.id.ll_play_area)).playVideo(info);
			}
		});
		return grid;
	}
}
