package com.cn.garreren.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose sideways swipes are not taken by its parents (the sliding menu).
 */
public class NoInteruViewPager extends ViewPager {

	public NoInteruViewPager(Context context) {
		super(context);
	}

	public NoInteruViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}
