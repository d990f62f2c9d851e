/*
 * The status and the list of collected entries.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The collect list reply: {"status":"success","data":[...]}.
 */
public class CollectSelectBean {
	private String status;
	/**
	 * Starts empty, so getData returns an empty list, not null, when data is never assigned.
	 */
	private List<CollectData> data = new ArrayList<CollectData>();

	public String getStatus() {
		return status;
	}

	public List<CollectData> getData() {
		return data;
	}

}
