/*
 * Shows the signed-in user's play history as a pull-to-refresh list whose rows each have a
 * swipe-out delete button, and starts playback when a row is tapped. getHistoryListHttp fetches
 * one page on a worker thread, parses it into a HistoryVideoBean and posts the outcome to the
 * main-thread handler. The handler replaces the rows on page 1 and appends them on later pages.
 * pageNum is the shared page counter: pull-down resets it to 0, and each request increments it
 * before sending, so the next request after a reset asks for page 1. A tapped row without
 * videoinfo opens MediaPlaySingleActivity directly; otherwise HistoryMutiVideoThread builds the
 * intent, which is started with the saved resume position.
 */
package com.cn.garreren.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.adapter.HistoryVideoAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.HistoryVideoBean;
import com.cn.garreren.model.HistoryVideoListBean;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.VideosInfo;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase.Mode;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuCreator;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuItem;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.garreren.thread.HistoryMutiVideoThread;
import com.cn.garreren.threadimple.ThreadCallbackIntent;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TitleManager;
import com.cn.garreren.utils.TitleManager.EditAdapterImple;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
 * 播放历史记录
 */
public class HistoryRecoActivity extends BaseActivity implements OnRefreshListener2<SwipeMenuListView>,
		OnItemClickListener {
	private TitleManager titleManager;
	private List<HistoryVideoListBean> histroyDatas;
	/**
	 * Page of the latest request; it stays 0 until the first request increments it, so the first
	 * page requested is 1.
	 */
	private int pageNum = 0;
	/**
	 * Raw body of the first response that passes the null and -404 checks; later responses never
	 * overwrite it.
	 */
	private String firstGetData;
	/**
	 * Handler message codes: MORE carries a parsed page in obj, NONE means the server returned a
	 * non-zero code.
	 */
	private static final int HTTP_HISTORY_LIST_MORE = 1;
	private static final int HTTP_HISTORY_LIST_NONE = 2;
	private HistoryVideoAdapter historyVideoAdapter;
	private PullToRefreshSwipeMenuListView pullToRefreshSwipeListView;
	private SwipeMenuListView swipeListView;
	private LoadingDialog lodingLayout;
	private ImageView notNetImg;
	/**
	 * Message that only ends the pull indicator, sent when pull-up asks for nothing more.
	 */
	private static final int DELAY_COMPLETE = 5;
	/**
	 * Blocks a second multi-video launch: cleared on tap, then restored at once if vsetid is null,
	 * or one second after the intent starts.
	 */
	private boolean isClickVideoList = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_record);
		initView();
		initData();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the main thread and receives the worker thread's results, so every list and view
	 * change happens here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HTTP_HISTORY_LIST_MORE:
				// Editing was disabled in initData and is only enabled once a reply arrives.
				titleManager.setEditEable(true);
				HistoryVideoBean historySelectBean = (HistoryVideoBean) msg.obj;
				pullToRefreshSwipeListView.onRefreshComplete();
				lodingLayout.setVisibility(View.GONE);
				notNetImg.setVisibility(View.GONE);
				if (historySelectBean.list != null && historySelectBean.list.size() > 0) {
					// Page 1 means a fresh load, e.g. pull-down sets pageNum 0, the request makes
					// it 1, and the old rows are cleared; a pull-up then requests page 2 and
					// appends. An empty list changes nothing.
					if (pageNum == 1) {
						histroyDatas.clear();
						histroyDatas.addAll(historySelectBean.list);
						historyVideoAdapter.notifyDataSetChanged();
					} else {
						histroyDatas.addAll(historySelectBean.list);
						historyVideoAdapter.notifyDataSetChanged();
					}
				} 
				break;
			case HTTP_HISTORY_LIST_NONE:
				titleManager.setEditEable(true);
				// A non-zero code on the first page means there is no history at all; on later
				// pages it only means the end was reached.
				if (pageNum == 1) {
					setNoResultData();
				}else {
					CommomUtils.toast_string(HistoryRecoActivity.this, LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.no_more_data)));
				}
				pullToRefreshSwipeListView.onRefreshComplete();
				lodingLayout.setVisibility(View.GONE);
				notNetImg.setVisibility(View.GONE);
				break;
			case DELAY_COMPLETE:
				pullToRefreshSwipeListView.onRefreshComplete();
				break;

			}
		}
	};

	/*
	 * 设置没有数据
	 */
	public void setNoResultData() {
		findViewById(R.id.no_search_result_layout).setVisibility(View.VISIBLE);
		pullToRefreshSwipeListView.setMode(Mode.DISABLED);
		CommomUtils.toast_string(HistoryRecoActivity.this,  LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.no_playhistory_data)));
	}

	private void initView() {
		notNetImg = (ImageView)findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog)findViewById(R.id.loading_progress_background);
		// An attached click listener makes the loading overlay consume taps, so they don't reach
		// the list under it.
		lodingLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		pullToRefreshSwipeListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.history_lv_list);
		pullToRefreshSwipeListView.setOnRefreshListener(this);
		// BOTH: pulling down reloads from page 1, pulling up asks for the next page.
		pullToRefreshSwipeListView.setMode(Mode.BOTH);
		swipeListView = pullToRefreshSwipeListView.getRefreshableView();
		histroyDatas = new ArrayList<>();
		historyVideoAdapter = new HistoryVideoAdapter(HistoryRecoActivity.this, histroyDatas,
				pullToRefreshSwipeListView, lodingLayout);
		swipeListView.setAdapter(historyVideoAdapter);
		// Each row's swipe menu holds one item: a 90 dp red button with the delete icon.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryRecoActivity.this);

				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(CommomUtils.dp2px(HistoryRecoActivity.this, 90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);

			}
		};

		// set creator
		swipeListView.setMenuCreator(creator);
		swipeListView.setOnItemClickListener(this);
		
		TextView txtFind = (TextView)findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getInstance().getSwithString(this,R.string.no_playhistory_data));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (!CommomUtils.isConnected(HistoryRecoActivity.this)) {
			CommomUtils.not_netToast(HistoryRecoActivity.this);
		}
		lodingLayout.setVisibility(View.VISIBLE);
		if (histroyDatas.get(position - 1).videoinfo == null) {// videoinfo为空时直接播放单个视频
			PointVideoItem pVideoItem = new PointVideoItem();
			Intent intent = new Intent(HistoryRecoActivity.this, com.cn.garreren.activity.MediaPlaySingleActivity.class);
			// Fixed port, flag and rate values are set, and the history vid is used as both
			// channel id and vid.
			VideoInfo videoInfo = new VideoInfo();
   		    videoInfo.setPort(true);
   		    videoInfo.setFlag(100);
   		    videoInfo.setRate(201);
   		    videoInfo.setTitle(histroyDatas.get(position - 1).title);
   		    videoInfo.setChannelId(histroyDatas.get(position - 1).vid);
            videoInfo.setVid(histroyDatas.get(position - 1).vid);
            intent.putExtra(VideoInfo.class.getName(), videoInfo);
			intent.putExtra("videoItem", pVideoItem);
			intent.putExtra("pid", histroyDatas.get(position - 1).vid);
			intent.putExtra("shareTitle", histroyDatas.get(position - 1).title);
			intent.putExtra("shareImgUrl", histroyDatas.get(position - 1).videoimg);
			intent.putExtra("shareUrl", histroyDatas.get(position - 1).pageurl);
			String tempVal = histroyDatas.get(position - 1).pageurl;
			intent.putExtra("newshareurl", tempVal);
			intent.putExtra("tab", "0");
			// The page URL is also stored under "shareadd" in the shared preferences.
			Editor edit = sp.edit();
			edit.putString("shareadd", tempVal);
			edit.commit();
			// A stored position of "-1" is passed as "0"; any other value is passed unchanged.
			if (histroyDatas.get(position - 1).position.equals("-1")) {
				intent.putExtra("position", "0");
			} else {
				intent.putExtra("position", histroyDatas.get(position - 1).position);
			}
			startActivity(intent);
			lodingLayout.setVisibility(View.GONE);
		} else if (isClickVideoList) {
			isClickVideoList = false;
			if (histroyDatas.get(position-1).vsetid == null) {
				isClickVideoList = true;
				return;
			}
			VideosInfo videosInfo;
			// The last VideosInfo argument is the entry's info text when it is non-empty,
			// otherwise the video title.
			if (!TextUtils.isEmpty(histroyDatas.get(position - 1).info)) {
				videosInfo = new VideosInfo(histroyDatas.get(position - 1).videoinfo.title,
						histroyDatas.get(position - 1).videoinfo.pageurl,
						histroyDatas.get(position - 1).videoinfo.videoimg,
						histroyDatas.get(position - 1).videoinfo.vid, histroyDatas.get(position - 1).vsetid,
						histroyDatas.get(position - 1).videoinfo.videoimg,
						histroyDatas.get(position - 1).info);
			} else {
				videosInfo = new VideosInfo(histroyDatas.get(position - 1).videoinfo.title,
						histroyDatas.get(position - 1).videoinfo.pageurl,
						histroyDatas.get(position - 1).videoinfo.videoimg,
						histroyDatas.get(position - 1).videoinfo.vid, histroyDatas.get(position - 1).vsetid,
						histroyDatas.get(position - 1).videoinfo.videoimg,
						histroyDatas.get(position - 1).videoinfo.title);
			}
			HistoryMutiVideoThread historyMutiVideoThread = new HistoryMutiVideoThread(HistoryRecoActivity.this,
					new ThreadCallbackIntent() {

						@Override
						public void callBackVid(String videoPlayID) {

						}

						@Override
						public void callBackIntent(Intent intent) {
							// The intent is started only when videoinfo.position is non-null; "-1"
							// is sent as "0" as in the single-video path.
							if (histroyDatas.get(position - 1).videoinfo.position != null) {
								String plyPosi = histroyDatas.get(position - 1).videoinfo.position;
								if (plyPosi.equals("-1")) {
									plyPosi = "0";
								}
								intent.putExtra("position", plyPosi);
								startActivity(intent);
								lodingLayout.setVisibility(View.GONE);
								// Posted through the handler, so the flag is reset on the main
								// thread one second after launch.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {// 延时后才允许再次点击
										isClickVideoList = true;
									}
								}, 1000);
							}
						}
					});
			historyMutiVideoThread.execute(videosInfo);
		}

	}
	
	/*
	 * 请求访问列表
	 */
	public void getHistoryListHttp() {
		SharedPreferences spt = getSharedPreferences("user_info", MODE_PRIVATE);
		if (spt != null && !spt.getString("nicknm", "username").equals("username")) {
			final String user_id = spt.getString("user_seq_id", null);
			if (user_id != null) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();
						try {
							pageNum++;
							jsonObject.put("uid", Long.parseLong(user_id));
							jsonObject.put("pagesize", 10);
							jsonObject.put("pageno", pageNum);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
							hashMap.put("method", "videoformobile.getUserVideoRecordList");
							hashMap.put("client", "8");
							String jsonString = HttpApi.postOfString("http://history.example/interface/serviceformobile.php", hashMap);
							// A null body, an unparseable body or code -404 ends the request
							// without any message to the handler.
							if (jsonString != null) {
								HistoryVideoBean historyVideoBean = (HistoryVideoBean) JsonTools
										.stringToBean(jsonString, HistoryVideoBean.class);
								if (historyVideoBean == null) {
									return;
								}
								if (historyVideoBean.code == -404) {
									return;
								}
								// Code 0 posts the parsed page as MORE; any other code posts NONE
								// without a payload.
								if (historyVideoBean.code == 0) {
									if (firstGetData == null) {
										firstGetData = jsonString;
									}
									Message message = Message.obtain();
									message.what = HTTP_HISTORY_LIST_MORE;
									message.obj = historyVideoBean;
									handler.sendMessage(message);
								} else {
									if (firstGetData == null) {
										firstGetData = jsonString;
									}
									Message message = Message.obtain();
									message.what = HTTP_HISTORY_LIST_NONE;
									handler.sendMessage(message);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					

					}
				}).start();

			}
		}
	}

	/*
	 * 请求列表网络数据，网络判断
	 */
	private void initData() {
		// Editing stays disabled until the first reply. Toggling edit mode closes any open swipe
		// menu, switches the adapter's mode and updates the title's edit text.
		titleManager = new TitleManager(this);
		titleManager.setEditImple(new EditAdapterImple() {
			
			@Override
			public void editimple(boolean isEdit) {
				swipeListView.closeMenu();
				historyVideoAdapter.setEdit(isEdit);
				historyVideoAdapter.notifyDataSetChanged();
				titleManager.setIsEditText(isEdit);
			}
		});
		titleManager.setEditEable(false);
		titleManager.setCenterTitle(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.play_history)));
		// 无网络连接
		if (!CommomUtils.isConnected(HistoryRecoActivity.this)) {
			CommomUtils.not_netToast(HistoryRecoActivity.this);
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHistoryListHttp();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// Online, pageNum is reset to 0 so that the handler replaces the rows with page 1.
		if (isConnected()) {
			pageNum = 0;
			lodingLayout.setVisibility(View.VISIBLE);
			getHistoryListHttp();
		} else {
			CommomUtils.not_netToast(HistoryRecoActivity.this);
			// Offline, the pull indicator is ended after a 500 ms delay.
			pullToRefreshSwipeListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullToRefreshSwipeListView.onRefreshComplete();
				}
			}, 500);
			
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		if (histroyDatas.size()>= 30) {//已有30条及以上就不再请求
			// With 10 rows per page the cap is reached after three pages; DELAY_COMPLETE then only
			// dismisses the pull indicator after 1.1 s.
			handler.sendEmptyMessageDelayed(DELAY_COMPLETE, 1100);
		}else {
			lodingLayout.setVisibility(View.VISIBLE);
			getHistoryListHttp();
		}
		
	}
}
