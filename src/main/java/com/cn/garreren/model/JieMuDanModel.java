package com.cn.garreren.model;

/**
 * A programme of the schedule: start and end in epoch seconds, title.
 */
public class JieMuDanModel {
	private String st;
	private String et;
	private String t;

	public String getSt() {
		return st;
	}

	public String getEt() {
		return et;
	}

	public String getT() {
		return t;
	}

}
