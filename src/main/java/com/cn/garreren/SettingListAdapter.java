/*
 * Serves as both the adapter and the click handler of the settings list, which has exactly one
 * row; the row's label depends on the current LanguageConfig language, and a tap opens UAbout with
 * a slide transition.
 */
package com.cn.garreren;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.myview.MyTextView;

/** The settings list: its one row, About in the chosen language, opens UAbout. */
class SettingListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final UAuthorization activity;

	SettingListAdapter(UAuthorization context, UAuthorization activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// getCount returns 1, so getView and onItemClick only ever see position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return UAbout.class;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new MyTextView is created only when there is no recycled row to reuse.
		MyTextView row = convertView != null ? (MyTextView) convertView : new MyTextView(activity);
		row.setPadding(24, 24, 24, 24);
		// The language is read on every getView, so the label follows a language change once the
		// list redraws.
		String language = LanguageConfig.getInstance().getLanguage();
		if (AppConstants.LADING.equals(language)) {
			row.setText(R.string.about_hayu_button);
		} else if (AppConstants.SILAFU.equals(language)) {
			row.setText(R.string.about_lading_button);
		} else {
			row.setText(R.string.about_weiyu_button);
		}
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is ignored because the list has only one row.
		activity.startActivity(new Intent(activity, UAbout.class));
		activity.overridePendingTransition(R.anim.base_push_right_in, R.anim.base_push_left_out);
	}
}
