/*
 * Builds a tabbed pager of live channels from a list of LiveSum entries, with one
 * LiveChinaItemFragment per entry. The constructor inflates the layout and finds the pager and the
 * tab indicator. initData then attaches the adapter and binds the indicator, and notifyDataChange
 * refreshes both after the list changes.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.garreren.R;
import com.cn.garreren.fragment.LiveChinaItemFragment;
import com.cn.garreren.model.LiveSum;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class LiveChinaTabView
{
	protected View contentView;
	private NoInteruViewPager xiYouViewPager;
	private TabPageIndicator tabPagerIndicatorView;
	private LiveChinaTabAdapter liveChinaTabAdapter;
	private FragmentActivity activity;
	private List<LiveSum> chinaSums;
	private int lastPosition;
	
	/**
	 * The caller's list is kept as given, so the pages follow whatever it holds when the adapter
	 * is asked.
	 */
	public LiveChinaTabView(FragmentActivity mactivity,List<LiveSum> chinaSums){
		this.activity = mactivity;
		this.chinaSums = chinaSums;
		LayoutInflater inflater = (LayoutInflater)mactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = initView(inflater);
		xiYouViewPager = (NoInteruViewPager)contentView.findViewById(R.id.live_china_viewPager);
		tabPagerIndicatorView = (TabPageIndicator)contentView.findViewById(R.id.live_china_indicator);
	}
	
	
	protected View initView(LayoutInflater inflater)
	{
		// Inflated without a parent; getContentView hands the view to the caller to place.
		View view = inflater.inflate(R.layout.live_china_tab_view, null);
		return view;
	}
	
	
	public void initData(){
		liveChinaTabAdapter = new LiveChinaTabAdapter(activity.getSupportFragmentManager());
		xiYouViewPager.setAdapter(liveChinaTabAdapter);
		// An offscreen limit equal to the entry count keeps every page's fragment alive once it
		// has been created.
		xiYouViewPager.setOffscreenPageLimit(chinaSums.size());
		// The adapter is set on the pager before the indicator is bound to it.
		tabPagerIndicatorView.setViewPager(xiYouViewPager);
		
	}
	public View getContentView()
	{
		return contentView;
	}
	
	/**
	 * Only usable after initData, which creates the adapter.
	 */
	public void notifyDataChange(){
		liveChinaTabAdapter.notifyDataSetChanged();
		tabPagerIndicatorView.notifyDataSetChanged();
	}
	
	
	class LiveChinaTabAdapter extends FragmentStatePagerAdapter{
	  		
	  		 public LiveChinaTabAdapter(FragmentManager fm) {
	             super(fm);
	  		 }

	  		@Override
	  		public Fragment getItem(int positon) {
				
	  			// Each page is a new fragment whose arguments hold its entry's url and its index.
	  			Fragment fragment = new LiveChinaItemFragment();
				Bundle bundle = new Bundle();
				bundle.putString("INTENT_LIVE_URL", chinaSums.get(positon).url);
				bundle.putInt("positon",positon);
				fragment.setArguments(bundle);
				return fragment;
	  		}

	  		@Override
	  		public int getCount() {
	  			return chinaSums.size();
	  		}

	  		// After a new choice of categories every page is made again for its category.
	  		@Override
	  		public int getItemPosition(Object object) {
	  			return POSITION_NONE;
	  		}
	  		
	  		@Override
	  		public CharSequence getPageTitle(int position) {
	  			// The tab title is the entry's title passed through the language switch utility.
	  			return LanguageSwitchUtil.getInstance().getSwithString(chinaSums.get(position).title);
	  		}
	  		
	   	 }
	    

}
