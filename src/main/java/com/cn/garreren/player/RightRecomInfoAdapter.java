/*
 * Inflates right_info_item for a row only when ListView offers no recycled view, then sets the
 * title at that position from the list held by SimpleBaseAdapter.
 */
package com.cn.garreren.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * The rows of the player's right-hand list: one title each.
 */
public class RightRecomInfoAdapter extends SimpleBaseAdapter<String> {

	public RightRecomInfoAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below requires the layout's root to be a TextView, or it throws
			// ClassCastException.
			convertView = LayoutInflater.from(context).inflate(R.layout.right_info_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
