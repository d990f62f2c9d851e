package com.cn.garreren.utils;

import java.util.Locale;

/**
 * Play times for the labels, in Western digits whatever the locale.
 */
public class TimeHelper {
	private static final TimeHelper INSTANCE = new TimeHelper();

	public static TimeHelper getInstance() {
		return INSTANCE;
	}

	/** A time in ms as "HH:mm:ss". */
	public String getMillTimeToWest(long millis) {
		long seconds = Math.max(0, millis / 1000);
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
