/*
 * Keeps the banner caption, the dots and activity.currentPage in step with the page shown;
 * MainHandler later moves the pager to that currentPage.
 */
package com.cn.garreren;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/** The banner's page: its title, and its dot drawn as the current one (dot_n). */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final UMainActivity activity;

	PageChangeListener(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// The titles array and the dotGroup children are indexed by page position, so each needs
		// one entry per banner page.
		activity.titleView.setText(activity.titles[position]);
		// Every dot is reset on each change: the selected one gets dot_n and all the others dot_c.
		for (int i = 0; i < activity.dotGroup.getChildCount(); i++) {
			((RadioButton) activity.dotGroup.getChildAt(i))
					.setButtonDrawable(i == position ? R.drawable.dot_n : R.drawable.dot_c);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
