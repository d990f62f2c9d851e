package com.cn.garreren;

import android.content.Intent;
import android.view.View;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.constant.AppConstants;

/**
 * A row of the language popups: the chosen language is set and saved (its name, and its
 * LanguageType code as "lgageType"), the popup closes, the header and the tabs are laid out
 * again for it, and the tabs are told ("com.cn.data") to load their data in it.
 */
class WeiyuClickListener implements View.OnClickListener {
	private final UMainTabActivity activity;
	private final String language;
	private final String languageType;

	WeiyuClickListener(UMainTabActivity activity) {
		this(activity, AppConstants.LANGUAGE_WEIYU, "0");
	}

	WeiyuClickListener(UMainTabActivity activity, String language, String languageType) {
		this.activity = activity;
		this.language = language;
		this.languageType = languageType;
	}

	@Override
	public void onClick(View v) {
		LanguageConfig.getInstance().setLanguage(language);
		activity.prefs.edit().putString(AppConstants.LANGUAGE_PREF_KEY, language)
				.putString("lgageType", languageType).commit();
		activity.popupWindow.dismiss();

		activity.tabHost.clearAllTabs();
		activity.setupTabs();
		if (AppConstants.LANGUAGE_WEIYU.equals(language)) {
			activity.weiyuContainer.setVisibility(View.VISIBLE);
			activity.hayuContainer.setVisibility(View.GONE);
			activity.hWindowButton.setBackgroundResource(R.drawable.main_weiyu);
			activity.tabHost.addTab(activity.mineTab);
			activity.tabHost.addTab(activity.pointTab);
			activity.tabHost.addTab(activity.liveTab);
			activity.tabHost.addTab(activity.homeTab);
			activity.tabHost.setCurrentTab(3);
		} else {
			activity.hayuContainer.setVisibility(View.VISIBLE);
			activity.weiyuContainer.setVisibility(View.GONE);
			activity.hWindowButton.setBackgroundResource(
					AppConstants.LANGUAGE_HAYU.equals(language) ? R.drawable.main_hayu
							: R.drawable.main_lading);
			activity.tabHost.addTab(activity.homeTab);
			activity.tabHost.addTab(activity.liveTab);
			activity.tabHost.addTab(activity.pointTab);
			activity.tabHost.addTab(activity.mineTab);
		}
		activity.sendBroadcast(new Intent("com.cn.data"));
	}
}
