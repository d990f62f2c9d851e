/*
 * Shows search results for a keyword from the intent in three tabs: single videos, multi videos
 * and the xiyou tab. initData attaches the pager adapter only when the intent carries the keyword,
 * so without it the pager stays empty. Each page fragment gets the keyword, and the first two also
 * get a result type.
 */
package com.cn.garreren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.garreren.R;
import com.cn.garreren.fragment.SearchResultSingleMultiFragment;
import com.cn.garreren.fragment.SearchResultXiyouFragment;
import com.cn.garreren.myview.NoInteruViewPager;
import com.cn.garreren.myview.TabPageIndicator;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TitleManager;

public class EditWordSearchResultActivity extends BaseActivity {

	/**
	 * Callers must put the search keyword under this extra name.
	 */
	public static final String INTENT_KEYWORD = "searchWord";
	private NoInteruViewPager xiYouViewPager;
	private TabPageIndicator tabPagerIndicatorView;
	/**
	 * Read by getItem each time a page fragment is created.
	 */
	private String KEYWORD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editword_search_result);
		// Views must be found before initData attaches the adapter.
		initView();
		initData();

	}

	private void initView() {
		xiYouViewPager = (NoInteruViewPager) findViewById(R.id.search_result_viewPager);
		tabPagerIndicatorView = (TabPageIndicator) findViewById(R.id.search_result_indicator);
		TitleManager  titleManager = new TitleManager(this);
		titleManager.setCenterLog(R.drawable.logo);
		titleManager.setEditGone();
	}

	private void initData() {

		Intent intent = getIntent();
		if (intent != null
				&& intent.getStringExtra(INTENT_KEYWORD) != null) {
			KEYWORD = intent.getStringExtra(INTENT_KEYWORD);
			SearchResultPggerAdapter searchResultPggerAdapter = new SearchResultPggerAdapter(
					getSupportFragmentManager());
			xiYouViewPager.setAdapter(searchResultPggerAdapter);
			// With three pages and a limit of 3, all pages stay alive once created.
			xiYouViewPager.setOffscreenPageLimit(3);
			tabPagerIndicatorView.setViewPager(xiYouViewPager);
		}

	}
	
	class SearchResultPggerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Raw titles are resolved when the adapter is built, and getPageTitle passes them through
		 * getSwithString.
		 */
		String titlStrings [] = 
			{getResources().getString(R.string.single_video),
				getResources().getString(R.string.multi_video),
				getResources().getString(R.string.xiyou)};

		public SearchResultPggerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int positon) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			bundle.putString("intent_for_keyword", KEYWORD);
			// Position 0 gives type "video" and position 1 gives "playlist", both in
			// SearchResultSingleMultiFragment. Any other position gets SearchResultXiyouFragment
			// with only the keyword.
			if (positon==0||positon==1) {
				if (positon == 0) {					
					bundle.putString("intent_for_type", "video");
				}else if (positon == 1) {
					bundle.putString("intent_for_type", "playlist");
				}
				fragment = new SearchResultSingleMultiFragment();
			}else {
				fragment = new SearchResultXiyouFragment();
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the three entries in titlStrings, which getPageTitle indexes.
			return 3;
		}
		/**
		 * 根据下标获取标题
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return LanguageSwitchUtil.getInstance().getSwithString(titlStrings[position]);
		}
	}

}
