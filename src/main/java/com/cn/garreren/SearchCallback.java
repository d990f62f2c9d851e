package com.cn.garreren;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cn.garreren.bean.SearchResult;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.SearchItemsBean;
import com.cn.garreren.parser.JsonTools;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The first page of a search: the results replace the hot words, under the keyword and the
 * number found; the spinner ends.
 */
class SearchCallback extends LiveCallback {
	private final USearchActivity activity;

	SearchCallback(Context context, USearchActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		activity.progressLayout.setVisibility(View.GONE);
		SearchResult result = (SearchResult) msg.obj;
		boolean found = result != null && result.getList() != null;
		activity.searchResult = found ? result : null;
		activity.bottomText.setText(activity.keyword + " ("
				+ (found ? result.getList().getTotal() : "0") + ")");
		activity.resultGrid.setAdapter(new PointGridAdapter(activity,
				found ? result.getList().getItems() : new ArrayList()) {
			@Override
			String title(Object item) {
				return ((SearchItemsBean) item).getDretitle();
			}

			@Override
			String image(Object item) {
				return ((SearchItemsBean) item).getiIagelink();
			}
		});
		activity.hotListView.setVisibility(View.GONE);
		activity.linearView.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks for page USearchActivity.pageIndex of the keyword on a worker thread; the page
	 * (a SearchResult, null if the request failed) goes to target.
	 */
	static void request(USearchActivity activity, final Handler target) {
		final String url;
		try {
			url = activity.searchUrl + URLEncoder.encode(activity.keyword, "UTF-8")
					+ activity.languageParam + "&page=" + USearchActivity.pageIndex;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		activity.isLoading = true;
		new Thread() {
			@Override
			public void run() {
				String json = HttpApi.sendDataByHttpClientGet(url);
				target.obtainMessage(0, JsonTools.stringToBean(json, SearchResult.class))
						.sendToTarget();
			}
		}.start();
	}
}
