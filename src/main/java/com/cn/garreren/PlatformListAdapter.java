/*
 * Acts as both the list's adapter and its click listener over the platform array ShareSDK returns
 * at construction. The rows therefore stay the same for the adapter's life. Each row's check mark
 * follows isValid, which is read again on every getView.
 */
package com.cn.garreren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share platforms, each checked while it holds an account. A tap on a checked one removes
 * its account; on another it signs in, and the result reaches the screen (its
 * PlatformActionListener).
 */
class PlatformListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final UAuthorization activity;
	private final Platform[] platforms;

	PlatformListAdapter(UAuthorization activity) {
		this.activity = activity;
		this.platforms = ShareSDK.getPlatformList(activity);
	}

	@Override
	public int getCount() {
		return platforms.length;
	}

	@Override
	public Object getItem(int position) {
		return platforms[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its padding, so only a new row sets it.
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = new CheckedTextView(activity);
			row.setPadding(24, 24, 24, 24);
		}
		row.setText(platforms[position].getName());
		row.setChecked(platforms[position].isValid());
		// isChecked is read back right after setChecked, so the drawable always matches the
		// platform's current state.
		row.setCheckMarkDrawable(row.isChecked() ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Platform platform = platforms[position];
		if (platform.isValid()) {
			// Removing the account takes effect at once, so notifyDataSetChanged redraws the row
			// unchecked.
			platform.removeAccount();
			notifyDataSetChanged();
		} else {
			// The screen is made the action listener before showUser starts the sign-in, so it
			// receives the result.
			platform.setPlatformActionListener(activity);
			platform.showUser(null);
		}
	}
}
