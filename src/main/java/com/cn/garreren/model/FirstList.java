/*
 * Holds a channel's type and title with the list of its items.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel section of the home list: its title and items.
 */
public class FirstList {
	private String channelType;
	private String channelTitle;
	/**
	 * Has no initializer, so getItemList returns null until setItemList is called.
	 */
	private ArrayList<PointBean> itemList;

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public ArrayList<PointBean> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<PointBean> itemList) {
		this.itemList = itemList;
	}

}
