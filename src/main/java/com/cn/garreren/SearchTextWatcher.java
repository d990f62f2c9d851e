package com.cn.garreren;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Emptying the search field brings the hot words back in place of the results. */
class SearchTextWatcher implements TextWatcher {
	private final USearchActivity activity;

	SearchTextWatcher(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() == 0) {
			activity.hotListView.setVisibility(View.VISIBLE);
			activity.linearView.setVisibility(View.GONE);
		}
	}
}
