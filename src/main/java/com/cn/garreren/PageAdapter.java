/*
 * Serves the home banner pages from a list of prebuilt views. Each position is paired with the
 * banner at the same index in dataSource, so both lists need the same length and order.
 */
package com.cn.garreren;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.garreren.model.HomeItem;
import com.cn.garreren.util.ExitHintHelper;

import java.util.List;

/** The home banner: one picture per banner item; a tap opens it as a grid item would. */
class PageAdapter extends PagerAdapter {
	private final UMainActivity activity;
	private final List pageViews;

	PageAdapter(UMainActivity activity, List pageViews) {
		this.activity = activity;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The same ImageView is added and returned as the page key, which isViewFromObject
		// compares by identity.
		ImageView view = (ImageView) pageViews.get(position);
		final HomeItem item = (HomeItem) activity.dataSource.getBanners().get(position);
		// The picture is loaded again each time the page is created, with the app's cache
		// directory passed along.
		ExitHintHelper.loadImage(activity.getCacheDir().getPath(), item.getVideoPicAdd(), view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A banner tap goes through the same album or single-video choice as a grid tap.
				new GridItemClickListener(activity).open(item);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view frees it from its parent, so the same view can be added again when the
		// pager returns to that page.
		container.removeView((View) object);
	}
}
