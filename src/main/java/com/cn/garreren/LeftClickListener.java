package com.cn.garreren;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

/** A tab of the oldest player screens' pager: shows its page (0 the series, 1 the info). */
class LeftClickListener implements View.OnClickListener {
	private final Activity activity;
	private final int page;

	LeftClickListener(MediaPlayActivity activity) {
		this(activity, 0);
	}

	LeftClickListener(Activity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
	}
}
