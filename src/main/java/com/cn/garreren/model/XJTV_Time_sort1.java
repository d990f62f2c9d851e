/*
 * Orders programmes by comparing their time periods as text, which matches time order for
 * zero-padded times, so "09:00" sorts before "19:00".
 */
package com.cn.garreren.model;

import java.util.Comparator;

/**
 * Orders programmes by their time ("HH:mm-HH:mm").
 */
public class XJTV_Time_sort1 implements Comparator<ProItemData> {
	@Override
	public int compare(ProItemData one, ProItemData two) {
		// String.valueOf turns a null period into "null", so a missing period still compares
		// without throwing.
		return String.valueOf(one.getTimeperiod()).compareTo(String.valueOf(two.getTimeperiod()));
	}
}
