package com.cn.garreren.util;

import com.cn.evlerix.LanguageSwitchUtil;

/**
 * Turns Arabic-script text into the chosen script (Cyrillic for "hayu", Latin for "lading").
 */
public class StringTransform {

	public static String transform(String text) {
		return LanguageSwitchUtil.getInstance().getSwithString(text);
	}
}
