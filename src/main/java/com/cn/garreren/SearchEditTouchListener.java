package com.cn.garreren;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on the search field brings up the keyboard, which focus alone does not. */
class SearchEditTouchListener implements View.OnTouchListener {
	private final USearchActivity activity;

	SearchEditTouchListener(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.searchEdit.requestFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.searchEdit, 0);
		}
		return false;
	}
}
