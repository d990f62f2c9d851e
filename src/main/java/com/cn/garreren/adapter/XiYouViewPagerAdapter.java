/*
 * Feeds a ViewPager with one XiYouItemFragment2 page per entry in the XiYouTabTitle's data list,
 * and passes that entry to the fragment as the "xiyouTabItem" argument. Page titles come from a
 * fixed table that maps known category ids to labels, which LanguageSwitchUtil then converts. An
 * id missing from the table falls back to the entry's own name. Every fragment the pager creates
 * is also kept in a list, so callers can fetch it later.
 */
package com.cn.garreren.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.garreren.fragment.XiYouItemFragment2;
import com.cn.garreren.model.XiYouTabTitle;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XiYouViewPagerAdapter extends FragmentStatePagerAdapter {

	private XiYouTabTitle xiYouTabTitle; // 分类标题

	/**
	 * Maps category id to label; only ids present here get the converted label in getPageTitle.
	 */
	private HashMap<String, String> map;

	/**
	 * Holds fragments in the order getItem created them, so a page the pager rebuilds is added
	 * again rather than replaced.
	 */
	private List<Fragment> xiYouItemFragments;

	public XiYouViewPagerAdapter(FragmentManager fm,
			XiYouTabTitle xiYouTabTitle) {
		super(fm);
		this.xiYouTabTitle = xiYouTabTitle;
		map = new HashMap<String, String>();
		map.put("105", "تۋىندى");
		map.put("180", "كەسكىن اۋەسكەرى");
		map.put("178", "تالانىت");
		map.put("176", "يۋمەر");
		map.put("98", "كينو-فيلم");
		map.put("107", "حايۋانات");
		map.put("96", "احبارات");
		map.put("97", "كوڭىل اشار");
		map.put("102", "سپورت");
		map.put("106", "مودا");
		map.put("109", "تۇرمىس");
		map.put("100", "مۋزيكا");
		map.put("128", "اۆتوكولىك");
		map.put("104", "وقۋ-اعارتۋ");
		map.put("108", "انا-بالا");
		map.put("130", "مەكتەپ");
		map.put("173", "دەرەكتى فيلىم");
		map.put("101", "مۋلتفيلم");
		map.put("103", "بايلىق");
		map.put("110", "ويىن");
		map.put("111", "باسقا");
		xiYouItemFragments = new LinkedList<Fragment>();
	}

	@Override
	public Fragment getItem(int positon) {
		XiYouItemFragment2 itemFragment = null;
		Bundle bundle = new Bundle();
		bundle.putSerializable("xiyouTabItem", xiYouTabTitle.data.get(positon));
		itemFragment = new XiYouItemFragment2();
		itemFragment.setArguments(bundle);
		xiYouItemFragments.add(itemFragment);
		return itemFragment;
	}

	@Override
	public int getCount() {
		return xiYouTabTitle.data.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Id "100" is in the table, so its stored label is returned after LanguageSwitchUtil
		// conversion; an id such as "999" is not, so the entry's name is returned unchanged.
		return map.containsKey(xiYouTabTitle.data.get(position).id) ? LanguageSwitchUtil.getInstance().getSwithString(map.get(xiYouTabTitle.data.get(position).id))
				: xiYouTabTitle.data.get(position).name;
	}

	/**
	 * Indexes the creation-order list, so the index matches the page position only while each page
	 * has been created once, in order.
	 */
	public XiYouItemFragment2 getCurrentFragment(int position) {
		return (XiYouItemFragment2) xiYouItemFragments.get(position);
	}

}
