/*
 * Pairs the reply's status string with its video list; data starts empty rather than null.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner video list: {"status":"success","data":[...]}.
 */
public class XiYouResult {
	private String status;
	private List<XiYouPlayModel> data = new ArrayList<XiYouPlayModel>();

	public String getStatus() {
		return status;
	}

	public List<XiYouPlayModel> getData() {
		return data;
	}

}
