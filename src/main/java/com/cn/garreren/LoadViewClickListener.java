package com.cn.garreren;

import android.view.View;

/** The live tab's offline view: a tap tries again. */
class LoadViewClickListener implements View.OnClickListener {
	private final ULiveActivity activity;

	LoadViewClickListener(ULiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
