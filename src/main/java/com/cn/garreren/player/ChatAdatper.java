package com.cn.garreren.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages under a player screen: its episodes and its info, each the view of one of the given
 * fragments. Those are the screens' inner (non-static) fragments, which the FragmentManager
 * refuses to add, so each page is made from the fragment's own onCreateView, once.
 */
public class ChatAdatper extends PagerAdapter {
	private final ArrayList<Fragment> fragments;
	private final View[] pages;

	public ChatAdatper(FragmentManager fm, ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		this.pages = new View[fragments.size()];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pages[position] == null) {
			pages[position] = fragments.get(position).onCreateView(LayoutInflater.from(container.getContext()), container, null);
		}
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
