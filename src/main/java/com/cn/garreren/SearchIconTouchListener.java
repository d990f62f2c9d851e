package com.cn.garreren;

/** The same for the search field's icon. */
class SearchIconTouchListener extends SearchEditTouchListener {

	SearchIconTouchListener(USearchActivity activity) {
		super(activity);
	}
}
