package com.cn.garreren.bitmap;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cn.garreren.utils.FinalBitmap;

/**
 * The older version's image loader: FinalBitmap's Glide loading, and its caches to clear.
 */
public class SelfFinalBitmap extends FinalBitmap {
	private final Context context;

	private SelfFinalBitmap(Context context) {
		super(context);
		this.context = context;
	}

	public static SelfFinalBitmap create(Context context) {
		return new SelfFinalBitmap(context);
	}

	/** Deletes the images on disk; call it off the main thread. */
	public void clearDiskCache() {
		Glide.get(context).clearDiskCache();
	}

	public void clearMemoryCache() {
		Glide.get(context).clearMemory();
	}
}
