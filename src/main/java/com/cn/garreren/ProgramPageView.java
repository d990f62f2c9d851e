package com.cn.garreren;

/** MediaPlay1Activity's second page: the info. */
public class ProgramPageView extends InfoPage {
	ProgramPageView(MediaPlay1Activity activity) {
		super(activity);
	}
}
