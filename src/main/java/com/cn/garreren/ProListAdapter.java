/*
 * Renders each programme of a live channel's list as one text row, colouring the programme that
 * ExitHintHelper reports as on now.
 */
package com.cn.garreren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.adapter.SimpleBaseAdapter;
import com.cn.garreren.model.ProgramItem;
import com.cn.garreren.util.ExitHintHelper;

import java.util.List;

/** The live channel's programmes ("prolist"), the one on now in orange. */
class ProListAdapter extends SimpleBaseAdapter {

	ProListAdapter(Context context, MediaPlayActivity activity) {
		this(context, activity.proList);
	}

	ProListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated layout's root is used directly as the TextView, and a recycled row is
		// reused as is.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.u_play_item, parent, false));
		String name = ((ProgramItem) list.get(position)).getName();
		view.setText(name);
		// Colours are ARGB: opaque orange for the current programme, opaque dark grey for the
		// others.
		view.setTextColor(ExitHintHelper.isCurrentProgram(name) ? 0xFFFF8F00 : 0xFF333333);
		return view;
	}
}
