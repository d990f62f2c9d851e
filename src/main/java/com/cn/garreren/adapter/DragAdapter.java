package com.cn.garreren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cn.garreren.R;
import com.cn.garreren.model.LiveSum;

import java.util.List;

/**
 * The owned channels of the channel picker, moved in and out as in OtherAdapter; in edit mode
 * they show selected and can be dragged to another place.
 */
public class DragAdapter extends OtherAdapter {
	/** Edit mode: taps move channels and long presses drag them. */
	public boolean EDIT_TRUE = false;

	public DragAdapter(Context context, List<LiveSum> channelList) {
		super(context, channelList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.text_item).setSelected(EDIT_TRUE && !isBlank(position));
		return view;
	}

	/** Moves the channel at from to to. */
	public void exchange(int from, int to) {
		list.add(to, list.remove(from));
		notifyDataSetChanged();
	}
}
