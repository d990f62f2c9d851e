/*
 * Feeds the search screen's hot-word list from activity.hotItems. The count, items and views all
 * read that list live, so changing it needs the adapter to be notified.
 */
package com.cn.garreren;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.util.StringTransform;

/** The search's hot words, one a row, in the chosen script. */
class HotWordAdapter extends BaseAdapter {
	private final USearchActivity activity;

	HotWordAdapter(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.hotItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.hotItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and its padding and size are set again each time.
		MyTextView text = convertView != null ? (MyTextView) convertView : new MyTextView(activity);
		text.setPadding(24, 16, 24, 16);
		text.setTextSize(16);
		// Only the shown text passes through StringTransform; HotWordClickListener puts the raw
		// word from hotItems into the search field.
		text.setText(StringTransform.transform((String) activity.hotItems.get(position)));
		return text;
	}
}
