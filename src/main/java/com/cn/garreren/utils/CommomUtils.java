/*
 * Static helpers that read what they need from the given Context or Activity, return at once and
 * keep no state between calls. Besides the toasts, they format the current time, read the login
 * from the user_info preferences, copy a partner video model into a player Intent, and turn the
 * Wi-Fi address into dotted form.
 */
package com.cn.garreren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.utlis.RxImageUtils;
import com.cn.utlis.RxNetUtils;

import cn.ixtato.player.entity.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The older version's shared helpers: network check and toasts, the logged-in user, screen size.
 */
public class CommomUtils {

	public static boolean isConnected(Context context) {
		return RxNetUtils.isAvailable(context);
	}

	/** "No network" in the chosen language. */
	public static void not_netToast(Context context) {
		String lgage = MyLanguage.getInstance().getLgage();
		// Any language other than "lading" or "slf", null included, falls back to the alb message.
		int text = "lading".equals(lgage) ? R.string.lad_net_wrong
				: "slf".equals(lgage) ? R.string.slf_net_wrong : R.string.alb_net_wrong;
		UCNTVUtils.showToast(context, text, context.getAssets());
	}

	public static void toast_string(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toast_string(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** For XListView.setRefreshTime. */
	public static String getLastUpdataTime() {
		// A fresh formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the default locale and time zone.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	/** For the pull-to-refresh label. */
	public static String getLastUpdataTime2() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The logged-in user's id, null when no one is logged in. */
	public static String getUserId(Context context) {
		SharedPreferences user = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The "username" default marks a nickname that was never stored. A user counts as logged
		// in only when a nickname is present and user_seq_id is non-blank.
		String nicknm = user.getString("nicknm", "username");
		String userId = user.getString("user_seq_id", null);
		if ("username".equals(nicknm) || userId == null || userId.trim().length() == 0) {
			return null;
		}
		return userId;
	}

	/** What MediaPlaySingleActivity needs to play a partner video. */
	public static void setXiyouVideoInfo(Intent intent, XiYouPlayModel xiyouModel) {
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPort(true);
		videoInfo.setFlag(100);
		videoInfo.setRate(201);
		// Each model field is trimmed before use, so a null title, playid or thumbpath throws
		// NullPointerException; playlink is passed untrimmed.
		videoInfo.setTitle(xiyouModel.getTitle().trim());
		// The same trimmed playid serves as the channel id, the vid and the pid extra.
		videoInfo.setChannelId(xiyouModel.getPlayid().trim());
		videoInfo.setVid(xiyouModel.getPlayid().trim());
		intent.putExtra(VideoInfo.class.getName(), videoInfo);
		intent.putExtra("pid", xiyouModel.getPlayid().trim());
		intent.putExtra("shareTitle", xiyouModel.getTitle().trim());
		intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim());
		intent.putExtra("shareUrl", xiyouModel.getPlaylink());
		intent.putExtra("xiyou", true);
		intent.putExtra("xiyouModel", xiyouModel);
	}

	public static int dp2px(Context context, int dp) {
		return RxImageUtils.dp2px(context, dp);
	}

	/** {width, height} of the screen in pixels. */
	public static int[] getDisplay(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	/** The device's Wi-Fi address as a.b.c.d, "" when there is none. */
	public static String aquireIp(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing WifiManager and an unset address both give 0, which is returned as "".
		int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return "";
		}
		// The int holds the address low byte first, so 0x0100A8C0 gives 192.168.0.1. The & 0xff
		// masks discard the sign bits that >> carries in.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
