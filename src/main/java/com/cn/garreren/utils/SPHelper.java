package com.cn.garreren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.garreren.App;

/**
 * Flags kept in the app's "config" preferences.
 */
public class SPHelper {
	private static final SPHelper INSTANCE = new SPHelper();
	private static final String FIRST_MEDIA = "isFirstMedia";

	public static SPHelper getInstence() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Whether no player screen has shown its gesture hints yet. */
	public boolean isFirstMedia() {
		return prefs().getBoolean(FIRST_MEDIA, true);
	}

	/** Records that the gesture hints have been shown. */
	public void hasClickMedia() {
		prefs().edit().putBoolean(FIRST_MEDIA, false).commit();
	}
}
