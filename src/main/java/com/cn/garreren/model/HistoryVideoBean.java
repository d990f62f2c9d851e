package com.cn.garreren.model;

import java.util.List;

/**
 * A page of the play history: {"code":0,"list":[...]}; code -404 has no history.
 */
public class HistoryVideoBean {
	public int code;
	public List<HistoryVideoListBean> list;
}
