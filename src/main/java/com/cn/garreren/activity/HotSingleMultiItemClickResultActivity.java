/*
 * Reads a keyword and a video type from the launching intent and passes them as arguments to a
 * SearchResultSingleMultiFragment, which replaces the content of the result container. The title
 * bar shows the logo with editing hidden.
 */
package com.cn.garreren.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cn.garreren.R;
import com.cn.garreren.fragment.SearchResultSingleMultiFragment;
import com.cn.garreren.utils.TitleManager;

public class HotSingleMultiItemClickResultActivity extends BaseActivity {
	/**
	 * These keys name both the incoming intent extras and the fragment's argument entries.
	 */
	public static final String INTENT_KEYWORD = "intent_for_keyword";
	public static final String INTENT_VIDEO_TYPE = "intent_for_type";
	private String KEYWORD;
	private String VIDEO_TYPE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hottsnglemulti_itemclick_result);

		
		
		initView();
		
		initData();
	}
	private void initView() {
		TitleManager titleManager = new TitleManager(this);
		titleManager.setCenterLog(R.drawable.logo);
		titleManager.setEditGone();
	}
	
	/**
	 * 从intent读取关键字和视频类型，传给结果Fragment
	 */
	private void initData() {
		// A missing extra leaves its field null, and that null is still put into the bundle.
		if (getIntent() != null) {
			String keyString = getIntent().getStringExtra(INTENT_KEYWORD);
			if (keyString != null) {
				KEYWORD = keyString;
			}
			String  keytype= getIntent().getStringExtra(INTENT_VIDEO_TYPE);
			if (keytype != null) {
				VIDEO_TYPE = keytype;
			}
		}

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		SearchResultSingleMultiFragment zongYiFragment = new SearchResultSingleMultiFragment();
		Bundle bundle = new Bundle();
		bundle.putString(INTENT_KEYWORD, KEYWORD);
		bundle.putString(INTENT_VIDEO_TYPE, VIDEO_TYPE);
	
	
		zongYiFragment.setArguments(bundle);

		transaction.replace(R.id.search_result_single_multi_itemclick_full_view, zongYiFragment);
		transaction.commit();
	}
}
