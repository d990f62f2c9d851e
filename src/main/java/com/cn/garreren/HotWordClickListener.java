package com.cn.garreren;

import android.view.View;
import android.widget.AdapterView;

/** A hot word goes into the search field and is searched for. */
class HotWordClickListener implements AdapterView.OnItemClickListener {
	private final USearchActivity activity;

	HotWordClickListener(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchEdit.setText((String) activity.hotItems.get(position));
		new SearchClickListener(activity).onClick(view);
	}
}
