package com.cn.garreren.ui.page.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cn.garreren.adapter.HostViewPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the oldest player screens' pager, in the order given, as HostActivity's.
 */
public class MediaPagerAdapter extends HostViewPagerAdapter {

	public MediaPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
