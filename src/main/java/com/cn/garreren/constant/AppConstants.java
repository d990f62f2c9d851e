package com.cn.garreren.constant;

/**
 * The oldest version's constants: the language names LanguageConfig holds, the key under which
 * the chosen one is saved, and the data APIs. An API is asked for through
 * Constant.wordsChangeUrl, as its "api" parameter beside the "LanguageType" code.
 */
public class AppConstants {
	/** Preference key of the chosen language name. */
	public static final String LANGUAGE_PREF_KEY = "language";

	/**
	 * Kazakh in Arabic script (LanguageType "0"). This version's screens and strings take "hayu"
	 * for the Latin script ("1") and "lading" for the Cyrillic ("2"): hayu picks the lading_*
	 * texts, lading the silafu_* / slf_* ones.
	 */
	public static final String LANGUAGE_WEIYU = "weiyu";
	public static final String LANGUAGE_HAYU = "hayu";
	public static final String LANGUAGE_LADING = "lading";

	public static final String WEIYU = LANGUAGE_WEIYU;
	/** The Latin script. */
	public static final String LADING = LANGUAGE_HAYU;
	/** The Cyrillic script. */
	public static final String SILAFU = LANGUAGE_LADING;
	public static final String DEFAULT_LANGUAGE = LANGUAGE_WEIYU;
	public static final String HAYU_LANGUAGE = LANGUAGE_HAYU;

	/** The home page: banner and grid, {"data":{"bigImage":[...],"itemList":[...]}}. */
	public static final String MAIN_API = Constant.mainUrl;
	public static final String HOME_API = Constant.mainUrl;
	/** The search's hot words, {"list":[{"title":...}]}. */
	public static final String HOT_API = Constant.hotUrl;
	/** The point pages, {"list":[{"title","url":page id,...}]}. */
	public static final String POINT_API = Constant.dbUrl;
	/** The two live lists, {"list":[{"title","url","channel","channelImgUrl","shareUrl"}]}. */
	public static final String LIVE_LIST_API = Constant.zbUrl;
	public static final String LIVE_EXTRA_API = Constant.zbDFUrl;
}
