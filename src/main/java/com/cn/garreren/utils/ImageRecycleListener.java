package com.cn.garreren.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Frees the images of a list row when the list recycles it: the image views with these ids are
 * emptied.
 */
public class ImageRecycleListener implements AbsListView.RecyclerListener {
	private final int[] imageViewIds;

	public ImageRecycleListener(int[] imageViewIds) {
		this.imageViewIds = imageViewIds;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		for (int id : imageViewIds) {
			View image = view.findViewById(id);
			if (image instanceof ImageView) {
				((ImageView) image).setImageDrawable(null);
			}
		}
	}
}
