package com.cn.garreren;

/** The pager tab of page 0. */
class LeftPanelClickListener extends LeftClickListener {
	LeftPanelClickListener(MediaPlay1Activity activity) {
		super(activity, 0);
	}
}
