/*
 * Contract for a tab indicator bound to a ViewPager; as a page change listener it receives the
 * pager's events itself.
 */
package com.cn.garreren.myview;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	/**
	 * Lets callers still receive page changes while the indicator listens to the pager.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void notifyDataSetChanged();
	
}
