/*
 * A ListView that sets its selector to the app_list_corner_shape drawable whenever a touch goes
 * down on a row, then leaves touch interception to ListView.
 */
package com.cn.garreren.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cn.garreren.R;

public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context) {
		super(context);
	}

	/*
	 * ListView拦截用户的触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// 用户的第一次点击按下，先判断用户在哪个位置点击的
		case MotionEvent.ACTION_DOWN:
			// pointToPosition returns -1 for a touch outside any row, and then the selector is
			// left unchanged; every row branch below sets the same drawable.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != -1) {
				if (position == 0) {
					if (position == getAdapter().getCount() - 1) {
						setSelector(R.drawable.app_list_corner_shape);
					} else {
						setSelector(R.drawable.app_list_corner_shape);
					}

				} else if (position == getAdapter().getCount() - 1) {
					setSelector(R.drawable.app_list_corner_shape);
				} else {
					setSelector(R.drawable.app_list_corner_shape);
				}

			}
			break;
		}
		// The result always comes from ListView, so this override never intercepts a touch on its
		// own.
		return super.onInterceptTouchEvent(ev);
	}
}
