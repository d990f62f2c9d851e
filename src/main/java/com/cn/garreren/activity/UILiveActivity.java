/*
 * Shows two live-channel lists, cctv and difang, as switchable tabs, and launches
 * MediaPlayLiveActivity for a tapped channel. A tab is loaded on a thread-pool worker, which runs
 * an HTTP GET, parses the reply into LiveBean objects and posts them to the main-thread handler.
 * The handler swaps in the new list and builds a new LiveCCtvAdapter for it. The field sign
 * remembers the selected tab (1 or 2), so onResume, the retry view and onActivityResult can reload
 * the right one through setCurrentIndex. A broadcast receiver, registered once in onResume and
 * released in onDestroy, triggers reloadViewVal.
 */
package com.cn.garreren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.LiveCCtvAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.ProItemData;
import com.cn.garreren.model.XJTV_Time_sort1;
import com.cn.garreren.myview.XListView;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.parser.ParserJMD;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.ImageRecycleListener;
import com.cn.garreren.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** 直播界面 */

public class UILiveActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Request codes for the player launch. onActivityResult maps INTENT_CCTV back to tab 1 and any
	 * other code to tab 2.
	 */
	private static final int INTENT_CCTV = 101;
	private static final int INTENT_DIFANG = 202;

	private XListView cctvListView, difangListView;
	private LiveCCtvAdapter cctvAdapter, diFangAdapter;
	private LinearLayout cctvLayout, difangLayout;
	private TextView liveCCTVView, liveDifangView;
	private LinearLayout listLiveLayout;
	private RelativeLayout netLayout;
	/**
	 * Progress overlay. It is shown when a fetch starts and hidden when the handler receives that
	 * fetch's result.
	 */
	private View loadingDialog;
	/**
	 * Map from schedule key to the title now playing on that channel. It is rebuilt on the worker
	 * thread before each cctv request and passed to both adapters.
	 */
	private HashMap<String, String> map;

	/**
	 * Runs on the main thread and takes the lists posted by the two fetch methods. A null msg.obj
	 * means the parse gave nothing, so the retry view replaces both list layouts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Result of getDiFangHttpDatas (what == LIVE_TWO == 1).
			case LIVE_TWO:
				ThreadPools.endThread();
				loadingDialog.setVisibility(View.GONE);
				// The previous list is emptied before the field points at the new one.
				if (liveDFBeans != null) {
					liveDFBeans.clear();
				}
				liveDFBeans = (List<LiveBean>) msg.obj;
				if (liveDFBeans == null) {
					netLayout.setVisibility(View.VISIBLE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.GONE);
				} else {
					// A fresh adapter is built for every result rather than notifying the old one,
					// so the list view always shows the newest list together with the current map.
					if (diFangAdapter != null) {
						diFangAdapter = null;
					}
					diFangAdapter = new LiveCCtvAdapter(UILiveActivity.this,
							liveDFBeans, displayWidth, displayHeight, map);
					difangListView.setAdapter(diFangAdapter);
				}
				break;
			// Result of getHttpDatas, which posts the literal 21.
			case 21:
				ThreadPools.endThread();
				loadingDialog.setVisibility(View.GONE);
				if (liveBeans != null) {
					liveBeans.clear();
				}
				liveBeans = (List<LiveBean>) msg.obj;
				if (liveBeans == null) {
					netLayout.setVisibility(View.VISIBLE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.GONE);
				} else {
					if (cctvAdapter != null) {
						cctvAdapter = null;
					}
					cctvAdapter = new LiveCCtvAdapter(UILiveActivity.this,
							liveBeans, displayWidth, displayHeight, map);
					cctvListView.setAdapter(cctvAdapter);
				}
				break;

			}
		}
	};

	/**
	 * Message code for difang results. It must differ from 21, which the handler uses for cctv
	 * results.
	 */
	private static final int LIVE_TWO = 1;
	private List<LiveBean> liveBeans;
	private List<LiveBean> liveDFBeans;
	private boolean flagReg = false;
	/**
	 * Selected tab: 1 means cctv, anything else means difang. setCurrentIndex sets it after it
	 * starts that tab's fetch.
	 */
	private int sign = 1;
	private TextView menuText;
	private LinearLayout layout_sraech;
	private RelativeLayout layout_title;
	private TextView netTxt;
	/**
	 * Time in milliseconds of the last back press that was not an exit. It starts at 0, so the
	 * first press never exits.
	 */
	private long mLastBackTime = 0;


	/**
	 * initView must run first because every later step uses the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.live_page);

		initView();

		// Both lists show the creation time, for example "03-15 14:07", as their last refresh
		// time.
		cctvListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
		// Pull-to-refresh is on and pull-to-load-more is off, so onRefresh is the path that
		// reloads data.
		cctvListView.setPullLoadEnable(false);
		cctvListView.setPullRefreshEnable(true);
		cctvListView.setXListViewListener(this);
		cctvListView.setDivider(null);
		cctvListView.setCacheColorHint(0);
		cctvListView.setRecyclerListener(new ImageRecycleListener(new int[] {
				R.id.image_list_item, R.id.image_list_item1 }));

		// Loads the cctv tab at once and shows its layout. onResume will call
		// setCurrentIndex(sign) as well.
		getHttpDatas();
		cctvLayout.setVisibility(View.VISIBLE);
		difangLayout.setVisibility(View.GONE);
		// Retry tap on the error view. It reloads whichever tab sign marks and shows only that
		// tab's layout.
		netLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.setVisibility(View.VISIBLE);
				netLayout.setVisibility(View.GONE);
				if (sign == 1) {
					netLayout.setVisibility(View.GONE);
					cctvLayout.setVisibility(View.VISIBLE);
					difangLayout.setVisibility(View.GONE);
					getHttpDatas();
				} else {
					netLayout.setVisibility(View.GONE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.VISIBLE);
					getDiFangHttpDatas();
				}
			}

		});
		
		
		// Tapping a difang row packs the channel into a VideoInfo plus share extras and opens the
		// live player.
		difangListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LiveBean liveBean = (LiveBean) parent
								.getItemAtPosition(position);
						// getItemAtPosition can yield null, for example for a header row of the
						// list, so such taps do nothing.
						if (liveBean != null) {
							if (isConnected()) {
								Intent intent = new Intent(UILiveActivity.this,
										MediaPlayLiveActivity.class);
								VideoInfo info = new VideoInfo();
								info.setPort(true);
								info.setFlag(101);
								info.setRate(INTENT_DIFANG);
								info.setTitle(liveBean.getTitle());
								info.setDetailUrl(liveBean.getUrl());
								info.setChannelId(UCNTVUtils.getString(liveBean
										.getUrl()));
								intent.putExtra(
										VideoInfo.class.getName(),
										info);
								intent.putExtra("shareTitle",
										liveBean.getTitle());
								intent.putExtra("liveChannel",
										liveBean.getChannel());
								intent.putExtra("channelType", "00");
								Log.e("LiveDebug", "liveimgurl="
										+ liveBean.getChannelImgUrl());
								intent.putExtra("shareImgUrl",
										liveBean.getChannelImgUrl());
								intent.putExtra("shareUrl", liveBean.getUrl());
								// The share address goes into preferences under "shareadd" instead
								// of the intent. It is committed before the player starts.
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("shareadd",liveBean.getShareUrl());
								editor.commit();
								// INTENT_DIFANG makes onActivityResult reselect tab 2 when the
								// player returns.
								startActivityForResult(intent,
										INTENT_DIFANG);
								overridePendingTransition(
										R.anim.base_push_left_in,
										R.anim.base_push_left_out);
							} else {
								// Offline message in the current language. For a language value
								// other than alb, lading or slf, no toast is shown.
								if ("alb".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.alb_net_wrong,
											getResources().getAssets());
								} else if ("lading".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.lad_net_wrong,
											getResources().getAssets());
								} else if ("slf".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.slf_net_wrong,
											getResources().getAssets());
								}

							}
						}

					}
				});

		// Same launch as the difang list, but onActivityResult receives INTENT_CCTV and reselects
		// tab 1.
		cctvListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						LiveBean liveBean = (LiveBean) parent
								.getItemAtPosition(position);
						if (liveBean != null) {
							if (isConnected()) {
								Intent intent = new Intent(UILiveActivity.this,
										MediaPlayLiveActivity.class);
								VideoInfo info = new VideoInfo();
								info.setPort(true);
								info.setFlag(101);
								info.setRate(INTENT_DIFANG);
								info.setTitle(liveBean.getTitle());
								info.setDetailUrl(liveBean.getUrl());
								info.setChannelId(UCNTVUtils.getString(liveBean
										.getUrl()));
								intent.putExtra(
										VideoInfo.class.getName(),
										info);
								intent.putExtra("shareTitle",
										liveBean.getTitle());
								intent.putExtra("liveChannel",
										liveBean.getChannel());
								intent.putExtra("shareImgUrl",
										liveBean.getChannelImgUrl());
								intent.putExtra("shareUrl", liveBean.getUrl());
								intent.putExtra("channelType", "00");
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("shareadd",liveBean.getShareUrl());
								editor.commit();
								startActivityForResult(intent, INTENT_CCTV);
								overridePendingTransition(
										R.anim.base_push_left_in,
										R.anim.base_push_left_out);
							} else {
								if ("alb".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.alb_net_wrong,
											getResources().getAssets());
								} else if ("lading".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.lad_net_wrong,
											getResources().getAssets());
								} else if ("slf".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(UILiveActivity.this,
											R.string.slf_net_wrong,
											getResources().getAssets());
								}
							}
						}
					}
				});

		difangListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
		difangListView.setPullLoadEnable(false);
		difangListView.setPullRefreshEnable(true);
		difangListView.setXListViewListener(this);
		difangListView.setDivider(null);
		difangListView.setCacheColorHint(0);
		difangListView.setRecyclerListener(new ImageRecycleListener(new int[] {
				R.id.image_list_item, R.id.image_list_item1 }));

		// Initial tab art marks cctv as pressed in the current language's drawables. Unknown
		// languages fall back to the alb set.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			 liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			 liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
		}else {
			
			liveCCTVView
					.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView
					.setBackgroundResource(R.drawable.live_difang_alb_normal);
		}
		
		initSegmentBar();
	}

	/**
	 * Reselecting the tab reloads its data. Because Android calls this before onResume, the sign
	 * it sets is the one onResume passes back to setCurrentIndex.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == INTENT_CCTV) {
			setCurrentIndex(1);
		} else {
			setCurrentIndex(2);
		}
	}

	/**
	 * Starts an asynchronous load of the cctv list if online; otherwise it shows the retry view
	 * and hides both list layouts.
	 */
	private void getHttpDatas() {
		if (isConnected()) {
			loadingDialog.setVisibility(View.VISIBLE);
			listLiveLayout.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);

			// Query parameters: "api" carries Constant.zbUrl, and "LanguageType" carries the saved
			// language type, defaulting to "0".
			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.zbUrl));
			pair.add(new BasicNameValuePair("LanguageType", sp.getString(
					"lgageType", "0")));
			// Runs off the main thread, so nothing here touches views. Results reach the UI only
			// through the handler.
			ThreadPools.startThread(new ThreadPool() {

				@Override
				public void start() {
					// 各频道当前正在播放的节目标题
					map = new HashMap<String, String>();
					// For each key in jmd, the saved schedule string under that key in preferences
					// (empty if none) is parsed. A null list skips the key.
					Object[] key = jmd.toArray();
					for (int i = 0; i < key.length; i++) {
						final ArrayList<ProItemData> list = ParserJMD
								.getArrayPro((String) key[i], sp.getString(
										(String) key[i], ""));
						if (list != null) {
							// After sorting with XJTV_Time_sort1, every program whose time period
							// passes compareToTime is written under the key. When several match,
							// the last one in sorted order wins.
							Collections.sort(list, new XJTV_Time_sort1());
							for (ProItemData item : list) {
								if (UCNTVUtils.compareToTime(item
										.getTimeperiod())) {
									map.put((String) key[i], item.getTitle());
								}
							}
						}
					}

					// The request goes to Constant.wordsChangeUrl, and the "api" pair selects
					// which list comes back.
					String array = HttpApi.sendDataByHttpClientGet(
							Constant.wordsChangeUrl, pair);
					final List<LiveBean> result = JsonTools.liveResult(array);
					// Posting on the handler moves the parsed list, possibly null, to the main
					// thread, where case 21 shows it.
					Message message = handler.obtainMessage();
					message.obj = result;
					message.what = 21;
					handler.sendMessage(message);
				}
			});
		} else {
			loadingDialog.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);
			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as getHttpDatas for the difang tab, with Constant.zbDFUrl as the api value and no
	 * now-playing map. It reports with LIVE_TWO.
	 */
	private void getDiFangHttpDatas() {

		if (isConnected()) {
			loadingDialog.setVisibility(View.VISIBLE);
			listLiveLayout.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);

			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.zbDFUrl));
			pair.add(new BasicNameValuePair("LanguageType", sp.getString(
					"lgageType", "0")));
			ThreadPools.startThread(new ThreadPool() {

				@Override
				public void start() {
					String array = HttpApi.sendDataByHttpClientGet(
							Constant.wordsChangeUrl, pair);
					final List<LiveBean> result = JsonTools.liveResult(array);
					Message message = handler.obtainMessage();
					message.obj = result;
					message.what = LIVE_TWO;

					handler.sendMessage(message);
				}
			});
		} else {
			loadingDialog.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);
			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Tapping a tab header selects that tab, which also reloads it.
	 */
	private void initSegmentBar() {

		liveCCTVView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentIndex(1);
			}
		});
		liveDifangView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentIndex(2);
			}
		});

	}

	/**
	 * Selects a tab: it sets the pressed and normal header art for the current language, shows
	 * that tab's layout, starts its fetch and records it in sign. Any index other than 1 selects
	 * difang.
	 */
	private void setCurrentIndex(int index) {
		if (index == 1) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
			}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
			}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
			}else {
				
				liveCCTVView
						.setBackgroundResource(R.drawable.live_cctv_alb_press);
				liveDifangView
						.setBackgroundResource(R.drawable.live_difang_alb_normal);
			}
			cctvLayout.setVisibility(View.VISIBLE);
			difangLayout.setVisibility(View.GONE);
			getHttpDatas();
			sign = 1;
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_press);
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_press);
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_press);
			}else {
				
				liveCCTVView
						.setBackgroundResource(R.drawable.live_cctv_alb_normal);
				liveDifangView
						.setBackgroundResource(R.drawable.live_difang_alb_press);
			}
			
			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.VISIBLE);
			getDiFangHttpDatas();
			sign = 2;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initParentView();
		// Each return to the screen reloads the tab last selected, either by the user or by
		// onActivityResult.
		setCurrentIndex(sign);
		// 订阅广播
		if (!flagReg) {
			// flagReg keeps repeated onResume calls from registering the receiver twice. It stays
			// registered through pauses until onDestroy.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.cn.data.live");
			registerReceiver(broadcastReceiver, filter);
			flagReg = true;
		}
	}
	
	/**
	 * Configures the title bar owned by the parent activity: it shows the logo, and hides the
	 * search bar, the title text and the menu. The screen must be embedded in a parent, since
	 * getParent() is null otherwise. It also caches menuText for onPause.
	 */
	private void initParentView()
	{
		layout_sraech = (LinearLayout) getParent().findViewById(R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(R.id.layout_title);
		getParent().findViewById(R.id.window_h).setVisibility(View.INVISIBLE);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView title = (TextView) getParent().findViewById(R.id.title_center);
		ImageView logo = (ImageView) getParent().findViewById(R.id.logo_center_img);
		logo.setVisibility(View.VISIBLE);
		logo.setImageResource(R.drawable.logo);
		title.setVisibility(View.GONE);
		menuText = (TextView) getParent().findViewById(R.id.main_menu);
		menuText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks up the views from live_page. The loading overlay starts visible until the first result
	 * arrives.
	 */
	private void initView() {
		cctvListView = (XListView) findViewById(R.id.live_cctv_list);
		difangListView = (XListView) findViewById(R.id.live_difang_list);
		cctvLayout = (LinearLayout) findViewById(R.id.live_layout_cctv);
		liveCCTVView = (TextView) findViewById(R.id.live_cctv_left_view);
		liveDifangView = (TextView) findViewById(R.id.live_difang_right_view);

		listLiveLayout = (LinearLayout) findViewById(R.id.live_linearlayout);
		loadingDialog = (View) findViewById(R.id.loading_progress_background);
		loadingDialog.setVisibility(View.VISIBLE);
		difangLayout = (LinearLayout) findViewById(R.id.live_layout_difang);
		netLayout = (RelativeLayout) findViewById(R.id.relative_loadview);
		netTxt = (TextView) findViewById(R.id.live_net_text);
	}

	/** 添加广播 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Any "com.cn.data.live" broadcast refreshes the cctv data through reloadViewVal.
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadViewVal();
		}
	};

	/**
	 * menuText is set in initParentView, which runs in onResume, so it is non-null whenever
	 * onPause follows.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		menuText.setVisibility(View.INVISIBLE);
	}

	/**
	 * The visible layout decides which tab reloads. The pull indicator is stopped at once rather
	 * than when data arrives.
	 */
	@Override
	public void onRefresh() {
		if (cctvLayout.getVisibility() == View.VISIBLE) {
			cctvListView.stopLoadMore();
			cctvListView.stopRefresh();
			getHttpDatas();
		} else {
			getDiFangHttpDatas();
			difangListView.stopLoadMore();
			difangListView.stopRefresh();
		}
	}

	/**
	 * Pull-to-load is disabled on both lists, so this only clears any load or refresh state on
	 * both lists and fetches nothing.
	 */
	@Override
	public void onLoadMore() {
		cctvListView.stopLoadMore();
		cctvListView.stopRefresh();
		difangListView.stopLoadMore();
		difangListView.stopRefresh();
	}

	/**
	 * Back must be pressed twice within 2000 ms to exit. A single press shows a hint and is
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// 两次返回退出程序
			long now = new Date().getTime();
			// Example: with a press at 10000 ms, a press at 11500 (difference 1500) exits, while
			// one at 12500 (difference 2500) only re-arms the timer.
			if ((now - mLastBackTime) < 2000) {
				App.exitApp();
				// Calls clear() on an editor of the "config" preferences.
				getSharedPreferences("config", Context.MODE_PRIVATE).edit()
						.clear();
				// On exit the key is passed to the default handling instead of being consumed.
				return super.onKeyDown(keyCode, event);
			} else {
				// Stores this press as the start of the 2000 ms window.
				mLastBackTime = now;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UILiveActivity.this, R.string.alb_back,
							getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UILiveActivity.this, R.string.lading_back,
							getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				
					// slf shows a plain Toast; the other languages go through UCNTVUtils.showToast
					// with the assets. Unknown languages use the alb text.
					Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT)
							.show();
				}else {
					UCNTVUtils.showToast(UILiveActivity.this, R.string.alb_back,
							getResources().getAssets());
				}
				
			
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 重载广播事件 */
	private void reloadViewVal() {
		// Reloads the cctv list and restores cctv-pressed header art, but leaves sign and the
		// layouts' visibility unchanged. The refresh time is stamped on the difang list.
		getHttpDatas();
		difangListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));

		if ("alb".equals(MyLanguage.getInstance().getLgage())) {

			liveCCTVView
					.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView
					.setBackgroundResource(R.drawable.live_difang_alb_normal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {

			liveCCTVView
					.setBackgroundResource(R.drawable.live_cctv_lading_press);
			liveDifangView
					.setBackgroundResource(R.drawable.live_difang_lading_normal);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {

			liveCCTVView
					.setBackgroundResource(R.drawable.live_cctv_slf_press);
			liveDifangView
					.setBackgroundResource(R.drawable.live_difang_slf_normal);
		}else {
			
			liveCCTVView
					.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView
					.setBackgroundResource(R.drawable.live_difang_alb_normal);
		}

	}

	/**
	 * Cleans up on destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除注册
		if (flagReg && broadcastReceiver != null) {
			// Unregisters only if onResume registered the receiver, because unregistering a
			// receiver that was never registered throws.
			unregisterReceiver(broadcastReceiver);
		}
		// Empties and drops both data lists, then drops the adapters and list views.
		if (liveBeans != null) {
			liveBeans.clear();
			liveBeans = null;
		}
		if (liveDFBeans != null) {
			liveDFBeans.clear();
			liveDFBeans = null;
		}
		diFangAdapter = null;
		difangListView = null;
		cctvListView = null;
		cctvAdapter = null;
	}

}
