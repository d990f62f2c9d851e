package com.cn.garreren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a pager of fragments (HostActivity's, the oldest player screens'), one fragment
 * each, in the order of the list.
 */
public class HostViewPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> list;

	public HostViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
