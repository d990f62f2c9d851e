package com.cn.garreren;

import com.cn.garreren.constant.AppConstants;

/** The language popup's row for "lading". */
class LadingClickListener extends WeiyuClickListener {

	LadingClickListener(UMainTabActivity activity) {
		super(activity, AppConstants.LANGUAGE_LADING, "2");
	}
}
