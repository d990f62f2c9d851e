/*
 * Shows the tabs stored in the database first. It then loads the full category list on a pool
 * thread and posts it to the main-thread handler as ALL_LIST. When nothing was stored, the handler
 * builds the tabs from the categories whose isshowi is "1" and saves them. The channel button
 * needs allSums to be loaded; until then it shows the no-network toast and retries the load.
 * Picker results replace chinaSums in place, a language broadcast redraws the tabs, and two back
 * presses within 2 seconds exit the app.
 */
package com.cn.garreren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveSum;
import com.cn.garreren.myview.LiveChinaTabView;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播 中国频道 (tab "3" of UIMainTableActivity): the live-china categories kept in the database
 * as tabs (LiveChinaTabView). The channel button opens LiveChinaSelectChannelActivity with every
 * category; the categories it hands back are stored and shown.
 */
public class UIChinaActivity extends BaseActivity {
	/**
	 * SELECT_CHANNEL is the picker's request code, and ALL_LIST is the handler's message type for
	 * a finished load.
	 */
	private static final int SELECT_CHANNEL = 1;
	private static final int ALL_LIST = 2;

	private DBSqliteDao db;
	/** The tabs' categories; LiveChinaTabView holds this list. */
	private List<LiveSum> chinaSums = new ArrayList<LiveSum>();
	/** Every category of the server, for the picker; null until loaded. */
	private List<LiveSum> allSums;
	private LiveChinaTabView tabView;
	private View loadingDialog;
	private long mLastBackTime = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. A failed load delivers null, which leaves allSums null, so
			// the channel button retries.
			if (msg.what == ALL_LIST) {
				ThreadPools.endThread();
				loadingDialog.setVisibility(View.GONE);
				allSums = (List<LiveSum>) msg.obj;
				// 第一次: the categories the server shows become the tabs
				if (allSums != null && chinaSums.isEmpty()) {
					for (LiveSum sum : allSums) {
						if ("1".equals(sum.isshowi)) {
							chinaSums.add(sum);
						}
					}
					// The tabs are saved before they are shown, so a later start finds them in the
					// database and skips this branch.
					db.saveChinaList(chinaSums);
					showTabs();
				}
			}
		}
	};

	private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast can arrive before any tab view exists, for example when both the
			// database and the load came back empty.
			if (tabView != null) {
				tabView.notifyDataChange();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_china_page);
		loadingDialog = findViewById(R.id.loading_progress_background);
		db = new DBSqliteDao(this);
		// chinaSums is filled in place rather than replaced, because LiveChinaTabView keeps a
		// reference to this same list.
		chinaSums.addAll(db.findChinaList());
		if (!chinaSums.isEmpty()) {
			showTabs();
		}
		getAllList();
		findViewById(R.id.live_china_channel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allSums == null) {
					CommomUtils.not_netToast(UIChinaActivity.this);
					getAllList();
				} else {
					Intent intent = new Intent(UIChinaActivity.this, LiveChinaSelectChannelActivity.class);
					// The list is copied into an ArrayList so it can travel in the intent as a
					// Serializable extra.
					intent.putExtra("LiveChinaAllTablist", new ArrayList<LiveSum>(allSums));
					startActivityForResult(intent, SELECT_CHANNEL);
				}
			}
		});
		// Registered here and unregistered in onDestroy. The action string has to match the one
		// the sender broadcasts.
		registerReceiver(languageReceiver, new IntentFilter("com.cn.data.livechina"));
	}

	private void showTabs() {
		// Each call builds a new LiveChinaTabView over chinaSums and appends its view to the tab
		// layout.
		tabView = new LiveChinaTabView(this, chinaSums);
		tabView.initData();
		((LinearLayout) findViewById(R.id.live_china_tab_layout)).addView(tabView.getContentView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** Loads every category (Constant.liveChinaUrl). */
	private void getAllList() {
		if (!isConnected()) {
			CommomUtils.not_netToast(this);
			return;
		}
		// The spinner shows only when there are no stored tabs on screen.
		loadingDialog.setVisibility(chinaSums.isEmpty() ? View.VISIBLE : View.GONE);
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				// Any network or parse error leaves list null, and the handler treats that as a
				// failed load.
				List<LiveSum> list = null;
				try {
					list = new Gson().fromJson(HttpApi.sendDataByHttpClientGet(Constant.liveChinaUrl),
							new TypeToken<List<LiveSum>>() {
							}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(ALL_LIST, list));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_CHANNEL && resultCode == RESULT_OK && data != null) {
			// The picker's list is saved first. chinaSums is then emptied and refilled rather than
			// reassigned, so the tab view's reference still points at the current categories.
			List<LiveSum> selected = (List<LiveSum>) data
					.getSerializableExtra(LiveChinaSelectChannelActivity.RESUTL_TABLIST_STRING);
			if (selected != null) {
				db.saveChinaList(selected);
				chinaSums.clear();
				chinaSums.addAll(selected);
				tabView.notifyDataChange();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the title bar belongs to UIMainTableActivity
		if (getParent() != null) {
			getParent().findViewById(R.id.window_h).setVisibility(View.INVISIBLE);
			getParent().findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
			getParent().findViewById(R.id.layout_sraech).setVisibility(View.GONE);
			getParent().findViewById(R.id.title_center).setVisibility(View.GONE);
			// The logo takes the place of the centre title and the search box.
			ImageView logo = (ImageView) getParent().findViewById(R.id.logo_center_img);
			logo.setVisibility(View.VISIBLE);
			logo.setImageResource(R.drawable.logo);
			getParent().findViewById(R.id.main_menu).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 两次返回退出程序
			long now = new Date().getTime();
			// For example, a press 1500 ms after the last one exits the app, while a press 2500 ms
			// after only updates the time and shows the toast again. The first press compares
			// against 0, so it never exits.
			if (now - mLastBackTime < 2000) {
				App.exitApp();
				return super.onKeyDown(keyCode, event);
			}
			mLastBackTime = now;
			String lgage = MyLanguage.getInstance().getLgage();
			// Any other language, null included, uses the alb string.
			UCNTVUtils.showToast(this, "lading".equals(lgage) ? R.string.lading_back
					: "slf".equals(lgage) ? R.string.slf_back : R.string.alb_back, getAssets());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(languageReceiver);
	}
}
