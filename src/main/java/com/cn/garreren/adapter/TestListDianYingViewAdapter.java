/*
 * Shows a list of PointBean entries as one row that holds a three-column grid, and turns a tapped
 * cell into playback in MediaPlayActivity. getView builds the grid, sizes it and attaches the
 * click listener. A type "0" entry starts playback straight from its own fields. A type "1" entry
 * first fetches its episode list on a ThreadPools worker. The result is posted back to the handler
 * with what = 4, and the handler launches the player from the first episode or shows a toast.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports a single adapter row, so the enclosing list always holds exactly one grid, whatever the
 * number of entries.
 */
public class TestListDianYingViewAdapter extends MyListBaseAdapter {
	private Context context;
	private List<PointBean> list;
	private int displayWidth;
	private int displayHeight;
	/**
	 * Static, so every instance shares one preferences object, and each constructor call reassigns
	 * it. The click and handler code calls sp.edit() without a null check, so it relies on this
	 * lookup having succeeded at least once.
	 */
	private static SharedPreferences sp;

	public TestListDianYingViewAdapter(Context context,
			List<PointBean> list, int displayWidth, int displayHeight) {
		super();
		this.context = context;
		this.list = list;
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		try {
			sp = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The whole list is rendered inside the one row's GridView, so the count is fixed at 1.
		return 1;
	}

	@Override
	public Object getItem(int pos) {
		// Ignores pos and returns the first entry. An empty list makes this throw
		// IndexOutOfBoundsException.
		return list.get(0);
	}

	@Override
	public long getItemId(int pos) {
		return 1;
	}

	@Override
	public View getView(int pos, View v, ViewGroup group) {
		// Inflates a fresh view and a new GridAdapter on every call, ignoring the recycled view v,
		// so no state carries over between calls.
		View view = LayoutInflater.from(context).inflate(
				R.layout.test_dianying_gridview, null);
		GridView gridView = (GridView) view
				.findViewById(R.id.dianying_grid_item_gridview);
		GridAdapter gridAdapter = new GridAdapter(null, context, list,
				displayWidth, displayHeight);
		gridView.setAdapter(gridAdapter);
		LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		// Cell width is (displayWidth - 20) / 3, its 16:9 image height is width * 9 / 16 in
		// integer math, and 36dp is added for the caption. With displayWidth = 1080: 1060 / 3 =
		// 353, then 353 * 9 / 16 = 198. That block is multiplied by the item count, or by count +
		// 1 when the count is not a multiple of 3, then halved, then padded by 10px.
		if (list.size() % 3 == 0) {
			gridParams.height = (((displayWidth - 20) / 3) * 9 / 16 + UCNTVUtils
					.dip2px(context, 36))
					* (list.size()) / 2 + 10;
		} else {
			gridParams.height = (((displayWidth - 20) / 3) * 9 / 16 + UCNTVUtils
					.dip2px(context, 36))
					* (list.size() + 1) / 2 + 10;

		}
		gridParams.width = displayWidth;

		/**
		 * grid对应的监听事件
		 * */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int pos, long arg3) {
				// Connectivity is rechecked on every tap. With no active connection only the
				// offline toast is shown.
				if (isConnected()) {
					// Type "0" entries are played directly, so no network request is made before
					// launching.
					if ("0".equals(list.get(pos).getType())) {
						Intent intent = new Intent(context,
								MediaPlayActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(list.get(pos)
								.getTitle());
						videoInfo.setChannelId(list.get(pos)
								.getVideoid());
						// The same videoid is used both as the vid and as the channel id.
						videoInfo.setVid(list.get(pos).getVideoid());
						intent.putExtra(
								VideoInfo.class.getName(),
								videoInfo);
						intent.putExtra("pid", list.get(pos)
								.getVideoid());
						intent.putExtra("shareTitle",
								list.get(pos).getTitle());
						intent.putExtra("shareImgUrl",
								list.get(pos).getVideoPicAdd());
						intent.putExtra("shareUrl", list.get(pos)
								.getVideoAdd());
						intent.putExtra("tag", "0");
						// Stores the entry's video address under "shareadd" with a synchronous
						// commit before the player starts, so the preference is already written
						// when the activity reads it.
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", list.get(pos)
								.getVideoAdd());
						edit.commit();
						context.startActivity(intent);
					} else if ("1".equals(list.get(pos).getType())) {
						// 多集会使用
						final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
						pair.add(new BasicNameValuePair("page", "1"));
						pair.add(new BasicNameValuePair("videoAlbum_id",
								list.get(pos).getEpisodeid()));
						pair.add(new BasicNameValuePair("pageSize",
								"100"));
						pair.add(new BasicNameValuePair("LanguageType", sp
								.getString("lgageType", "0")));
						pair.add(new BasicNameValuePair("sort", "desc"));
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", list.get(pos)
								.getVideoAdd());
						edit.commit();
						// The HTTP call runs off the UI thread. The parsed result is handed back
						// through handler so the activity is started on the handler's thread.
						ThreadPools.startThread(new ThreadPool() {

							@Override
							public void start() {
								String listResult = HttpApi
										.sendDataByHttpClientGet(
												Constant.videoListUrl,
												pair);
								PointVideoItem pointVideo = JsonTools
										.bigImgResult(listResult);
								Message message = Message.obtain();
								message.obj = pointVideo;
								message.what = 4;
								handler.sendMessage(message);
							}
						});
					}
				} else {
					// Only the three listed language codes show a message. For any other value, an
					// offline tap does nothing visible.
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(context,
								R.string.alb_net_wrong, context
										.getResources().getAssets());
					} else if ("lading".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(context,
								R.string.lad_net_wrong, context
										.getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(context,
								R.string.slf_net_wrong, context
										.getResources().getAssets());
					}
				}
			}

		});
		return view;
	}

	/**
	 * Returns true only when an active network exists, reports connected and is in state
	 * CONNECTED. A missing service, missing network info or any exception yields false.
	 */
	public boolean isConnected() {

		try {
			ConnectivityManager connectivity = (ConnectivityManager)context
					.getSystemService(context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取当前活动的网络信息
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()) {
						// 判断当前网络是否已经连接
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Created in a field initializer with the no-argument Handler constructor, so it binds to the
	 * looper of the thread that constructs the adapter. That thread must therefore have a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 4:
				// The worker slot is released before the result is checked, so an empty result
				// still frees it.
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				Log.e("main", "pointVideo...=" + pointVideo.toString());
				// getTotal() must be a numeric string or parseInt throws. A total of 0 shows the
				// "not_pro" toast instead of opening the player.
				if (Integer.parseInt(pointVideo.getTotal()) != 0) {
					Intent intent = new Intent(context,
							MediaPlayActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointVideo.getVideoList().get(0)
							.getVideoTitle());
					videoInfo.setVid(pointVideo.getVideoList().get(0)
							.getVideoPlayID());
					// The channel id comes from the first list entry, not from the tapped one.
					videoInfo.setChannelId(list.get(0).getVideoid());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pointVideo);
					intent.putExtra(
							"shareTitle",
							pointVideo.getVideoList().get(0).getVideoTitle());
					intent.putExtra(
							"shareUrl",
							pointVideo.getVideoList().get(0).getVideoPlayID());
					intent.putExtra(
							"shareImgUrl",
							pointVideo.getVideoList().get(0)
									.getVideoImage());
					intent.putExtra("tab", "1");
					context.startActivity(intent);
				} else {
					UCNTVUtils.showToast(context, R.string.not_pro,
							context.getResources().getAssets());
				}
				break;
			}
		}
	};

}
