/*
 * Builds the info page as a scroll view holding one inflated text view. The text is the title of
 * the VideoInfo extra, then, after a blank line, the brief of the first video in the "videoItem"
 * set. Both extras are read from the hosting activity's intent, where LoaderCallback.play puts
 * them.
 */
package com.cn.garreren;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;
import com.cn.garreren.myview.MyTextView;

import cn.ixtato.player.entity.VideoInfo;

/**
 * The info page of the oldest player screens: the video's title and the brief of its set.
 */
public class InfoPage extends Fragment {
	private final Activity activity;

	InfoPage(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		VideoInfo info = (VideoInfo) activity.getIntent().getSerializableExtra(VideoInfo.class.getName());
		VideoSet set = (VideoSet) activity.getIntent().getSerializableExtra("videoItem");
		// Without a VideoInfo the text starts empty, so a brief alone is shown after two line
		// breaks.
		String text = info == null ? "" : info.getTitle();
		// The brief is added only if the set exists, has a first video and that video's brief is
		// non-null; otherwise the title stands alone.
		if (set != null && !set.getItems().isEmpty() && ((VideoItem) set.getItems().get(0)).getBrief() != null) {
			text += "\n\n" + ((VideoItem) set.getItems().get(0)).getBrief();
		}
		ScrollView scroll = new ScrollView(activity);
		// The layout's root must be a MyTextView for this cast. It is inflated unattached so that
		// addView below attaches it once.
		MyTextView textView = (MyTextView) inflater.inflate(R.layout.u_play_item, scroll, false);
		textView.setText(text);
		scroll.addView(textView);
		return scroll;
	}
}
