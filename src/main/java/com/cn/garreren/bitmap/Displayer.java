package com.cn.garreren.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Display interface: show a loaded image or the fail image
 * 
 */
public abstract interface Displayer {
	public abstract void loadCompletedisplay(ImageView imageView,
			Bitmap bitmap, BitmapDisplayConfig config);

	/**
	 * It gets no BitmapDisplayConfig; the bitmap passed is the one shown.
	 */
	public abstract void loadFailDisplay(ImageView imageView, Bitmap bitmap);
}
