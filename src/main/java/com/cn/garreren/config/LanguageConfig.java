package com.cn.garreren.config;

import com.cn.evlerix.MyLanguage;

/**
 * The oldest version's name for the chosen language: "weiyu" (Arabic script), "hayu" (Latin) or
 * "lading" (Cyrillic), see AppConstants. It is kept in MyLanguage, as "alb", "lading" or "slf",
 * so the font views and the script conversion follow it; any other MyLanguage value reads as
 * null.
 */
public class LanguageConfig {
	private static final LanguageConfig INSTANCE = new LanguageConfig();
	private static final String[] NAMES = { "weiyu", "hayu", "lading" };
	private static final String[] CODES = { "alb", "lading", "slf" };

	public static LanguageConfig getInstance() {
		return INSTANCE;
	}

	public String getLanguage() {
		String code = MyLanguage.getInstance().getLgage();
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i].equals(code)) {
				return NAMES[i];
			}
		}
		return null;
	}

	public void setLanguage(String language) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(language)) {
				MyLanguage.getInstance().setLgage(CODES[i]);
				return;
			}
		}
		MyLanguage.getInstance().setLgage(language);
	}
}
