/*
 * Runs the search tab inside a parent activity, taking over the parent's header: it shows the
 * parent's search bar, hides its title, and listens to the parent's edit box and image button.
 * Three result pages sit in a ViewPager that follows a RadioGroup. A search from the keyboard or
 * the image button opens EditWordSearchResultActivity with the trimmed keyword. A
 * "com.cn.data.search" broadcast resets the screen to the first tab, rebuilds the pages and
 * re-applies the labels. The receiver is registered on the first onResume and unregistered in
 * onDestroy only if that happened.
 */
package com.cn.garreren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.fragment.HotSingMultiFragment;
import com.cn.garreren.fragment.HotXiyouFragment;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.Date;

public class UISearchActivity2 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {
	RadioGroup search_radiogroup;
	ViewPager viewPager;
	
	/**
	 * Time in milliseconds of the last unconfirmed back press. Starting at 0 makes the first press
	 * always fall outside the 2-second window.
	 */
	private long mLastBackTime = 0;
	EditText edit;
	/**
	 * Also serves as the receiver registration flag: once it is false, onDestroy knows the
	 * receiver was registered.
	 */
	boolean isfirstResume = true;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search2);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume so the parent's header shows the search bar instead of the
		// title whenever this screen comes back.
		ininParentView();
		// Registering only once keeps repeated resumes from adding the same receiver again; it
		// then stays registered until onDestroy.
		if(isfirstResume){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data.search");
			registerReceiver(broadcastReceiver, intentFilter);
			isfirstResume = false;
		}
	}
	
	private void ininParentView() {
		// These views belong to the parent's layout, so getParent() must be non-null, meaning this
		// activity has to be embedded in a parent.
		LinearLayout layout_search = (LinearLayout) getParent().findViewById(R.id.layout_sraech);
		RelativeLayout layout_title=(RelativeLayout) getParent().findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);
		layout_search.setVisibility(View.VISIBLE);
	}

	private void initView(){
		search_radiogroup = (RadioGroup) findViewById(R.id.search_radiogroup);
		search_radiogroup.setOnCheckedChangeListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.search_viewpager);
		// The edit box and the image_view button live in the parent, so this activity attaches its
		// own listeners to the shared parent views.
		edit = (EditText) getParent().findViewById(R.id.edit_view);
		edit.setOnEditorActionListener(
				this);
		
		getParent().findViewById(R.id.image_view).setOnClickListener(this);
		
		initRadioButtonAndHintText();
	}
	
	
	private void initRadioButtonAndHintText(){
		// Called from initView and again from the broadcast receiver, so hint, labels, fonts and
		// sizes always follow the current language value.
		edit.setHint(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.search_word_hint)));
		
		RadioButton search_radiobutton_single_video=(RadioButton) findViewById(R.id.search_radiobutton_single_video);
		search_radiobutton_single_video.setText(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.single_video));
		
		RadioButton search_radiobutton_multi_video=(RadioButton) findViewById(R.id.search_radiobutton_multi_video);
		search_radiobutton_multi_video.setText(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.multi_video));
		
		RadioButton search_radiobutton_xiyou_video=(RadioButton) findViewById(R.id.search_radiobutton_xiyou_video);
		search_radiobutton_xiyou_video.setText(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.xiyou));
		
		// "slf" and "lading" get Arial at 12sp. Every other value, including "alb", gets the
		// ALKATIP font at 14sp. Each setTypeface call loads the asset again.
		if("slf".equals(MyLanguage.getInstance().getLgage()) || "lading".equals(MyLanguage.getInstance().getLgage()) ){
			
			edit.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/Arial.ttf"));
			
			search_radiobutton_single_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/Arial.ttf"));
			search_radiobutton_multi_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/Arial.ttf"));
			search_radiobutton_xiyou_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/Arial.ttf"));
			
			search_radiobutton_single_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			search_radiobutton_multi_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			search_radiobutton_xiyou_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);			
		}else{
			edit.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
			
			search_radiobutton_single_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
			search_radiobutton_multi_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
			search_radiobutton_xiyou_video.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
		
			search_radiobutton_single_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			search_radiobutton_multi_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			search_radiobutton_xiyou_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button-to-index mapping must match the adapter's positions: 0 single video, 1 multi
		// video, 2 the xiyou page.
		switch (checkedId) {
		case R.id.search_radiobutton_single_video:
			viewPager.setCurrentItem(0);
			break;
		case R.id.search_radiobutton_multi_video:
			viewPager.setCurrentItem(1);
			break;
		case R.id.search_radiobutton_xiyou_video:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	private void initData() {
		SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(searchPagerAdapter);
		// With only three pages, a limit of 3 keeps every page alive once it is created, so
		// switching tabs does not rebuild fragments.
		viewPager.setOffscreenPageLimit(3);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_view:
			toSearch();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds a new fragment for each position on request. Because it is a state adapter,
	 * off-screen fragments can be destroyed and recreated through getItem.
	 */
	class SearchPagerAdapter extends FragmentStatePagerAdapter  {

		public SearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int positon) {
			Fragment fragment = null;
			// Positions 0 and 1 share HotSingMultiFragment and differ only in their arguments; for
			// example, position 1 gets hotplaylistUrl with type "playlist". Any other position
			// gets a HotXiyouFragment with no arguments.
			if (positon == 0 || positon == 1) {
				Bundle bundle = new Bundle();
				if (positon == 0) {
					bundle.putString("url", Constant.hotUrl);
					bundle.putString("type","video");
				} else if (positon == 1) {
					bundle.putString("url", Constant.hotplaylistUrl);
					bundle.putString("type", "playlist");
				}
				fragment = new HotSingMultiFragment();
				fragment.setArguments(bundle);
			} else {
				fragment = new HotXiyouFragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Must stay equal to the number of radio buttons handled in onCheckedChanged.
			return 3;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Double-press exit: a press at t=10000 only records the time. A second press at 11500
			// gives 1500 < 2000 and exits, while a press at 12500 gives 2500 and starts the window
			// again.
			long now = new Date().getTime();
			if ((now - mLastBackTime) < 2000) {
				App.exitApp();
				SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
				sp.edit().clear();
				
				return super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = now; 
				// The toast text depends on the language. "alb", "lading" and any unknown value go
				// through UCNTVUtils.showToast, which receives the assets, and unknown values
				// reuse the alb text. "slf" uses a plain Toast.
				if("alb".equals(MyLanguage.getInstance().getLgage())){
					UCNTVUtils.showToast(this, R.string.alb_back, this.getResources().getAssets());
				}else if("lading".equals(MyLanguage.getInstance().getLgage())){
					UCNTVUtils.showToast(this, R.string.lading_back, this.getResources().getAssets());
				}else if("slf".equals(MyLanguage.getInstance().getLgage())){
					Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				}else{
					UCNTVUtils.showToast(this, R.string.alb_back, this.getResources().getAssets());
				}
			}
			// Consuming the first press keeps the activity open until a second press arrives
			// within the window.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this checks the flag set in onResume.
		if(!isfirstResume && broadcastReceiver != null){
			unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checking the first button fires onCheckedChanged and moves to page 0. A fresh
			// adapter then makes all pages be recreated, and the labels and fonts are reapplied.
			RadioButton search_radiobutton_single_video = (RadioButton) findViewById(R.id.search_radiobutton_single_video);
			search_radiobutton_single_video.setChecked(true);
			SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(searchPagerAdapter);
			
			initRadioButtonAndHintText();
		}
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The IME reports a search action through actionId with a possibly null event, while a
		// hardware search key arrives as a KeyEvent, so both are accepted.
		if(actionId==EditorInfo.IME_ACTION_SEARCH||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_SEARCH)) {
			toSearch();
			return true;
		}
		return false;
	}
	
	private void toSearch() {
		// Trimming makes a whitespace-only entry count as empty, which shows a toast instead of
		// starting the result screen.
		String searchKeyWork = edit.getText().toString().trim();
		if (TextUtils.isEmpty(searchKeyWork)) {
			CommomUtils.toast_string(this, R.string.search_word_no_null);
		} else {
			Intent intent = new Intent(this,EditWordSearchResultActivity.class);
			intent.putExtra("searchWord", searchKeyWork);
			startActivity(intent);
		}

	}

	/**
	 * Only fills the search box; it does not start a search.
	 */
	public void setTextSearchTxt(String str) {
		edit.setText(str);
	}
}
