package com.cn.garreren;

import android.view.View;

/** The point tab's retry view: the spinner shows and the pages load again. */
class RetryClickListener implements View.OnClickListener {
	private final UPointActivity activity;

	RetryClickListener(UPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.loadingBarBackground.setVisibility(View.VISIBLE);
		activity.netLayout.setVisibility(View.GONE);
		activity.loadPoints();
	}
}
