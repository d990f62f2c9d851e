/*
 * Holds one page of partner search hits with the page count; totalpages stays 0 when the reply
 * leaves it unset.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner search reply: {"data":[...],"totalpages":N}.
 */
public class XiYouSearchResult {
	private List<XiYouPlayModel> data = new ArrayList<XiYouPlayModel>();
	private int totalpages;

	public List<XiYouPlayModel> getData() {
		return data;
	}

	public int getTotalpages() {
		return totalpages;
	}

}
