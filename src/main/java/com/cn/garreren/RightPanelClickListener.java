package com.cn.garreren;

/** The pager tab of page 1. */
class RightPanelClickListener extends LeftClickListener {
	RightPanelClickListener(MediaPlay1Activity activity) {
		super(activity, 1);
	}
}
