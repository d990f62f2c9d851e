package com.cn.garreren.myview;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.garreren.R;
import com.cn.garreren.adapter.XiYouViewPagerAdapter;
import com.cn.garreren.fragment.XiYouFragment2;
import com.cn.garreren.fragment.XiYouItemFragment2;
import com.cn.garreren.model.XiYouTabTitle;

/**
 * The xiyou categories as tabs over a pager of XiYouItemFragment2 pages, put into XiYouFragment2's
 * main layout. Turning to a page sets the hot/new buttons to that page's order.
 */
public class XiYou2View {
	private final XiYouFragment2 fragment;
	private final XiYouTabTitle tabTitle;
	private final RelativeLayout mainLayout;
	private NoInteruViewPager viewPager;
	private TabPageIndicator indicator;
	private XiYouViewPagerAdapter adapter;

	public XiYou2View(XiYouFragment2 fragment, XiYouTabTitle tabTitle, RelativeLayout mainLayout) {
		this.fragment = fragment;
		this.tabTitle = tabTitle;
		this.mainLayout = mainLayout;
	}

	public void initData() {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.xiyou2_view, mainLayout, false);
		mainLayout.addView(view);
		viewPager = (NoInteruViewPager) view.findViewById(R.id.xiyou2_viewpager);
		indicator = (TabPageIndicator) view.findViewById(R.id.xiyou2_indicator);
		adapter = new XiYouViewPagerAdapter(fragment.getChildFragmentManager(), tabTitle);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				fragment.isTabChange = true;
				fragment.setCheck(getCurrentFragment().getcurrent_PRE_URL().contains("sortby=new")
						? R.id.xiyou_radiobutton_new : R.id.xiyou_radiobutton_hot);
				fragment.isTabChange = false;
			}
		});
	}

	/** Titles the tabs again in the chosen language. */
	public void onResume() {
		indicator.updataTabText();
	}

	/** The page on show (the adapter hands back the page it made for the position). */
	public XiYouItemFragment2 getCurrentFragment() {
		return (XiYouItemFragment2) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
	}
}
