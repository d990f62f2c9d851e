package com.cn.garreren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The days of the live player's week bar.
 */
public class DateUtil {

	/**
	 * The dates (yyyyMMdd) of this week, Sunday to Saturday, in the bar's order: Saturday at 0,
	 * Friday, Thursday, Wednesday, Tuesday, Monday, Sunday at 6 (read right to left, the week
	 * runs in order).
	 */
	public static String[] getDate() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String[] dates = new String[7];
		for (int i = 6; i >= 0; i--) {
			dates[i] = format.format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}
}
