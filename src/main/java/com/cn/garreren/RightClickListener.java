package com.cn.garreren;

/** The pager tab of page 1. */
class RightClickListener extends LeftClickListener {
	RightClickListener(MediaPlayActivity activity) {
		super(activity, 1);
	}
}
