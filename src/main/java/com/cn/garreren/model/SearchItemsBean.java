/*
 * Holds one search hit. Gson's @SerializedName maps each upper-case key to a field, so a field may
 * be renamed freely, but each annotation string must match the reply's key exactly. There are no
 * setters, so the values come from parsing.
 */
package com.cn.garreren.model;

import com.google.gson.annotations.SerializedName;

/**
 * A search result, under the search service's upper-case keys.
 */
public class SearchItemsBean {
	@SerializedName("DETAILSID")
	private String dDtailsid;
	@SerializedName("IMAGELINK")
	private String iIagelink;
	@SerializedName("PAGELINK")
	private String pagelink;
	@SerializedName("DRETITLE")
	private String dretitle;
	@SerializedName("SOURCEDB_ID")
	private String sourcedbID;

	public String getdDtailsid() {
		return dDtailsid;
	}

	public String getiIagelink() {
		return iIagelink;
	}

	public String getPagelink() {
		return pagelink;
	}

	public String getDretitle() {
		return dretitle;
	}

	public String getSourcedbID() {
		return sourcedbID;
	}

}
