package com.cn.garreren.model;

/**
 * An upload activity.
 */
public class HuodongBean {
	public String title;
	public String eid;
}
