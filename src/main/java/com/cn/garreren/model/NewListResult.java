/*
 * Wraps the list of entries.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The NEWPOINTLISTURL reply: {"itemList":[...]}.
 */
public class NewListResult {
	/**
	 * Starts empty, but setItemList can replace it with null.
	 */
	private List<NewListModel> itemList = new ArrayList<NewListModel>();

	public List<NewListModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<NewListModel> itemList) {
		this.itemList = itemList;
	}

}
