/*
 * Shows one tab's videos in a two-column grid, loaded page by page from a remote JSON endpoint.
 * Loading waits until the view exists and the fragment is visible to the user. A worker thread
 * then fetches page mPage, parses it and posts it to the handler, which adds the items to the
 * shared list and refreshes the adapter. Pull-up loads the next page, while tabChange swaps the
 * query prefix (hot or new) and restarts at page 1. Tapping an item builds a play intent while a
 * playback-history lookup runs, and toStartActivity launches the player only once both are ready.
 */
package com.cn.garreren.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.adapter.XiYouGridAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.model.XiYouResult;
import com.cn.garreren.model.XiYouTabTitle;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;

import java.util.LinkedList;
import java.util.List;

/*
 * 西游图文tab页面之一,fragment2
 * 
 */
public class XiYouItemFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private final static int HTTP_DATA_SUCCESS = 1; // 网络数据请求成功

	private List<XiYouPlayModel> listXiYou; // 数据源

	private View view;
	private ImageView notNetImg;

	private GridView gridView;

	private LoadingDialog lodingLayout; // 动画转圈
	private PullToRefreshScrollView pullToRefreshView;

	private XiYouGridAdapter xiYouGridAdapter; // 适配器

	/**
	 * Query prefixes end in "categoryid=". getHttpData appends the tab item's id and "&pagenum=N".
	 * The two differ only in sortby.
	 */
	public static final String PRE_HTTP_URL_HOT = "http://api.partner.example/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=356&format=json&pagesize=8&sortby=hot&categoryid=";// 图文拼接接口
	public static final String PRE_HTTP_URL_NEW = "http://api.partner.example/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=356&format=json&pagesize=8&sortby=new&categoryid=";// 图文拼接接口
	/**
	 * current_PRE_URL is the prefix the next request uses. current_PRE_ADAPTER is the prefix whose
	 * data the grid shows, and only the handler updates it, after a non-empty page. tabChange
	 * compares the two when offline.
	 */
	String current_PRE_URL = PRE_HTTP_URL_HOT; // 当前拼接接口
	String current_PRE_ADAPTER = PRE_HTTP_URL_HOT; // 适配器拼接接口
	/**
	 * Incremented before each request, so the first request asks for page 1. tabChange resets it
	 * to 0.
	 */
	private int mPage; // 当前页数

	/**
	 * isLoad stops setUserVisibleHint from reloading once any result has arrived. isInitView is
	 * set in onCreateView, and isInitPullView keeps initView from running twice.
	 */
	private boolean isLoad = false;
	private boolean isInitView = false;
	private boolean isInitPullView = false;

	/**
	 * Created with the fragment on the main thread, so handleMessage runs there and may touch
	 * views that worker threads must not.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case HTTP_DATA_SUCCESS:

				if (!(msg.obj instanceof XiYouResult)) {

					return;
				}

				// The worker thread may post after the fragment has been detached, and the views
				// are then skipped.
				if (getActivity() == null) {

					return;
				}

				// Set before the empty check, so an empty first page still counts as loaded.
				isLoad = true;
				lodingLayout.setVisibility(View.GONE);
				pullToRefreshView.onRefreshComplete();
				pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommomUtils.getLastUpdataTime2());

				XiYouResult xiYouResult = (XiYouResult) msg.obj;

				if (xiYouResult.getData() == null || xiYouResult.getData().size() <= 0) {

					if (getActivity() != null) {

						CommomUtils.toast_string(getActivity(), R.string.no_more_data);
					}
					break;
				}

				if (listXiYou == null) {

					listXiYou = new LinkedList<XiYouPlayModel>();
					listXiYou.addAll(xiYouResult.getData());
				} else {

					// Page 1 means a fresh load, such as after tabChange (mPage 0, then 1 in
					// getHttpData), so old items are replaced rather than appended.
					if (mPage == 1) {

						listXiYou.clear();
					}
					listXiYou.addAll(xiYouResult.getData());
				}

				if (getActivity() != null) {

					if (xiYouGridAdapter == null) {
						// The adapter holds this same list object, so later clear/addAll plus
						// notifyDataSetChanged is enough.
						xiYouGridAdapter = new XiYouGridAdapter(getActivity(), listXiYou, displayWidth, displayHeight);
						gridView.setAdapter(xiYouGridAdapter);
					} else {

						xiYouGridAdapter.notifyDataSetChanged();
					}
					current_PRE_ADAPTER = current_PRE_URL;
				}

				break;
			}
		}
	};

	private XiYouTabTitle.XiYouTabTitleItem xiYouTabTitleItem; // 传入数据

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_xiyout_item_2, container, false);
		isInitView = true;

		// If the fragment was already visible, the earlier setUserVisibleHint call ran before
		// isInitView was true and did nothing. Calling it again now starts the load.
		if (getUserVisibleHint()) {

			setUserVisibleHint(true);
		}

		return view;
	}

	private void initView() {

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_main_layout);
		// Inflated separately and inserted at index 0, so it sits below the loading overlay and
		// the no-network image in the RelativeLayout.
		pullToRefreshView = (PullToRefreshScrollView) View.inflate(getActivity(), R.layout.pull_scrollview, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pullToRefreshView.setLayoutParams(p);
		relativeLayout.addView(pullToRefreshView, 0);
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(this);

		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);

		// 加载时拦截点击
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			// An empty listener consumes taps so the grid beneath cannot be clicked while the
			// overlay shows.
			public void onClick(View v) {

			}
		});

		notNetImg.setOnClickListener(this);

		gridView = (GridView) pullToRefreshView.findViewById(R.id.pull_scrollview_gridview);
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(this);

		isInitPullView = true;
	}

	private void initData() {

		if (!isConnected()) {

			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {

			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);

			// A request is made only when the arguments carry "xiyouTabItem". Otherwise the
			// overlay stays visible.
			Bundle bundle = getArguments();

			if (bundle != null) {

				if (bundle.getSerializable("xiyouTabItem") != null) {

					xiYouTabTitleItem = (XiYouTabTitle.XiYouTabTitleItem) bundle.getSerializable("xiyouTabItem");
					getHttpData();
				}
			}
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {

			// The load runs only when the fragment is visible, not yet loaded and has its view,
			// whichever of these comes last.
			if (!isLoad) {

				if (isInitView) {
					if (!isInitPullView) {

						initView();
					}

					initData();
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_net_image:

			initData();
			break;
		}
	}

	public void getHttpData() {

		new Thread(new Runnable() {

			public void run() {

				if (xiYouTabTitleItem != null) {

					// For example, the second request for tab id 7 asks for prefix +
					// "7&pagenum=2".
					mPage++;
					// 请求拼接接口，返回json字符串
					String string = HttpApi.sendDataByHttpClientGet(current_PRE_URL + xiYouTabTitleItem.id + "&pagenum="
							+ mPage);
					// A null response, a parse failure or a status other than "success" posts
					// nothing, so the overlay and the refresh indicator are left as they are.
					if (string != null) {
						// json解析
						XiYouResult xiYouResult = JsonTools.stringToBean(string, XiYouResult.class);

						if (xiYouResult != null && xiYouResult.getStatus() != null
								&& xiYouResult.getStatus().equals("success")) {
							// 将解析结果存在msg.obj，发送。
							Message message = Message.obtain();
							message.obj = xiYouResult;
							message.what = HTTP_DATA_SUCCESS;
							handler.sendMessage(message);
						}
					}
				}
			}
		}).start();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Shared state between the two paths of a tap, the intent built here and the history position
	 * from toCheckVideoHistory.
	 */
	private Intent getIntent;
	private String playPosition;
	private boolean isGetPosition;
	private boolean isGetStartIntent;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (!CommomUtils.isConnected(getActivity())) {

			CommomUtils.not_netToast(getActivity());
			return;
		}

		// Cleared so state left from an earlier tap cannot launch the player for this one.
		isGetPosition = false;
		isGetStartIntent = false;
		getIntent = null;
		playPosition = null;

		lodingLayout.setVisibility(View.VISIBLE);

		if (listXiYou == null) {

			return;
		}

		XiYouPlayModel xiyouModel = listXiYou.get(position);

		if (xiyouModel == null) {

			return;
		}

		// Started before the intent exists. When no user id is found, the position "0" is set at
		// once, but nothing launches until isGetStartIntent is set below.
		toCheckVideoHistory(xiyouModel.getPlayid().trim());

		Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPort(true);
		videoInfo.setFlag(100);
		videoInfo.setRate(201); // 播放码率选择
		videoInfo.setTitle(xiyouModel.getTitle().trim()); // 视频标题
		videoInfo.setChannelId(xiyouModel.getPlayid().trim()); // 频道ID
		videoInfo.setVid(xiyouModel.getPlayid().trim()); // 视频ID

		intent.putExtra(VideoInfo.class.getName(), videoInfo);

		intent.putExtra("pid", xiyouModel.getPlayid().trim()); // 点播ID
		intent.putExtra("shareTitle", xiyouModel.getTitle().trim()); // 分享的标题
		intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim()); // 分享的图片路径
		intent.putExtra("shareUrl", xiyouModel.getPlaylink()); // 分享链接
		intent.putExtra("xiyou", true);
		intent.putExtra("xiyouModel", xiyouModel);

		// Records the tapped item's play id under "shareadd" in the shared preferences held by the
		// base class.
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("shareadd", xiyouModel.getPlayid().trim());
		edit.commit();
		getIntent = intent;
		isGetStartIntent = true;
		toStartActivity();
	}

	public void toCheckVideoHistory(String vid) {

		if (getActivity() != null) {

			String user_id = CommomUtils.getUserId(getActivity()); // 获取用户id
			if (user_id != null) { // 非空说明用户已经登录，查询历史记录

				// 子线程查询
				CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
						new ThreadCallback() {

							@Override
							public void callBack(String callback) {

								isGetPosition = true;
								playPosition = callback;
								toStartActivity();
							}
						});
				checkPlayHistoryPostionThread.execute(new String[] { user_id, vid });
			} else {

				isGetPosition = true;
				playPosition = "0";
				toStartActivity();
			}
		}

	}

	/**
	 * Called by both paths. Whichever finishes second finds every flag set and launches, and
	 * synchronized keeps the two from interleaving the check.
	 */
	private synchronized void toStartActivity() {

		if (getActivity() != null && isGetPosition && isGetStartIntent && getIntent != null && playPosition != null) {

			getIntent.putExtra("position", playPosition); // 历史记录时间点
			getActivity().startActivity(getIntent);
			lodingLayout.setVisibility(View.GONE);
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Makes no request. It only shows the overlay and ends the refresh after 1000 ms.
	 */
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		lodingLayout.setVisibility(View.VISIBLE);
		pullToRefreshView.postDelayed(new Runnable() {

			public void run() {

				pullToRefreshView.onRefreshComplete();
				lodingLayout.setVisibility(View.GONE);
			}
		}, 1000);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// Requests the next page, which the handler appends because mPage is past 1.
		if (isConnected()) {

			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else {

			CommomUtils.not_netToast(getActivity());
		}
	}
	
	/**
	 * 切换拼接接口并重新加载
	 * @param url
	 * 拼接接口
	 */
	public void tabChange(String url) {
		
		current_PRE_URL = url;
		// Zero makes the next request page 1, so the handler replaces the list with the new tab's
		// data.
		mPage = 0;

		if (isConnected()) {

			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else {

			CommomUtils.not_netToast(getActivity());

			// Offline, the no-network image stays hidden only if the grid already shows this
			// prefix's data.
			if (url.equals(current_PRE_ADAPTER)) {

				notNetImg.setVisibility(View.GONE);
			} else {

				notNetImg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 得到当前拼接接口
	 * @return
	 * 拼接接口
	 */
	public String getcurrent_PRE_URL() {
		return current_PRE_URL;
	}
}
