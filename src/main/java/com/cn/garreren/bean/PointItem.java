package com.cn.garreren.bean;

import com.cn.garreren.model.ChannelBean;

/**
 * A point page of the oldest version's point tab: a channel of the channel list (title, page id
 * as url).
 */
public class PointItem extends ChannelBean {
	private static final long serialVersionUID = 1L;
}
