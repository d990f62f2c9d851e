package com.cn.garreren.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ImageView;

import com.cn.garreren.utils.UCNTVUtils;

/**
 * The oldest version's names for the older helpers of UCNTVUtils: the hint toast in the
 * language's font, dp sizes, image loading, logging, the programme on now.
 */
public class ExitHintHelper extends UCNTVUtils {

	public static void showHint(Context context, int resId, AssetManager assets) {
		showToast(context, resId, assets);
	}

	public static void show(Context context, int resId, AssetManager assets) {
		showToast(context, resId, assets);
	}

	public static void loadImage(String cacheDir, String url, ImageView imageView) {
		getLoadImage(cacheDir, url, imageView);
	}

	public static void cacheImage(String cacheDir, String url, ImageView imageView) {
		getLoadImage(cacheDir, url, imageView);
	}

	public static void log(String tag, String msg) {
		myLogD(tag, msg);
	}

	/** Whether a programme is on now; its name begins with its time period ("19:00-19:30 news"). */
	public static boolean isCurrentProgram(String name) {
		return compareToTime(name.split(" ")[0]);
	}
}
