package com.cn.garreren;

import android.content.Context;
import android.os.Message;
import android.widget.BaseAdapter;

import com.cn.garreren.bean.SearchResult;
import com.cn.garreren.callback.LiveCallback;

/**
 * A further page of the search (the footer pull): its results join the grid; past the last
 * page the page number goes back. The footer closes.
 */
class SearchDataHandler extends LiveCallback {
	private final USearchActivity activity;

	SearchDataHandler(Context context, USearchActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		activity.pullRefreshView.resetHeader();
		SearchResult page = (SearchResult) msg.obj;
		if (page == null || page.getList() == null || page.getList().getItems().isEmpty()) {
			USearchActivity.pageIndex--;
			return;
		}
		activity.searchResult.getList().getItems().addAll(page.getList().getItems());
		((BaseAdapter) activity.resultGrid.getAdapter()).notifyDataSetChanged();
	}
}
