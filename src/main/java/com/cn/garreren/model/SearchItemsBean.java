package com.cn.garreren.model;

/**
 * A search result.
 */
public class SearchItemsBean {
	private String dDtailsid;
	private String iIagelink;
	private String pagelink;
	private String dretitle;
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
