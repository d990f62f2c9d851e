package com.cn.garreren;

import com.cn.garreren.constant.AppConstants;

/** The header's language popup row for "lading". */
class LadingDialogListener extends WeiyuClickListener {

	LadingDialogListener(UMainTabActivity activity) {
		super(activity, AppConstants.LANGUAGE_LADING, "2");
	}
}
