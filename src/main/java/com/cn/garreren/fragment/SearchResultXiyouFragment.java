/*
 * Shows a grid of search results for a keyword and loads them page by page, starting only when the
 * fragment becomes visible after its view exists. initData reads the keyword from the arguments
 * and checks the network, then getSearchResultVideo fetches the next page on a worker thread and
 * posts the parsed result to the handler. The handler runs on the main thread and fills listXiYou
 * and the adapter. Pulling up from the end requests the following page until the last page is
 * reached. Tapping an item saves its play id, looks up a saved play position when a user id
 * exists, and opens the player with that position.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.adapter.XiYouGridAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.model.XiYouSearchResult;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class SearchResultXiyouFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
	View view; // 整个View布局
	private PullToRefreshScrollView pullToRefreshView; // 下拉刷新布局
	private GridView gridView; // 下拉刷新锦囊
	private XiYouGridAdapter xiYouGridAdapter;// 锦囊Adapter
	private List<XiYouPlayModel> listXiYou;

	private ImageView notNetImg;// 异常提醒图片
	private static final int HANDLER_FIND_RESULT = 1; // 获取发现界面视频的Handler
	/**
	 * The URL-encoded keyword is appended here, followed by "&pagenum=" and the page number.
	 */
	private static final String HTTP_FIND_VIDEO = "http://api.xiyou.ixtato.cn/search/getsearchlist?client_id=YOUR_CLIENT_ID&pagesize=8&format=json&keyword="; // 串联发现的视频,向后连接

	/**
	 * Set once any result message is handled, so later visibility changes do not fetch the first
	 * page again.
	 */
	private boolean isLoad = false;// 标记数据是否请求成功
	/**
	 * The visibility hint can arrive before onCreateView; this flag keeps setUserVisibleHint from
	 * touching views that are not inflated yet.
	 */
	private boolean isInitView = false;// 标记View是否初始化完成，

	private String KEYWORD;// 搜索关键字
	public static final String INTENT_KEYWORD = "intent_for_keyword";// intent
																		// 传递搜索关键字

	private int mPage;// 网络请求下拉刷新页码
	/**
	 * Ensures initView binds listeners and sets the pull mode only once, even if the fragment
	 * becomes visible again before a load succeeds.
	 */
	private boolean isInitPullView = false;
	private LoadingDialog lodingLayout; // 等待提示动画

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		isInitView = true;
		// Replays a hint that arrived before the view existed, which was skipped then because
		// isInitView was false.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	/**
	 * 可见且尚未加载成功时初始化并请求数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// All three conditions are needed: the fragment is visible, nothing has loaded yet, and
		// the view exists.
		if (isVisibleToUser && !isLoad && isInitView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	}

	private void initView() {
		isInitPullView = true;
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		// The empty listener makes the loading overlay consume taps, so the grid and retry image
		// beneath it do not react while it is shown.
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		notNetImg.setOnClickListener(this);
		pullToRefreshView = (PullToRefreshScrollView) view
				.findViewById(R.id.xiyou_search_result_pull_refresh_view);
		// Only pull-up is enabled because onPullDownToRefresh does nothing and each pull-up loads
		// the next page.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshView.setOnRefreshListener(this);
		gridView = (GridView) view
				.findViewById(R.id.xiyou_search_result_pull_scrollview_gridview);
		gridView.setOnItemClickListener(this);
		TextView txtFind=(TextView) view.findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getInstance().getSwithString(getActivity(),
				R.string.no_search_result));
	}

	private void initData() {
		// KEYWORD is replaced only when the argument is present, so a missing argument keeps any
		// earlier keyword.
		Bundle bundle = getArguments();
		if (bundle != null) {
			String keyString = bundle.getString(INTENT_KEYWORD);
			if (keyString != null) {
				KEYWORD = keyString;
			}
		}
		if (!isConnected()) {
			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.not_net_image:
			// 断网重新加载
			if (isConnected()) {
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getSearchResultVideo();
			} else {
				CommomUtils.not_netToast(getActivity());
			}
			break;
		}
	}

	/**
	 * 获取搜索结果视频
	 */
	private void getSearchResultVideo() {
		// With no keyword no request is made and no message is posted.
		if (KEYWORD != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The page is advanced before the request: the first call asks for
						// pagenum=1, and after two loads (mPage 2) the next pull asks for
						// pagenum=3.
						mPage += 1;
						String httpurl = HTTP_FIND_VIDEO
								+ URLEncoder.encode(KEYWORD, "UTF-8") + "&pagenum="
								+ mPage;
						String backVal = HttpApi.sendDataByHttpClientGet(httpurl);
						// Only a non-null body is parsed, and the result, which may be null, goes
						// to the handler so views are touched on the main thread.
						if (backVal != null) {
							Message message = Message.obtain();
							message.what = HANDLER_FIND_RESULT;
							message.obj = JsonTools.stringToBean(backVal,
									XiYouSearchResult.class);
							handler.sendMessage(message);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_FIND_RESULT:
				// A null activity means the fragment is detached, so the result is dropped without
				// touching views.
				if (getActivity() != null) {
					isLoad = true;
					lodingLayout.setVisibility(View.GONE);
					pullToRefreshView.onRefreshComplete();
					pullToRefreshView
							.getLoadingLayoutProxy()
							.setLastUpdatedLabel(
									CommomUtils.getLastUpdataTime2());
					if (msg.obj != null
							&& msg.obj instanceof XiYouSearchResult) {
						XiYouSearchResult xiYouSearchResult = (XiYouSearchResult) msg.obj;
						if (xiYouSearchResult.getData() != null
								&& xiYouSearchResult.getData().size() > 0) {
							if (listXiYou == null) {
								listXiYou = new LinkedList<XiYouPlayModel>();
								listXiYou.addAll(xiYouSearchResult.getData());
								LanguageSwitchUtil.getInstance().getSwithString(
										getResources().getString(
												R.string.know_data_w));
							} else {
								// Page 1 replaces the existing items instead of appending to them.
								if (mPage == 1) {
									listXiYou.clear();
									LanguageSwitchUtil.getInstance()
											.getSwithString(
													getResources()
															.getString(
																	R.string.know_data_w));
								}
								listXiYou.addAll(xiYouSearchResult.getData());
							}
							// For example, with totalpages 3, after the third load mPage is 3, so
							// pulling is disabled and the "found all" toast is shown.
							if (mPage >= xiYouSearchResult.getTotalpages()) {
								pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
								CommomUtils.toast_string(getActivity(),
										LanguageSwitchUtil.getInstance()
												.getSwithString(
														getResources()
																.getString(
																		R.string.have_find_all)));
							}
							// The adapter is built once around listXiYou; later pages only notify,
							// so listXiYou must stay the same instance.
							if (xiYouGridAdapter == null) {
								xiYouGridAdapter = new XiYouGridAdapter(
										getActivity(), listXiYou,
										displayWidth, displayHeight);
								gridView.setAdapter(xiYouGridAdapter);
							} else {
								xiYouGridAdapter.notifyDataSetChanged();
							}

						} else {
							// An empty page reveals the no-result layout and stops further pulls.
							view.findViewById(R.id.no_search_result_layout)
									.setVisibility(View.VISIBLE);
							pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (CommomUtils.isConnected(getActivity())) {
			// The position indexes listXiYou directly, which is the same list the adapter was
			// given.
			final XiYouPlayModel xiyouModel = listXiYou.get(position);
			if (xiyouModel != null) {
				lodingLayout.setVisibility(View.VISIBLE);
				final Intent intent = new Intent(getActivity(),
						MediaPlaySingleActivity.class);
				CommomUtils.setXiyouVideoInfo(intent, xiyouModel);
				SharedPreferences.Editor edit = sp.edit();
				// The trimmed play id is stored under "shareadd" before the player starts.
				edit.putString("shareadd", xiyouModel.getPlayid().trim());
				edit.commit();
				String user_id = CommomUtils.getUserId(getActivity());
				if (user_id != null) {
					// For a known user, the player starts only in the callback, carrying the saved
					// position string as the "position" extra.
					CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
							new ThreadCallback() {
								@Override
								public void callBack(String result) {
									String playPosition = result;
									intent.putExtra("position", playPosition);
									startActivity(intent);
									lodingLayout.setVisibility(View.GONE);
								}
							});
					checkPlayHistoryPostionThread.execute(user_id, xiyouModel
							.getPlayid().trim());
				} else {
					// Without a user id, playback starts from position "0" at once.
					String playPosition = "0";
					intent.putExtra("position", playPosition);
					lodingLayout.setVisibility(View.GONE);
					startActivity(intent);
				}
			}
		} else {
			CommomUtils.not_netToast(getActivity());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (isConnected()) {
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		} else {
			CommomUtils.not_netToast(getActivity());
			// Offline, the refresh is completed after 500 ms so the pull indicator does not stay
			// active.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

}
