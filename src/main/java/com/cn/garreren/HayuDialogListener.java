package com.cn.garreren;

import com.cn.garreren.constant.AppConstants;

/** The header's language popup row for "hayu". */
class HayuDialogListener extends WeiyuClickListener {

	HayuDialogListener(UMainTabActivity activity) {
		super(activity, AppConstants.LANGUAGE_HAYU, "1");
	}
}
