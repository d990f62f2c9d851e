package com.cn.garreren;

import com.cn.garreren.constant.AppConstants;

/** The language popup's row for "hayu". */
class HayuClickListener extends WeiyuClickListener {

	HayuClickListener(UMainTabActivity activity) {
		super(activity, AppConstants.LANGUAGE_HAYU, "1");
	}
}
