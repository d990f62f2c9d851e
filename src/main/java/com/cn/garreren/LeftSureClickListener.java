package com.cn.garreren;

import android.app.Dialog;

/** The update dialog's confirm on the left (Latin and Cyrillic layouts): the same download. */
class LeftSureClickListener extends SureClickListener {

	LeftSureClickListener(UMainTabActivity activity, Dialog dialog, String url) {
		super(activity, dialog, url);
	}
}
