/*
 * Hosts the app's four tabs (home, live, point and mine), each backed by its own activity, and
 * styles them by the language in LanguageConfig. onCreate loads the "config" preferences and
 * starts CheckUpdateThread when online. It then calls setupTabs to build the tab specs and default
 * the language, and picks the header container, the update dialog strings and the tab order by
 * language. Two header buttons toggle a full-screen PopupWindow for choosing a language, whose
 * rows get listeners holding this activity. Tab changes and the search button write the static
 * BaseActivity.pageSize that UMainActivity reads, and each selected tab id is saved to the
 * preferences.
 */
package com.cn.garreren;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.myview.MyTextView;
import com.umeng.analytics.MobclickAgent;

public class UMainTabActivity extends TabActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener {

	/**
	 * Both come from the launching intent; mainParam is forwarded to the home tab and hotWord to
	 * search.
	 */
	private String mainParam, hotWord;
	SharedPreferences prefs;
	/**
	 * Created in onCreate from prefs and used by onTabChanged to save the tab id.
	 */
	private SharedPreferences.Editor prefsEditor = null;
	/**
	 * Reused across header clicks; if it is showing, a click dismisses it instead of opening a new
	 * one.
	 */
	public PopupWindow popupWindow;
	private View languageView;
	private RelativeLayout weiyuLayout, hayuLayout, cancelLayout,
			ladingLayout;
	/**
	 * Alternative header containers; onCreate makes exactly one of them visible, depending on the
	 * language.
	 */
	RelativeLayout weiyuContainer, hayuContainer;
	/**
	 * Header button that opens the language_normal popup; its background is set from the current
	 * language.
	 */
	ImageView hWindowButton;
	private ImageView wWindowButton;

	/**
	 * Created in setupTabs; onCreate adds them to tabHost in an order that depends on the
	 * language.
	 */
	TabHost.TabSpec homeTab, mineTab, liveTab, pointTab;

	TabHost tabHost;

	/**
	 * Set in onCreate for "weiyu", "hayu" and "lading"; any other language leaves them null, and
	 * showUpdateDialog uses them as they are.
	 */
	private String updateTitle, sureText, cancelText;

	Handler handler = new TabHandler(this);
	/**
	 * Inflates tab_icon and puts the given drawable into its ivIcon image, for use as a tab
	 * indicator.
	 */
	private View makeTabIcon(int icon) {
		View tabView = View.inflate(this, R.layout.tab_icon, null);
		ImageView iconView = (ImageView) tabView.findViewById(R.id.ivIcon);
		iconView.setImageResource(icon);
		return tabView;
	}

	final void setupTabs() {
		// The tags "1" to "4" are what onTabChanged receives and saves.
		this.homeTab = tabHost.newTabSpec("1");
		this.liveTab = tabHost.newTabSpec("2");
		this.pointTab = tabHost.newTabSpec("3");
		this.mineTab = tabHost.newTabSpec("4");

		// Defaults a null language, so the language checks here and in onCreate see
		// AppConstants.DEFAULT_LANGUAGE instead of null.
		if (LanguageConfig.getInstance().getLanguage() == null) {
			LanguageConfig.getInstance().setLanguage(AppConstants.DEFAULT_LANGUAGE);
		}

		// Each known language picks its own set of icon drawables; unknown values fall back to the
		// plain icons.
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			System.out.println(AppConstants.DEFAULT_LANGUAGE);
			this.homeTab.setIndicator(makeTabIcon(R.drawable.home_chick_icon));
			this.liveTab.setIndicator(makeTabIcon(R.drawable.zb_chick_icon));
			this.pointTab.setIndicator(makeTabIcon(R.drawable.db_chick_icon));
			this.mineTab.setIndicator(makeTabIcon(R.drawable.mine_chick_icon));
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			System.out.println(AppConstants.HAYU_LANGUAGE);
			this.homeTab.setIndicator(makeTabIcon(R.drawable.home_chick_icon_lading));
			this.liveTab.setIndicator(makeTabIcon(R.drawable.zb_chick_icon_hayu));
			this.pointTab.setIndicator(makeTabIcon(R.drawable.db_chick_icon_hayu));
			this.mineTab.setIndicator(makeTabIcon(R.drawable.mine_chick_icon_lading));
		} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			this.homeTab.setIndicator(makeTabIcon(R.drawable.home_chick_icon_hayu));
			this.liveTab.setIndicator(makeTabIcon(R.drawable.zb_chick_icon_lading));
			this.pointTab.setIndicator(makeTabIcon(R.drawable.db_chick_icon_lading));
			this.mineTab.setIndicator(makeTabIcon(R.drawable.mine_chick_icon_hayu));
		}else{
			this.homeTab.setIndicator(makeTabIcon(R.drawable.home_chick_icon));
			this.liveTab.setIndicator( makeTabIcon(R.drawable.zb_chick_icon));
			this.pointTab.setIndicator(makeTabIcon(R.drawable.db_chick_icon));
			this.mineTab.setIndicator( makeTabIcon(R.drawable.mine_chick_icon));
		}

		// Only the home tab receives the "main" extra taken from this activity's intent.
		Intent main = new Intent(this, UMainActivity.class);
		main.putExtra("main", mainParam);
		this.homeTab.setContent(main);

		Intent live = new Intent(this, ULiveActivity.class);
		this.liveTab.setContent(live);

		Intent point = new Intent(this, UPointActivity.class);
		this.pointTab.setContent(point);

		Intent mine = new Intent(this, UAuthorization.class);
		this.mineTab.setContent(mine);

	}

	final boolean isNetworkConnected() {
		// Returns true only when a network is active, connected and in state CONNECTED; a missing
		// service, no active network or any exception gives false.
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) this
					.getSystemService(CONNECTIVITY_SERVICE);
			if (mConnectivityManager == null) {
				return false;
			}
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected()
						&& (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 
	 * @Description:获取版本名称
	 */
	public String getVersionName() {
		// Falls back to an empty string when the package lookup fails.
		String versionName = "";
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageinfo = pm.getPackageInfo(this.getPackageName(),
					0);
			versionName = packageinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}


	/**
	 * 
	 * @Description:显示升级提示对话框
	 */
	public void showUpdateDialog(final String downloadUrl, String content) {
		// Both sure buttons get a listener carrying the download URL; the language decides which
		// of the pair, and which title view, is shown.
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		TextView update_title = (TextView) view.findViewById(R.id.update_title);
		TextView update_content = (TextView) view
				.findViewById(R.id.update_content);
		Button left_sure = (Button) view.findViewById(R.id.left_sure);
		Button right_sure = (Button) view.findViewById(R.id.right_sure);
		Button cancel_but = (Button) view.findViewById(R.id.cancel_but);
		TextView update_title_alb = (TextView) view
				.findViewById(R.id.update_title_alb);
		RelativeLayout relative_left = (RelativeLayout) view
				.findViewById(R.id.dialog_relative_left);
		RelativeLayout relative_right = (RelativeLayout) view
				.findViewById(R.id.dialog_relative_right);

		// "weiyu" and any unknown language use the right-hand layout and update_title_alb; "hayu"
		// and "lading" use the left-hand layout and update_title.
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			right_sure.setVisibility(View.VISIBLE);
			left_sure.setVisibility(View.GONE);
			relative_right.setVisibility(View.VISIBLE);
			relative_left.setVisibility(View.GONE);
			update_title_alb.setText(updateTitle);
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			right_sure.setVisibility(View.GONE);
			left_sure.setVisibility(View.VISIBLE);
			relative_right.setVisibility(View.GONE);
			relative_left.setVisibility(View.VISIBLE);
			update_title.setText(updateTitle);
		} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			right_sure.setVisibility(View.GONE);
			left_sure.setVisibility(View.VISIBLE);
			relative_right.setVisibility(View.GONE);
			relative_left.setVisibility(View.VISIBLE);
			update_title.setText(updateTitle);
		} else {
			right_sure.setVisibility(View.VISIBLE);
			left_sure.setVisibility(View.GONE);
			relative_right.setVisibility(View.VISIBLE);
			relative_left.setVisibility(View.GONE);
			update_title_alb.setText(updateTitle);
		}
		update_content.setText(content);
		left_sure.setText(sureText);
		right_sure.setText(sureText);
		cancel_but.setText(cancelText);
		// Each listener is given the dialog, and the two sure buttons also get downloadUrl.
		cancel_but.setOnClickListener(new CancelClickListener(this,dialog));
		right_sure.setOnClickListener(new SureClickListener(this, dialog, downloadUrl));
		left_sure.setOnClickListener(new LeftSureClickListener(this, dialog, downloadUrl));
		dialog.setContentView(view);
		dialog.show();
	}
	@Override
	public void onClick(View v) {
		// Both cases toggle popupWindow: a missing or hidden window is rebuilt and shown below the
		// pressed button, and a showing one is dismissed.
		switch (v.getId()) {
		case R.id.window_h:
			if (popupWindow == null || !popupWindow.isShowing()) {
				// The window_h variant uses language_normal and sets a font loaded from assets on
				// its first row.
				languageView = View.inflate(this, R.layout.language_normal,
						null);
				popupWindow = new PopupWindow(languageView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.showAsDropDown(hWindowButton, 0, 0);

				MyTextView weiyu = (MyTextView) languageView
						.findViewById(R.id.text_view11);
				AssetManager mgr = getResources().getAssets();// 得到AssetManager
				Typeface tf = Typeface.createFromAsset(mgr,
						"fonts/ALKATIbasmaTom.ttf");// 根据路径得到Typeface
				weiyu.setTypeface(tf);

				ImageView rightImage1 = (ImageView) languageView
						.findViewById(R.id.right_image1);
				ImageView rightImage2 = (ImageView) languageView
						.findViewById(R.id.right_image2);
				ImageView rightImage3 = (ImageView) languageView
						.findViewById(R.id.right_image3);

				// lgageType "1" marks the second row and "2" the third, and both also change the
				// header button background; any other value, including the default "0", marks the
				// first row.
				String languageType = prefs.getString("lgageType", "0");
				if (languageType.equals("1")) {
					rightImage1.setVisibility(View.GONE);
					rightImage2.setVisibility(View.VISIBLE);
					rightImage3.setVisibility(View.GONE);
					this.hWindowButton.setBackgroundResource(R.drawable.main_hayu);
				} else if (languageType.equals("2")) {
					rightImage1.setVisibility(View.GONE);
					rightImage2.setVisibility(View.GONE);
					rightImage3.setVisibility(View.VISIBLE);
					this.hWindowButton.setBackgroundResource(R.drawable.main_lading);
				} else {
					rightImage1.setVisibility(View.VISIBLE);
					rightImage2.setVisibility(View.GONE);
					rightImage3.setVisibility(View.GONE);
				}

				cancelLayout = (RelativeLayout) languageView
						.findViewById(R.id.layout_cancel);
				// Touching the cancel area is handled by HayuTouchListener in this variant and by
				// CancelTouchListener in the window_w variant.
				cancelLayout.setOnTouchListener(new HayuTouchListener(this));

				weiyuLayout = (RelativeLayout) languageView
						.findViewById(R.id.weiyu_layout);
				hayuLayout = (RelativeLayout) languageView
						.findViewById(R.id.hayu_layout);
				ladingLayout = (RelativeLayout) languageView
						.findViewById(R.id.ladingyu_layout);

				// Each row gets its own listener holding this activity; these are different
				// classes from the ones window_w attaches.
				weiyuLayout.setOnClickListener(new WeiyuDialogListener(this));
				hayuLayout.setOnClickListener(new HayuDialogListener(this));
				ladingLayout
						.setOnClickListener(new LadingDialogListener(this));
			} else {
				popupWindow.dismiss();
			}
			break;

		case R.id.window_w:
			if (popupWindow == null || !popupWindow.isShowing()) {
				// The window_w variant uses the language layout, sets no custom font and leaves
				// the header button background unchanged.
				languageView = View.inflate(this, R.layout.language, null);
				popupWindow = new PopupWindow(languageView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.showAsDropDown(wWindowButton, 0, 0);

				ImageView rightImage1 = (ImageView) languageView
						.findViewById(R.id.right_image1);
				ImageView rightImage2 = (ImageView) languageView
						.findViewById(R.id.right_image2);
				ImageView rightImage3 = (ImageView) languageView
						.findViewById(R.id.right_image3);

				String languageType = prefs.getString("lgageType", "0");
				if (languageType.equals("1")) {
					rightImage1.setVisibility(View.GONE);
					rightImage2.setVisibility(View.VISIBLE);
					rightImage3.setVisibility(View.GONE);
				} else if (languageType.equals("2")) {
					rightImage1.setVisibility(View.GONE);
					rightImage2.setVisibility(View.GONE);
					rightImage3.setVisibility(View.VISIBLE);
				} else {
					rightImage1.setVisibility(View.VISIBLE);
					rightImage2.setVisibility(View.GONE);
					rightImage3.setVisibility(View.GONE);
				}

				cancelLayout = (RelativeLayout) languageView
						.findViewById(R.id.layout_cancel);
				cancelLayout.setOnTouchListener(new CancelTouchListener(this));

				weiyuLayout = (RelativeLayout) languageView
						.findViewById(R.id.weiyu_layout);
				hayuLayout = (RelativeLayout) languageView
						.findViewById(R.id.hayu_layout);
				ladingLayout = (RelativeLayout) languageView
						.findViewById(R.id.ladingyu_layout);

				weiyuLayout.setOnClickListener(new WeiyuClickListener(this));
				hayuLayout.setOnClickListener(new HayuClickListener(this));
				ladingLayout.setOnClickListener(new LadingClickListener(this));
			} else {
				popupWindow.dismiss();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below.
		setContentView(R.layout.u_main_tab);

		mainParam = getIntent().getStringExtra("main");
		hotWord = getIntent().getStringExtra("hot");

		// Mode 0 is Context.MODE_PRIVATE; this is the same "config" file that UMainActivity's back
		// handler edits.
		prefs = getSharedPreferences("config", 0);
		prefsEditor = prefs.edit();

		weiyuContainer = (RelativeLayout) findViewById(R.id.main_layout_w);
		hayuContainer = (RelativeLayout) findViewById(R.id.main_layout_h);

		// The update check runs on its own thread, and only when a network is connected; offline,
		// no check happens on this launch.
		if (this.isNetworkConnected()) {
			CheckUpdateThread checkUpdate = new CheckUpdateThread(this,1);
			checkUpdate.start();
		}
		
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		this.tabHost.setOnTabChangedListener(this);

		this.hWindowButton = (ImageView) findViewById(R.id.window_h);
		this.wWindowButton = (ImageView) findViewById(R.id.window_w);
		this.hWindowButton.setOnClickListener(this);
		this.wWindowButton.setOnClickListener(this);
		// setup() and then setupTabs must run before any addTab, since setupTabs creates the specs
		// added below and defaults the language they test.
		this.tabHost.setup();
		setupTabs();

		// For "weiyu" the tabs are added in reverse order, mine to home, so setCurrentTab(3) still
		// opens home; "hayu" and "lading" add home first and select index 0.
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {

			this.updateTitle = this.getResources().getString(
					R.string.weiyu_type_update);
			this.sureText = this.getResources().getString(
					R.string.weiyu_type_yes);
			this.cancelText = this.getResources().getString(
					R.string.weiyu_type_no);

			this.weiyuContainer.setVisibility(View.VISIBLE);

			this.hayuContainer.setVisibility(View.GONE);
			this.hWindowButton.setBackgroundResource(R.drawable.main_weiyu);
			this.tabHost.addTab(this.mineTab);
			this.tabHost.addTab(this.pointTab);
			this.tabHost.addTab(this.liveTab);
			this.tabHost.addTab(this.homeTab);
			this.tabHost.setCurrentTab(3);

		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			this.updateTitle = this.getResources().getString(
					R.string.hayu_type_update);
			this.sureText = this.getResources().getString(
					R.string.hayu_type_yes);
			this.cancelText = this.getResources()
					.getString(R.string.hayu_type_no);
			this.hayuContainer.setVisibility(View.VISIBLE);

			this.weiyuContainer.setVisibility(View.GONE);

			
			this.hWindowButton.setBackgroundResource(R.drawable.main_hayu);

			this.tabHost.addTab(this.homeTab);
			this.tabHost.addTab(this.liveTab);
			this.tabHost.addTab(this.pointTab);
			this.tabHost.addTab(this.mineTab);
			this.tabHost.setCurrentTab(0);

		} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {

			this.updateTitle = this.getResources().getString(
					R.string.lading_type_update);
			this.sureText = this.getResources().getString(
					R.string.lading_type_yes);
			this.cancelText = this.getResources().getString(
					R.string.lading_type_no);
			this.hayuContainer.setVisibility(View.VISIBLE);

			this.weiyuContainer.setVisibility(View.GONE);

			
			this.hWindowButton.setBackgroundResource(R.drawable.main_lading);

			this.tabHost.addTab(this.homeTab);
			this.tabHost.addTab(this.liveTab);
			this.tabHost.addTab(this.pointTab);
			this.tabHost.addTab(this.mineTab);
			this.tabHost.setCurrentTab(0);

		} else {
			// The fallback copies the "weiyu" layout and tab order but sets no dialog strings.
			this.weiyuContainer.setVisibility(View.VISIBLE);
			this.hayuContainer.setVisibility(View.GONE);
			this.hWindowButton.setBackgroundResource(R.drawable.main_weiyu);

	        this.tabHost.addTab(mineTab);
			this.tabHost.addTab(pointTab);
			this.tabHost.addTab(liveTab);
			this.tabHost.addTab(homeTab);
			this.tabHost.setCurrentTab(3);
		}
		
	}

	@Override
	protected void onPause() {
		 super.onPause();
		 // Umeng analytics session tracking, paired with the call in onResume.
		 MobclickAgent.onPause(this);
		 // Applies the slide transition after pausing.
		 overridePendingTransition(R.anim.base_push_right_in,
	 R.anim.base_push_left_out);
	}

	@Override
	protected void onResume() {
		 super.onResume(); 
		 MobclickAgent.onResume(this);
	}

	
	public void onSearch(View v) {
		// A pageSize of 1 makes UMainActivity.onPause skip its scroll to the bottom while search
		// is open.
		BaseActivity.pageSize = 1;
		Intent search = new Intent(this, USearchActivity.class);
		search.putExtra("hot", this.hotWord);
		startActivity(search);
		overridePendingTransition(R.anim.base_push_right_in,
				R.anim.base_push_left_out);

	}

	@Override
	public void onTabChanged(String tabId) {
		// Every tab switch resets pageSize to 0. Type "0" saves the tab tag under "tabid" and
		// types "1" or "2" under "tabid_hl"; any other value saves nothing.
		String languageType = this.prefs.getString("lgageType", "0");
		BaseActivity.pageSize = 0;
		if (languageType.equals("0")) {
			this.prefsEditor.putString("tabid", tabId);
			this.prefsEditor.commit();
		} else if (languageType.equals("1") || languageType.equals("2")) {
			this.prefsEditor.putString("tabid_hl", tabId);
			this.prefsEditor.commit();
		}
	}

}
