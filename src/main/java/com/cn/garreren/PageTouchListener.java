package com.cn.garreren;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the banner, the scroll view around it leaves the swipe to the banner and
 * the auto-advance waits (pendingCount 1).
 */
class PageTouchListener implements View.OnTouchListener {
	private final UMainActivity activity;

	PageTouchListener(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touching = event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL;
		activity.pendingCount = touching ? 1 : 0;
		v.getParent().requestDisallowInterceptTouchEvent(touching);
		return false;
	}
}
