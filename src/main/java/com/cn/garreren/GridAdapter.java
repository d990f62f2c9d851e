package com.cn.garreren;

import android.view.View;
import android.view.ViewGroup;

import com.cn.garreren.model.HomeItem;
import com.cn.garreren.util.ExitHintHelper;

/**
 * The home page's two-column grid: a 16:9 picture of half the screen less 20 px over a 36dp
 * title, as UMainActivity sizes the grid.
 */
class GridAdapter extends PointGridAdapter {
	private final UMainActivity activity;

	GridAdapter(UMainActivity activity) {
		super(activity, activity.dataSource.getGridItems());
		this.activity = activity;
	}

	@Override
	String title(Object item) {
		return ((HomeItem) item).getTitle();
	}

	@Override
	String image(Object item) {
		return ((HomeItem) item).getVideoPicAdd();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.u_item_image).getLayoutParams().height =
				(activity.screenWidth - 20) / 2 * 9 / 16;
		view.findViewById(R.id.u_item_title).getLayoutParams().height =
				ExitHintHelper.dip2px(activity, 36.0F);
		return view;
	}
}
