package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A live category: a row of live_china_record or live_tv_record.
 */
public class LiveSum implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String url;
	public String myorder;
	public String isshowi;
}
