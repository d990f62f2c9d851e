package com.cn.garreren;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.model.AlbumItem;
import com.cn.garreren.model.AlbumList;

/**
 * A page of albums joins the grid after the ones shown; past the last page the page number goes
 * back, so the next pull asks for it again. The spinner and the pull end.
 */
class PageLoaderListener extends LiveCallback {
	private final PointMoiveActivity activity;

	PageLoaderListener(Context context, PointMoiveActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AlbumList page = (AlbumList) msg.obj;
		activity.loadingAnim.setVisibility(View.GONE);
		activity.progressBackground.setVisibility(View.GONE);
		activity.pullRefreshView.onHeaderRefreshComplete();
		if (page == null || page.getItems().isEmpty()) {
			if (activity.page > 1) {
				activity.page--;
			}
			return;
		}
		if (activity.albumList == null) {
			activity.albumList = page;
		} else {
			activity.albumList.getItems().addAll(page.getItems());
		}
		activity.gridView.setAdapter(new PointGridAdapter(activity, activity.albumList.getItems()) {
			@Override
			String title(Object item) {
				return ((AlbumItem) item).getTitle();
			}

			@Override
			String image(Object item) {
				return ((AlbumItem) item).getVideo_album_bigpic();
			}
		});
	}
}
