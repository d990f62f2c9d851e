package com.cn.garreren.model;

/**
 * The programme now on a live channel: {"t":"..."}.
 */
public class LiveDetailTitleBean {
	private String t;

	public String getT() {
		return t;
	}

}
