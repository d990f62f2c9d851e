/*
 * Starts a new search from the field's trimmed text, beginning at page 1.
 */
package com.cn.garreren;

import android.view.View;

/** The search button: the typed words, page 1. Nothing happens for empty text. */
class SearchClickListener implements View.OnClickListener {
	private final USearchActivity activity;

	SearchClickListener(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String word = activity.searchEdit.getText().toString().trim();
		// The isLoading check stops a second request while one is running; SearchCallback sets and
		// clears it.
		if (word.length() == 0 || activity.isLoading) {
			return;
		}
		activity.keyword = word;
		// pageIndex is static, so resetting it here restarts the footer pulls' page count for the
		// new keyword.
		USearchActivity.pageIndex = 1;
		activity.progressLayout.setVisibility(View.VISIBLE);
		SearchCallback.request(activity, activity.messageHandler);
	}
}
