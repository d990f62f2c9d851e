/*
 * Shows collected items as CollectFragment pages in a ViewPager with a tab indicator, and one
 * title-bar edit toggle that acts on the page now shown. Toggling closes the page's opened items
 * and sets its edit state. On a page change, the page left behind (lastPosition) leaves edit mode
 * and closes its items, and the edit button is disabled when the new page's first data is null.
 * setEditEnable lets other code turn the button back on.
 */
package com.cn.garreren.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cn.garreren.R;
import com.cn.garreren.adapter.CollectViewpagerAdapter;
import com.cn.garreren.fragment.CollectFragment;
import com.cn.garreren.myview.TabPageIndicator;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TitleManager;

public class CollectListActivity extends BaseActivity {
	private ViewPager mCollectViewPager;
	private TabPageIndicator mTabPagerIndicatorView;
	private CollectViewpagerAdapter collectViewpagerAdapter;
	/**
	 * Index of the page shown before the latest change. It starts at 0, the pager's first page,
	 * and the page-change handler needs it to reach the page being left.
	 */
	private int lastPosition;
	private TitleManager titleManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collectlist);
		mCollectViewPager = (ViewPager)findViewById(R.id.collect_viewPager);
		mTabPagerIndicatorView = (TabPageIndicator)findViewById(R.id.collect_indicator);
		collectViewpagerAdapter = new CollectViewpagerAdapter(getSupportFragmentManager());
		//viewpager缓存3个页面
		mCollectViewPager.setAdapter(collectViewpagerAdapter);
		// Keeps up to three pages on each side alive when they are off screen.
		mCollectViewPager.setOffscreenPageLimit(3);
		mTabPagerIndicatorView.setViewPager(mCollectViewPager);
		titleManager = new TitleManager(this);
		// Editing starts disabled until setEditEnable(true) is called.
		titleManager.setEditEable(false);
		titleManager.setCenterTitle(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.collect)));
		titleManager.setEditImple(new TitleManager.EditAdapterImple() {
			
			@Override
			public void editimple(boolean isEdit) {
				
				// Every page is cast to CollectFragment, so the adapter must only hold that type.
				final int currentItem = mCollectViewPager.getCurrentItem();
				CollectFragment item = (CollectFragment) collectViewpagerAdapter.getFragment(currentItem);
				item.closeitems();
				item.setEdit(isEdit);
				titleManager.setIsEditText(isEdit);
			}
		});
		mTabPagerIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				CollectFragment item = (CollectFragment) collectViewpagerAdapter.getFragment(lastPosition);
				// Edit mode is switched off on the page being left, and the title text and flag
				// are reset, so the new page opens in browse mode.
				if (titleManager.misEdit) {
					item.setEdit(false);
					titleManager.setIsEditText(false);
					titleManager.misEdit =  false;
				}
				//切换时要关闭编辑状态和打开的item
				item.closeitems();
				CollectFragment currentItem = (CollectFragment)collectViewpagerAdapter.getFragment(position);
				// This only disables the button; enabling it again is left to setEditEnable.
				if (currentItem.firstDataisNull()) {
					titleManager.setEditEable(false);
				}
				lastPosition = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
				
			}
			
		});
		
	}
	public void setEditEnable(boolean enable)
	{
		titleManager.setEditEable(enable);
	}

}
