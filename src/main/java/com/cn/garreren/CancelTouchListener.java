package com.cn.garreren;

/** The same for the popup of the Arabic-script header. */
class CancelTouchListener extends HayuTouchListener {

	CancelTouchListener(UMainTabActivity activity) {
		super(activity);
	}
}
