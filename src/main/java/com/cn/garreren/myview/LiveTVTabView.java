/*
 * Builds a tabbed pager of live TV channels from a list of LiveSum entries, with one
 * LiveTVItemFragment per entry. The constructor inflates the layout and finds the pager and the
 * indicator. initData then attaches the adapter and binds the indicator, and notifyDataChange
 * refreshes both once the list has changed.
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
import com.cn.garreren.fragment.LiveTVItemFragment;
import com.cn.garreren.model.LiveSum;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class LiveTVTabView
{
	protected View contentView;
	private NoInteruViewPager xiYouViewPager;
	private TabPageIndicator tabPagerIndicatorView;
	private LiveChinaTabAdapter liveChinaTabAdapter;
	private FragmentActivity activity;
	private List<LiveSum> liveTVSums;
	private int lastPosition;
	
	/**
	 * The list passed in is kept as given, so the page count and titles follow its current
	 * contents.
	 */
	public LiveTVTabView(FragmentActivity mactivity,List<LiveSum> chinaSums){
		this.activity = mactivity;
		this.liveTVSums = chinaSums;
		LayoutInflater inflater = (LayoutInflater)mactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = initView(inflater);
		xiYouViewPager = (NoInteruViewPager)contentView.findViewById(R.id.live_tv_viewPager);
		tabPagerIndicatorView = (TabPageIndicator)contentView.findViewById(R.id.live_tv_indicator);
	}
	
	
	protected View initView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.live_tv_tab_view, null);
		return view;
	}
	
	
	public void initData(){
		liveChinaTabAdapter = new LiveChinaTabAdapter(activity.getSupportFragmentManager());
		xiYouViewPager.setAdapter(liveChinaTabAdapter);
		// An offscreen limit equal to the entry count keeps every created page alive.
		xiYouViewPager.setOffscreenPageLimit(liveTVSums.size());
		tabPagerIndicatorView.setViewPager(xiYouViewPager);
		
	}
	public View getContentView()
	{
		return contentView;
	}
	
	/**
	 * Only usable after initData has created the adapter.
	 */
	public void notifyDataChange(){
		liveChinaTabAdapter.notifyDataSetChanged();
		tabPagerIndicatorView.notifyDataSetChanged();
	}
	
	
	/**
	 * Keeps the default getItemPosition, so on notifyDataChange the pages already built keep their
	 * fragments and only the count and titles refresh.
	 */
	class LiveChinaTabAdapter extends FragmentStatePagerAdapter{
	  		
	  		 public LiveChinaTabAdapter(FragmentManager fm) {
	             super(fm);
	  		 }

	  		@Override
	  		public Fragment getItem(int positon) {
				
	  			// Each page gets its entry's url and its index as fragment arguments.
	  			Fragment fragment = new LiveTVItemFragment();
				Bundle bundle = new Bundle();
				bundle.putString("INTENT_LIVE_URL", liveTVSums.get(positon).url);
				bundle.putInt("positon",positon);
				fragment.setArguments(bundle);
				return fragment;
	  		}

	  		@Override
	  		public int getCount() {
	  			return liveTVSums.size();
	  		}
	  		
	  		@Override
	  		public CharSequence getPageTitle(int position) {
	  			return LanguageSwitchUtil.getInstance().getSwithString(liveTVSums.get(position).title);
	  		}
	  		
	   	 }
	    

}
