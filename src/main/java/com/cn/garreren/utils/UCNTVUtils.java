package com.cn.garreren.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.utlis.RxImageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The older version's helpers: toasts in the language's font, live channel ids, programme times,
 * image loading.
 */
public class UCNTVUtils {

	/** A toast of the string in the font of the chosen language. */
	public static void showToast(Context context, int resId, AssetManager assets) {
		boolean alb = !"lading".equals(MyLanguage.getInstance().getLgage())
				&& !"slf".equals(MyLanguage.getInstance().getLgage());
		toast(context, resId, assets, alb ? Constant.FONTS_ALB : Constant.FONTS_SLF_LD);
	}

	/** A toast in the Arabic-script font whatever the language. */
	public static void showToastALB(Context context, int resId, AssetManager assets) {
		toast(context, resId, assets, Constant.FONTS_ALB);
	}

	private static void toast(Context context, int resId, AssetManager assets, String font) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		TextView text = (TextView) view.findViewById(R.id.toast);
		text.setText(resId);
		text.setTypeface(Typeface.createFromAsset(assets, font));
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/** The channel id of a live address (Constant.lIVEURLPRE + id), e.g. "cctv6". */
	public static String getString(String url) {
		if (url == null) {
			return null;
		}
		String id = url.substring(url.lastIndexOf('=') + 1);
		return id.replace("pa://cctv_p2p_hd", "");
	}

	/** Whether now lies in a programme's "HH:mm-HH:mm". */
	public static boolean compareToTime(String timeperiod) {
		try {
			String[] times = timeperiod.split("-");
			Calendar now = Calendar.getInstance();
			int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			return minutes(times[0]) <= minute && minute < minutes(times[1]);
		} catch (Exception e) {
			return false;
		}
	}

	private static int minutes(String time) {
		String[] hm = time.trim().split(":");
		return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
	}

	public static int dip2px(Context context, float dip) {
		return RxImageUtils.dp2px(context, dip);
	}

	public static void myLogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Loads the image at url into the view; the cache lies in the app's cache directory. */
	public static void getLoadImage(String cacheDir, String url, ImageView imageView) {
		SelfFinalBitmap.create(imageView.getContext()).display(imageView, url);
	}

	public static void getLoadImage1(String cacheDir, String url, ImageView imageView) {
		getLoadImage(cacheDir, url, imageView);
	}

	/** A play time in ms as "HH:mm:ss". */
	public static String parseTime2String(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		return format.format(new Date(time));
	}
}
