/*
 * Lists live TV channels from a URL given under INTENT_LIVE_URL and opens the live player for a
 * tapped channel. The URL is read in onCreateView. The first load waits until the view exists and
 * the fragment is visible. initView builds the pull-to-refresh list in code and puts it beneath
 * the overlay views. getHttpData fetches and parses with Gson on a background thread, and the
 * handler either creates the adapter or refills its shared list in place. Pull-to-refresh reuses
 * the same fetch path; load-more does nothing.
 */
package com.cn.garreren.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlayLiveActivity;
import com.cn.garreren.adapter.LiveChinaItemAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveChinaItemBean;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.myview.XListView;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

/**
 * @description:直播频道列表界面
 */
public class LiveChinaItemFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Argument key under which callers pass the channel list URL.
	 */
	public static final String INTENT_LIVE_URL = "INTENT_LIVE_URL";
	XListView xlistview;
	/**
	 * An empty or null value means getHttpData starts no request.
	 */
	public String HTTP_LIVE_TV_ITEM_DATA;
	private LoadingDialog lodingLayout;// 加载等待框
	private ImageView notNetImg;// 无网络提示图片
	LiveChinaItemAdapter liveChinaItemAdapter;// 集合适配器
	/**
	 * The same LinkedList instance is owned by the adapter; refreshes clear and refill it rather
	 * than replacing it, so the adapter's reference stays valid.
	 */
	List<LiveChinaItemBean> mLiveChinaItemBeans;// 集合数据
	View view;// 当前页面view对象
	private boolean isLoad = false;// 控件是否已经加载数据完成true:完成,false:未完成，解决重复加载
	private boolean isCreateView = false;// 控件是否初始化完成true:完成,false:未完成，控件加载空间是否完成，解决空指针
	private boolean isInitPullView = false;// XListView 是否实例化完成，解决重复实例化

	private static final int HANDLER_GET_DATA = 1;// 得到数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取传入的数据地址
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without the argument, the URL keeps its previous value, possibly null.
			if (bundle.getString(INTENT_LIVE_URL) != null) {
				HTTP_LIVE_TV_ITEM_DATA = bundle.getString(INTENT_LIVE_URL);
			}
		}
		view = inflater.inflate(R.layout.fragment_live_china_item, container,
				false);
		isCreateView = true;
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;

	}

	/**
	 * @description:初始化注册控件
	 */
	private void initView() {
		// Set first, so a later visibility change never creates a second list.
		isInitPullView = true;
		// 指定XListView布局方便注册
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.live_china_item_main_layout);
		// The list is inflated from its own layout. Adding it at index 0 makes it the first child,
		// so siblings such as the no-network image and loading overlay are drawn above it.
		xlistview = (XListView) View.inflate(getActivity(),
				R.layout.xlistview_contain, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		xlistview.setLayoutParams(p);
		relativeLayout.addView(xlistview, 0);
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		notNetImg.setOnClickListener(this);
		xlistview.setOnItemClickListener(this);
		xlistview.setXListViewListener(this);
		// The refresh header shows the last update time from CommomUtils; the handler updates it
		// after each successful response.
		xlistview.setRefreshTime(CommomUtils.getLastUpdataTime());
	}

	private void initData() {
		if (!isConnected()) {
			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		}
	}

	final private void getHttpData() {
		// With no URL, nothing is fetched and the loading overlay stays visible.
		if (!TextUtils.isEmpty(HTTP_LIVE_TV_ITEM_DATA)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String getString = HttpApi
							.sendDataByHttpClientGet(HTTP_LIVE_TV_ITEM_DATA);
					// A null response sends no message, so the overlay and refresh header stay as
					// they are and isLoad stays false. The next time the fragment becomes visible,
					// it tries again.
					if (getString != null) {
						// Parsing happens on the background thread, so only the finished list is
						// passed to the main thread.
						List<LiveChinaItemBean> liveChinaItemBeans = gson(getString);
						// 发送到主线程处理
						Message message = Message.obtain();
						message.what = HANDLER_GET_DATA;
						message.obj = liveChinaItemBeans;
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	/**
	 * @description:处理获取到的列表数据
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_GET_DATA:
				// The loading state ends only for a non-null list. An empty list still stops
				// refresh and sets isLoad, but keeps the items already shown.
				if (msg.obj != null) {
					lodingLayout.setVisibility(View.GONE);
					xlistview.stopLoadMore();
					xlistview.stopRefresh();
					xlistview.setRefreshTime(CommomUtils.getLastUpdataTime());
					List<LiveChinaItemBean> liveChinaItemBeans = (List<LiveChinaItemBean>) msg.obj;
					if (liveChinaItemBeans.size() > 0) {
						// 适配器赋值
						if (liveChinaItemAdapter == null) {
							mLiveChinaItemBeans = new LinkedList<LiveChinaItemBean>();
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveChinaItemAdapter = new LiveChinaItemAdapter(
									getActivity(), mLiveChinaItemBeans);
							xlistview.setAdapter(liveChinaItemAdapter);
						} else {
							mLiveChinaItemBeans.clear();
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveChinaItemAdapter.notifyDataSetChanged();
						}
					}
					// 控件已经加载好数据控制重复加载
					isLoad = true;
				}
				break;
			}
		}
	};

	/**
	 * @description:解析数据
	 * @param rusult
	 *            :要解析的json字符串
	 * @return 返回实体对象
	 */
	private List<LiveChinaItemBean> gson(String rusult) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass captures the generic type List<LiveChinaItemBean>,
		// which erasure would otherwise lose, so Gson builds typed elements.
		List<LiveChinaItemBean> list = gson.fromJson(rusult,
				new TypeToken<List<LiveChinaItemBean>>() {
				}.getType());
		return list;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when visible, not yet loaded, and the view is created; the list widget is
		// built at most once.
		if (isVisibleToUser && !isLoad && isCreateView) {
			// 避免重复初始化控件
			if (!isInitPullView) {
				initView();
			}
			initData();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.not_net_image:
			// Retrying through initData checks connectivity again before fetching.
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		LiveChinaItemBean liveChinaItemBean = (LiveChinaItemBean) parent
				.getItemAtPosition(position);
		// Rows that yield no bean are ignored.
		if (liveChinaItemBean != null) {
			if (isConnected()) {
				// 打开直播详情页面
				Intent intent = new Intent(getActivity(),
						MediaPlayLiveActivity.class);
				VideoInfo info = new VideoInfo();
				info.setPort(true);
				info.setFlag(101);
				info.setRate(202);
				info.setTitle(liveChinaItemBean.title);
				info.setDetailUrl(liveChinaItemBean.url);
				// The channel id is derived from the item URL by UCNTVUtils; the other player
				// settings are fixed values.
				String strChannelId = UCNTVUtils
						.getString(liveChinaItemBean.url);
				info.setChannelId(strChannelId);
				intent.putExtra(VideoInfo.class.getName(), info);
				intent.putExtra("shareTitle", liveChinaItemBean.title);
				intent.putExtra("liveChannel", liveChinaItemBean.Channel);
				intent.putExtra("shareImgUrl", liveChinaItemBean.image);
				intent.putExtra("channelType", "00");
				intent.putExtra("shareUrl", liveChinaItemBean.url);
				// The item's shareUrl is stored under "shareadd", while its url goes into the
				// intent as "shareUrl".
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", liveChinaItemBean.shareUrl);
				edit.commit();
				startActivity(intent);
			} else {
				CommomUtils.not_netToast(getActivity());
			}
		}
	}

	@Override
	public void onRefresh() {
		// The handler's stopRefresh and stopLoadMore end the pull animation once data arrives.
		if (isConnected()) {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else {
			CommomUtils.not_netToast(getActivity());
			// Offline, the refresh header is stopped after 500 ms so it doesn't keep spinning with
			// no request pending.
			xlistview.postDelayed(new Runnable() {

				@Override
				public void run() {
					xlistview.stopLoadMore();
					xlistview.stopRefresh();
				}
			}, 500);
		}
	}

	@Override
	public void onLoadMore() {

	}
}
