package com.cn.garreren;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the language popup's free area closes the popup. */
class HayuTouchListener implements View.OnTouchListener {
	private final UMainTabActivity activity;

	HayuTouchListener(UMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.popupWindow.dismiss();
		return true;
	}
}
