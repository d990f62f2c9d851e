package com.cn.garreren;

/** The search button of the Latin and Cyrillic layout (on the left). */
class SearchAltClickListener extends SearchClickListener {

	SearchAltClickListener(USearchActivity activity) {
		super(activity);
	}
}
