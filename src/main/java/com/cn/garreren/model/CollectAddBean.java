/*
 * Holds the three text fields of a collect reply. They can only be read.
 */
package com.cn.garreren.model;

/**
 * The reply to a collect: {"status","msg","collect_id"}.
 */
public class CollectAddBean {
	private String status;
	private String msg;
	private String collect_id;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getCollect_id() {
		return collect_id;
	}

}
