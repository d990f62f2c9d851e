/*
 * Closes the about screen on click and plays the slide-out animation.
 */
package com.cn.garreren;

import android.view.View;

/** The about screen's back button. */
class AboutBackClickListener implements View.OnClickListener {
	private final UAbout activity;

	AboutBackClickListener(UAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// This must come right after finish so the given animations replace the default exit
		// transition.
		activity.overridePendingTransition(R.anim.base_push_left_in, R.anim.base_push_right_out);
	}
}
