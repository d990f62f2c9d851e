package com.cn.garreren;

/** The header's language popup row for "weiyu". */
class WeiyuDialogListener extends WeiyuClickListener {

	WeiyuDialogListener(UMainTabActivity activity) {
		super(activity);
	}
}
