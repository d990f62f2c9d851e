/*
 * Grid that swallows each move event before dispatch, so neither its children nor its own
 * scrolling ever see a drag, while taps and other actions pass through as usual.
 */
package com.cn.garreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridViewMain extends GridView {

	public MyGridViewMain(Context context) {
		super(context);
	}
	public MyGridViewMain(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyGridViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev){
		// Returning true reports the move as handled without passing it on.
		if(ev.getAction() == MotionEvent.ACTION_MOVE){
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

}
