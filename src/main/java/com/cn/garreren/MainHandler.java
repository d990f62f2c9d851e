/*
 * Bound to the main looper, so any thread may send to it. Any message, whatever it holds, moves
 * the banner pager to activity.currentPage.
 */
package com.cn.garreren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the banner page the auto-advance chose. */
class MainHandler extends Handler {
	private final UMainActivity activity;

	MainHandler(UMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(activity.currentPage);
	}
}
