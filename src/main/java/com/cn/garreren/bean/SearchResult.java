package com.cn.garreren.bean;

import com.cn.garreren.model.SearchResultBean;

/**
 * A page of search results: {"list":{"total":"N","items":[...]}}.
 */
public class SearchResult extends SearchResultBean {
}
