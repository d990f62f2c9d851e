/*
 * Runs the app's main screen: a tab host with four tabs, wrapped in a SlidingMenu that has a
 * primary and a secondary menu. On creation it starts two background tasks. One checks for an
 * update and hands its result to mHandler on the main thread. The other downloads channels into
 * dbsql. The lgageType value in the "config" preferences ("3", "4" or "5") picks the language,
 * which sets the tab icons, the tab order, the menu titles and the dialog texts. Menu and tab
 * choices reach other screens as "android.intent.action.quest" broadcasts with a "pointval" extra,
 * while MyReceiver and broadcastReceiver rebuild the menu or the whole tab set. statePointFragment
 * decides whether the sliding menu can be swiped open.
 */
package com.cn.garreren.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.MenuAdapter;
import com.cn.garreren.adapter.ReallyLeftMenuAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.imple.ReallyLeftMenItemImp;
import com.cn.garreren.model.ChannelBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.ResultUpdateBean;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Date;
import java.util.List;

public class UIMainTableActivity extends TabActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	/**
	 * Message code for the update-check result that travels from the pool thread to mHandler.
	 */
	private static final int UPDATESIGN = 1;
	/**
	 * The "config" preferences, opened in onCreate; onResume, aadTabItem and initContextView all
	 * read lgageType from it, so it must be set before any of them runs.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit = null;
	private TextView rightMenuButton;
	private TabHost.TabSpec newTabOne, newTabTwo, newTabThree, newTabFo;
	private SlidingMenu menu;
	private int sign = 0;
	private TabHost tabHost;
	/**
	 * Registered once in onCreate for "android.intent.action.menu" and unregistered in onDestroy.
	 */
	private MyReceiver receiver;
	private DBSqliteDao dbsql;
	/**
	 * Rows of the channel menu as built by initMenuData: the "100juhe" home row always sits at
	 * index 0, followed by the stored channels with a "100" row inserted among them.
	 */
	private List<ChannelBean> listCBean;
	/**
	 * Button and title texts for the update dialog, filled by showUpdateDialog from the current
	 * language each time it runs.
	 */
	private String updateYes, updateNo, updateTypeVal;
	View juHeView;
	ListView menuListView;
	private MenuAdapter menuAdapter;
	RelativeLayout menulayout;
	private RelativeLayout headLayout;
	ListView menuReallyLeftListView;
	/**
	 * True while the home content is shown. onTabChanged and broadcastReceiver use it to choose
	 * between full-screen swiping and no swiping for the sliding menu.
	 */
	private boolean statePointFragment = true;
	/**
	 * Index of the checked row in menuListView and listCBean; 0 means the home row.
	 */
	private int channelPosition = 0;
	private LinearLayout juHeLinearLayout, leftMenuHeadLayout,
			leftMenuFootLayout, reallyLeftMenuFootLayout;
	/**
	 * lgageType as read in onResume, defaulting to "3"; mHandler uses it to choose the text of the
	 * update message.
	 */
	private String type;

	/**
	 * Returns the versionName of this installed package, or "" if the package lookup fails;
	 * mHandler compares it with the server's version name.
	 */
	public String getVersionName() {
		try {

			PackageManager packageManager = getPackageManager();

			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			return packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may build the update dialog. The
	 * result posted by getUpdateData is only acted on when its status, trimmed, equals "success"
	 * ignoring case.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case UPDATESIGN:
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;
				if (updateBeanResult != null) {
					String localVersionName = getVersionName();
					Log.d("localVersionName", "---localVersionName---"
							+ localVersionName);
					if (localVersionName != null) {
						if (updateBeanResult != null) {
							if (updateBeanResult.getStatus() != null
									&& "success".equalsIgnoreCase(updateBeanResult
											.getStatus().trim())) {
								Log.d("localVersionName",
										"---localVersionName---"
												+ localVersionName
												+ updateBeanResult.getData()
														.getVersionsName());
								// Plain string equality, with only the server value trimmed, not a
								// version ordering. Local "2.0" against server "2.1" shows the
								// dialog, and so would server "1.9". Server " 2.0 " against local
								// "2.0" does not.
								if (!localVersionName.equals(updateBeanResult
										.getData().getVersionsName().trim())) {
									String update = "";
									// "4" and "5" get their own texts; "3" and any other value get
									// the same text.
									if (type.equals("3")) {
										// alb
										update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \nGARREREN V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u062c\u0627\u06ad\u0627\u0644\u0627\u064a\u0633\u0649\u0632 \u0628\u0627\u061f";
									} else if (type.equals("4")) {
										// lading
										update = "qaz\u0131r GARREREN ja\u00f1a nusqas\u0131 jaryaland\u0131\nGARREREN V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nja\u00f1alays\u0131z ba\uff1f";
									} else if (type.equals("5")) {
										// slf
										update = "\u049b\u0430\u0437\u044b\u0440 KZNTV \u0436\u0430\u04a3\u0430 \u043d\u04b1\u0441\u049b\u0430\u0441\u044b \u0436\u0430\u0440\u0439\u0430\u043b\u0430\u043d\u0434\u044b\nKZNTV V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u0436\u0430\u04a3\u0430\u043b\u0430\u0439\u0441\u044b\u0437 \u0431\u0430\uff1f";
									} else {
										// alb
										update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \nGARREREN V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u062c\u0627\u06ad\u0627\u0644\u0627\u064a\u0633\u0649\u0632 \u0628\u0627\u061f";
									}
									// The server's download URL goes to the dialog, which uses it
									// only when the user confirms.
									showUpdateDialog(updateBeanResult.getData()
											.getVersionsUrl(), update);
								} else {
									// Versions match, so instead of a dialog a message with what
									// 21 is posted to this same handler.
									Message msge = Message.obtain();
									msge.what = 21;
									mHandler.sendMessage(msge);
								}
							}
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Checks for a new version. With no network it shows a toast chosen by language and sends no
	 * request. A language other than the three listed gets no toast. The request itself runs on a
	 * pool thread because it does network I/O.
	 */
	private void getUpdateData() {
		if (!isConnected()) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UIMainTableActivity.this,
						R.string.alb_net_wrong, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UIMainTableActivity.this,
						R.string.lad_net_wrong, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UIMainTableActivity.this,
						R.string.slf_net_wrong, getResources().getAssets());
			}

		} else {
			ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					ResultUpdateBean updateBeanResult = JsonTools
							.updateResult(Constant.updateInterface);
					Log.e("main", "update...val..=" + updateBeanResult.toString());
					// Obtaining the message from mHandler makes mHandler its target, so the result
					// is handled on the main thread.
					Message msg = mHandler.obtainMessage();
					msg.obj = updateBeanResult;
					msg.what = UPDATESIGN;
					mHandler.sendMessage(msg);

				}
			});
		}

	}

	/**
	 * Stores the channels of the channel list (Constant.dbUrl) that are new; then the menu and
	 * the home page are built again, as after the channel manager.
	 */
	private void getChannelData() {
		// The download and the database write run off the main thread; sendBroadcast may be called
		// from any thread.
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				// The two broadcasts go out only when addPoints returns true. The first is heard
				// by this activity's MyReceiver as "channel"; the second goes to listeners of
				// "android.intent.action.quest".
				if (dbsql.addPoints(HttpApi.sendDataByHttpClientGet(Constant.dbUrl))) {
					Intent menuIntent = new Intent("android.intent.action.menu");
					menuIntent.putExtra("pointval", "channel");
					sendBroadcast(menuIntent);
					Intent pointIntent = new Intent("android.intent.action.quest");
					pointIntent.putExtra("pointval", "maintable");
					sendBroadcast(pointIntent);
				}
			}
		});
	}

	/**
	 * Shows the update prompt in a custom Dialog. On confirm it queues the file at urlVal with the
	 * system DownloadManager and saves the download id. Cancel only closes the dialog, so the
	 * prompt returns on the next check.
	 */
	public void showUpdateDialog(final String urlVal, String updateContent) {

		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources().getString(
					R.string.weiyu_type_update);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = getResources().getString(R.string.hayu_type_update);
			updateYes = getResources().getString(R.string.ld_yes);
			updateNo = getResources().getString(R.string.ld_no);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = getResources().getString(
					R.string.lading_type_update);
			updateYes = getResources().getString(R.string.slf_yes);
			updateNo = getResources().getString(R.string.slf_no);
		} else {
			// alb
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources().getString(
					R.string.weiyu_type_update);
		}
		final View viewDialog = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		TextView dialogTitle = (TextView) viewDialog
				.findViewById(R.id.update_title);
		TextView dialogTitlealb = (TextView) viewDialog
				.findViewById(R.id.update_title_alb);
		TextView dialogContent = (TextView) viewDialog
				.findViewById(R.id.update_content);
		Button dialogLeftsure = (Button) viewDialog
				.findViewById(R.id.left_sure);
		Button dialogRightsure = (Button) viewDialog
				.findViewById(R.id.right_sure);
		Button dialogCancel = (Button) viewDialog.findViewById(R.id.cancel_but);
		RelativeLayout leftLayout = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_left);
		RelativeLayout rightLayout = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_right);

		// The language picks which of two layouts is visible. The right layout uses
		// update_title_alb and the right button; the left layout uses update_title and the left
		// button.
		if ("weiyu".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		} else if ("hayu".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		}

		dialogContent.setText(updateContent);
		// Both confirm buttons get the same text, so whichever one is visible reads the same.
		dialogLeftsure.setText(updateYes);
		dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialogRightsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog closes first, and the download is queued on a separate thread so the
				// click returns at once.
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(
									uri);
							// The download may run over mobile data or Wi-Fi, and it appears in
							// the system downloads list.
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
									| DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								// If enqueue throws, the catch logs it and no id is saved.
								id = downloadManager.enqueue(request);
								SharedPreferences sid = getSharedPreferences(
										"sid", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sid.edit();
								// Clearing first leaves the "sid" file holding only the newest id
								// under "siid".
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Does the same as the right button; it exists because the left layout shows this button
		// instead.
		dialogLeftsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(
									uri);
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
									| DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								SharedPreferences sid = getSharedPreferences(
										"sid", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sid.edit();
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dialog.setContentView(viewDialog);
		dialog.show();
	}

	/**
	 * Set once broadcastReceiver is registered, so repeated onResume calls do not register it
	 * again.
	 */
	private boolean flagReg = false;
	/**
	 * On "com.cn.data" it rebuilds every tab from scratch, for example after the language changes.
	 * aadTabItem re-reads lgageType and itself ends with initContextView. The touch mode is then
	 * restored from statePointFragment, because rebuilding does not keep it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			tabHost.clearAllTabs();
			aadTabItem("init");
			tabHost.invalidate();
			initContextView();

			if (statePointFragment) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// broadcastReceiver is registered here rather than in onCreate, guarded by flagReg.
		if (!flagReg) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data");
			registerReceiver(broadcastReceiver, intentFilter);
			flagReg = true;
		}
		// Re-read on every resume, so mHandler uses the language as it stands at that moment.
		type = sp.getString("lgageType", "3");
		SharedPreferences.Editor edit = sp.edit();
		// tabhost is set false on every resume and again in onDestroy.
		edit.putBoolean("tabhost", false);
		edit.commit();
	}

	/**
	 * The order matters. sp and dbsql must exist before the background tasks and aadTabItem use
	 * them. receiver is registered before getChannelData, so its "channel" broadcast is heard. The
	 * SlidingMenu is built before aadTabItem, whose tab content and click handlers use menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_layout);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		edit = sp.edit();
		dbsql = new DBSqliteDao(UIMainTableActivity.this);
		if (receiver == null) {
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.menu");
			registerReceiver(receiver, filter);
		}
		getUpdateData();
		getChannelData();
		rightMenuButton = (TextView) findViewById(R.id.main_menu);
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// SLIDING_WINDOW moves the whole window, tab bar included, when a menu opens. The menu
		// layouts become part of the window, which is why initContextView can find their views
		// with the activity's findViewById.
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.really_left_menu);
		menu.setSecondaryMenu(R.layout.left_menu);
		menu.setSecondaryMenu(R.layout.left_menu);
		menu.setFadeEnabled(false);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		menu.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.app_bg_pic));
		rightMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		menu.getMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setOnTabChangedListener(this);
		// setup must come before the first addTab, because the tab host was found by id rather
		// than created by the activity.
		tabHost.setup();
		aadTabItem("init");

	}

	/**
	 * Builds the four tab specs, tagged "1" to "4"; tag "1" holds UIPointActivity and is the home
	 * tab. lgageType "3", "4" and "5" become alb, lading and slf. Any other value keeps the
	 * current language, set to alb first if it is null. The language picks the icons and the order
	 * in which the tabs are added, and the method ends by wiring the menu through initContextView.
	 */
	private void aadTabItem(String tabVal) {
		newTabOne = tabHost.newTabSpec("1");
		newTabTwo = tabHost.newTabSpec("2");
		newTabThree = tabHost.newTabSpec("3");
		newTabFo = tabHost.newTabSpec("4");
		if (MyLanguage.getInstance().getLgage() == null) {
			MyLanguage.getInstance().setLgage("alb");
		}
		String type = sp.getString("lgageType", "3");
		if ("3".equals(type)) {
			MyLanguage.getInstance().setLgage("alb");
		} else if ("4".equals(type)) {
			MyLanguage.getInstance().setLgage("lading");
		} else if ("5".equals(type)) {
			MyLanguage.getInstance().setLgage("slf");
		}
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			newTabOne.setIndicator(getTabView(R.drawable.db_chick_icon_alb));
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_alb));
			newTabThree.setIndicator(getTabView(R.drawable.china_chick_icon_alb));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_alb));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			newTabOne.setIndicator(getTabView(R.drawable.db_chick_icon_slf));
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_slf));
			newTabThree.setIndicator(getTabView(R.drawable.china_chick_icon_slf));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_slf));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			newTabOne.setIndicator(getTabView(R.drawable.db_chick_icon_lading));
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_lading));
			newTabThree.setIndicator(getTabView(R.drawable.china_chick_icon_lading));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_lading));
		} else {
			// alb
			newTabOne.setIndicator(getTabView(R.drawable.search_chick_icon_alb));
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_alb));
			newTabThree.setIndicator(getTabView(R.drawable.zb_chick_icon_alb));
			newTabFo.setIndicator(getTabView(R.drawable.china_chick_icon_alb));
		}

		Intent point = new Intent(UIMainTableActivity.this,
				UIPointActivity.class);
		point.putExtra("menu", menu);

		newTabOne.setContent(point);
		Intent live = new Intent(this, UILiveActivity.class);
		newTabTwo.setContent(live);
		Intent liveChina = new Intent(this, UIChinaActivity.class);
		newTabThree.setContent(liveChina);
		Intent search = new Intent(this, UISearchActivity2.class);
		newTabFo.setContent(search);

		// For alb, and for any unknown language, the tabs are added in reverse. Index 0 to 3 then
		// hold tags 4, 3, 2 and 1, so setCurrentTab(3) opens the home tab. For slf and lading,
		// home is index 0.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			tabHost.addTab(newTabFo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabOne);
			tabHost.setCurrentTab(3);

			// Replacing the tab view's click listener removes the tab host's own switching, so the
			// tab is selected by hand. A tap on home, even when home is already open, also
			// broadcasts "maintable" and moves the menu back to row 0.
			getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getTabWidget().getChildTabViewAt(3).setSelected(true);
					tabHost.setCurrentTab(3);
					// -----发广播返回首页
					Intent intnet = new Intent("android.intent.action.quest");
					intnet.putExtra("pointval", "maintable");
					sendBroadcast(intnet);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					statePointFragment = true;
					channelPosition = 0;
					menuListView.setSelection(channelPosition);
					menuListView.setItemChecked(channelPosition, true);
				}
			});
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			tabHost.addTab(newTabOne);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabFo);
			tabHost.setCurrentTab(0);

			getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getTabWidget().getChildTabViewAt(0).setSelected(true);
					tabHost.setCurrentTab(0);
					Intent intnet = new Intent("android.intent.action.quest");
					intnet.putExtra("pointval", "maintable");
					sendBroadcast(intnet);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					statePointFragment = true;
					channelPosition = 0;
					menuListView.setSelection(channelPosition);
					menuListView.setItemChecked(channelPosition, true);
				}
			});

		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			tabHost.addTab(newTabOne);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabFo);
			tabHost.setCurrentTab(0);
			getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getTabWidget().getChildTabViewAt(0).setSelected(true);
					tabHost.setCurrentTab(0);
					Intent intnet = new Intent("android.intent.action.quest");
					intnet.putExtra("pointval", "maintable");
					sendBroadcast(intnet);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					statePointFragment = true;
					channelPosition = 0;
					menuListView.setSelection(channelPosition);
					menuListView.setItemChecked(channelPosition, true);
				}
			});
		} else {
			// alb
			tabHost.addTab(newTabFo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabOne);
			tabHost.setCurrentTab(3);

			getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getTabWidget().getChildTabViewAt(3).setSelected(true);
					tabHost.setCurrentTab(3);
					// -----发广播返回首页
					Intent intnet = new Intent("android.intent.action.quest");
					intnet.putExtra("pointval", "maintable");
					sendBroadcast(intnet);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					statePointFragment = true;
					channelPosition = 0;
					menuListView.setSelection(channelPosition);
					menuListView.setItemChecked(channelPosition, true);
				}
			});
		}
		initContextView();
	}

	/**
	 * Builds a tab indicator from tab_icon that shows only the given image.
	 */
	private View getTabView(int id) {
		View view = View.inflate(this, R.layout.tab_icon, null);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.ivIcon);
		iv_icon.setImageResource(id);
		return view;
	}

	/**
	 * Gives the same result as getVersionName, including "" when the lookup fails.
	 */
	public String getVersion() {
		try {

			PackageManager packageManager = getPackageManager();

			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			return packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			return "";
		}
	}

	/**
	 * True only when an active network exists, reports isConnected, and its state is CONNECTED;
	 * any exception gives false.
	 */
	private boolean isConnected() {
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null) {
				NetworkInfo info = cwjManager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the slide animation used for the transition that follows this pause.
		overridePendingTransition(R.anim.base_push_right_in,
				R.anim.base_push_left_out);
	}

	/**
	 * The tag is checked rather than the index, because the home tab "1" sits at index 3 or 0
	 * depending on language. Swiping the menu open is allowed only on the home tab and only while
	 * statePointFragment is true; slideMenuSign is stored on App as 1 or 3.
	 */
	@Override
	public void onTabChanged(String arg0) {
		if ("1".equals(arg0)) {
			App.getInstance().slideMenuSign = 1;
			if (statePointFragment) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
		} else {
			App.getInstance().slideMenuSign = 3;
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Finds the menu views inside the sliding menus and fills the channel list through
	 * initMenuData. Both footer layouts then close or open the menu and broadcast "mainmenuset". A
	 * click on a list row is turned into a broadcast for the content screens.
	 */
	private void initContextView() {
		menulayout = (RelativeLayout) findViewById(R.id.menu_layout_menu);
		menuListView = (ListView) findViewById(R.id.menu_list_view);
		menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		menuReallyLeftListView = (ListView) findViewById(R.id.second_menu_list_view);
		leftMenuHeadLayout = (LinearLayout) findViewById(R.id.left_menu_juhelayout);
		leftMenuFootLayout = (LinearLayout) findViewById(R.id.left_menu_setlayout);
		reallyLeftMenuFootLayout = (LinearLayout) findViewById(R.id.really_second_left_menu_setlayout);
		initMenuData();

		leftMenuFootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menu.toggle();
				Intent intnet = new Intent("android.intent.action.quest");
				intnet.putExtra("pointval", "mainmenuset");
				sendBroadcast(intnet);
			}
		});

		reallyLeftMenuFootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menu.toggle();
				Intent intnet = new Intent("android.intent.action.quest");
				intnet.putExtra("pointval", "mainmenuset");
				sendBroadcast(intnet);
			}
		});

		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				// Saved before the null check, so even a row without a bean or a type moves the
				// checked position.
				channelPosition = position;
				ChannelBean bean = (ChannelBean) parent
						.getItemAtPosition(position);
				if (bean != null) {
					if (bean.getChannelType() != null
							&& bean.getChannelType().trim().length() != 0) {
						// The home row added by initMenuData. It closes the menu, allows swiping
						// again, and marks the home tab as selected: index 3 for alb and unknown
						// languages, index 0 for lading and slf, matching aadTabItem's order.
						if (bean.getChannelType().equals("100juhe")) {
							menu.toggle();
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
							statePointFragment = true;
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval", "mainmenuheader");
							sendBroadcast(intnet);
							if ("alb".equals(MyLanguage.getInstance()
									.getLgage())) {
								getTabWidget().getChildTabViewAt(3)
										.setSelected(true);
							} else if ("lading".equals(MyLanguage
									.getInstance().getLgage())) {
								getTabWidget().getChildTabViewAt(0)
										.setSelected(true);
							} else if ("slf".equals(MyLanguage.getInstance()
									.getLgage())) {
								getTabWidget().getChildTabViewAt(0)
										.setSelected(true);
							} else {
								getTabWidget().getChildTabViewAt(3)
										.setSelected(true);
							}

						} else {
							// Every row except home needs the network. When offline, a toast shows
							// and the menu stays as it is.
							if (!isConnected()) {
								CommomUtils.not_netToast(UIMainTableActivity.this);
								return;
							}
							menu.toggle();
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
							// For the "100" row the main thread is held for 200 ms before the
							// broadcast goes out.
							if (bean.getChannelType().equals("100")) {
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// Set false so onTabChanged and broadcastReceiver keep swiping
							// disabled while a channel is shown.
							statePointFragment = false;
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval", "mainmenuview");
							intnet.putExtra("channelBeanval", bean);
							sendBroadcast(intnet);

						}
					}

				}
			}
		});
		// The second list gets lgageType with default "0"; its click handling lives in
		// ReallyLeftMenItemImp, which receives the same menu and preferences.
		ReallyLeftMenuAdapter reallyLeftMenuAdapter = new ReallyLeftMenuAdapter(
				this, sp.getString("lgageType", "0"));
		menuReallyLeftListView.setAdapter(reallyLeftMenuAdapter);
		menuReallyLeftListView.setOnItemClickListener(new ReallyLeftMenItemImp(this,
				menu, sp));
	}

	/**
	 * Rebuilds listCBean from the database and sets a new adapter. Example: stored channels [A, B]
	 * become [A, xiyou, B] and then [home, A, xiyou, B]. An empty store gives [xiyou] and then
	 * [home, xiyou]. The home row is therefore always at index 0, and the "100" row is at index 1
	 * or 2.
	 */
	private void initMenuData() {
		if (listCBean != null && listCBean.size() != 0) {
			listCBean.clear();
		}
		listCBean = dbsql.findAllPoint("alb", "2");
		ChannelBean xiyouBean = new ChannelBean();
		xiyouBean.setChannelType("100");
		xiyouBean.setTitle("xiyou");
		if (listCBean.size() == 0) {
			listCBean.add(0, xiyouBean);
		} else {
			listCBean.add(1, xiyouBean);
		}

		ChannelBean juheBean = new ChannelBean();
		juheBean.setChannelType("100juhe");

		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_alb));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_lading));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_slf));
		} else {
			// alb
			juheBean.setTitle(getResources().getString(R.string.point_main_alb));
		}

		listCBean.add(0, juheBean);

		if (menuAdapter != null) {
			menuAdapter = null;
		}
		menuAdapter = new MenuAdapter(this, listCBean);
		menuListView.setAdapter(menuAdapter);
		// Restores the checked row from channelPosition; MyReceiver sets it to 0 before calling
		// here after a channel refresh.
		menuListView.setItemChecked(channelPosition, true);
		menuListView.setSelection(channelPosition);
	}

	/**
	 * Writes tabhost false and unregisters both receivers when the activity ends.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("tabhost", false);
		editor.commit();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press never
	 * exits.
	 */
	private long mLastBackTime = 0;

	/**
	 * Back needs two presses within 2000 ms to exit. A press at 10,000 ms followed by one at
	 * 11,500 ms (a gap of 1,500) exits through App.exitApp. A second press at 12,500 ms (a gap of
	 * 2,500) only shows the toast again and restarts the timer. The first press is consumed by
	 * returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = new Date().getTime();
			if ((now - mLastBackTime) < 2000) {
				App.exitApp();
				return super.onKeyDown(keyCode, event);
			}
			mLastBackTime = now;
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(this, R.string.alb_back, getResources()
						.getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(this, R.string.lading_back, getResources()
						.getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				// slf uses a plain Toast; the other languages go through UCNTVUtils with the app's
				// assets.
				Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT).show();
			} else {
				UCNTVUtils.showToast(this, R.string.alb_back, getResources()
						.getAssets());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Listens on "android.intent.action.menu" and acts on the trimmed "pointval" extra. "channel"
	 * rebuilds the menu and returns it to home. "juhesign" marks a channel as shown. "menuclick"
	 * toggles the menus.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			Log.e("key", "........maintable........do.....");
			String type = arg1.getStringExtra("pointval").trim();

			// 重新刷新menu，并且定位到首页
			if ("channel".equals(type)) {
				// Called after getChannelData stores new channels. The menu is rebuilt on row 0
				// and the home tab, at index 3 or 0 by language, is set activated and selected.
				channelPosition = 0;
				initMenuData();
				statePointFragment = true;
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(3).setActivated(true);
					getTabWidget().getChildTabViewAt(3).setSelected(true);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(0).setActivated(true);
					getTabWidget().getChildTabViewAt(0).setSelected(true);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(0).setActivated(true);
					getTabWidget().getChildTabViewAt(0).setSelected(true);
				} else {
					getTabWidget().getChildTabViewAt(3).setActivated(true);
					getTabWidget().getChildTabViewAt(3).setSelected(true);
				}

			} else if ("juhesign".equals(type)) {
				// Home content is no longer shown: the home tab is deselected and swiping is
				// turned off.
				statePointFragment = false;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(3).setActivated(false);
					getTabWidget().getChildTabViewAt(3).setSelected(false);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(0).setActivated(false);
					getTabWidget().getChildTabViewAt(0).setSelected(false);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					getTabWidget().getChildTabViewAt(0).setActivated(false);
					getTabWidget().getChildTabViewAt(0).setSelected(false);
				} else {
					getTabWidget().getChildTabViewAt(3).setActivated(false);
					getTabWidget().getChildTabViewAt(3).setSelected(false);
				}

				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				String channelType = arg1.getStringExtra("channelType");
				if (channelType != null) {
					// The loop does not stop at the first match, so if several rows share the
					// channelType, the last one becomes checked.
					for (int i = 0; i < listCBean.size(); i++) {
						ChannelBean channelBean = listCBean.get(i);
						if (channelType.equals(channelBean.getChannelType())) {
							channelPosition = i;
							menuListView.setItemChecked(i, true);
							menuListView.setSelection(i);
						}
					}
				}

			} else if ("menuclick".equals(type)) {

				// If a menu is open it is closed. Otherwise a "pointvalCla" extra opens the
				// primary menu, and its absence opens the secondary one.
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					if (arg1.getStringExtra("pointvalCla") != null) {
						menu.showMenu();
					} else {
						menu.showSecondaryMenu();
					}
				}
			}

		}
	}
}
