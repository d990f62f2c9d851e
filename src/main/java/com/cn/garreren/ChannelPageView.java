package com.cn.garreren;

/** MediaPlay1Activity's first page: the series. */
public class ChannelPageView extends PlayListPage {
	ChannelPageView(MediaPlay1Activity activity) {
		super(activity);
	}
}
