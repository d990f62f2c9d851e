/*
 * Serves either player screen. Whichever constructor ran leaves one of play or play1 set, and
 * onPageSelected checks play first. Only pages 0 and 1 are marked. For MediaPlayActivity it also
 * records the previous and current page.
 */
package com.cn.garreren;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The oldest player screens' pager: the tab of the page shown is marked (orange text, the bar
 * under it), the other plain.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	/**
	 * Opaque ARGB colours: orange for the selected tab's text and dark grey for the other tab's.
	 */
	private static final int SELECTED = 0xFFFF8F00;
	private static final int NORMAL = 0xFF333333;
	private MediaPlayActivity play;
	private MediaPlay1Activity play1;

	PageChangeListener2(MediaPlayActivity activity) {
		play = activity;
	}

	PageChangeListener2(MediaPlay1Activity activity) {
		play1 = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (play != null) {
			// The old currentPage must be saved as previousPage before it is overwritten.
			play.previousPage = play.currentPage;
			play.currentPage = position;
			mark(position == 0, play.leftText, play.leftImage);
			mark(position == 1, play.rightText, play.rightImage);
		} else {
			mark(position == 0, play1.leftText, play1.leftImage);
			mark(position == 1, play1.rightText, play1.rightImage);
		}
	}

	private static void mark(boolean selected, TextView text, ImageView bar) {
		text.setTextColor(selected ? SELECTED : NORMAL);
		// INVISIBLE rather than GONE keeps the bar's space, so the tabs do not shift when the
		// selection moves.
		bar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
