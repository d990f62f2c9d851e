/*
 * Shows every TagPointModel in one list row, a GridView backed by FirstGridAdapter whose height is
 * set so all tiles fit, and turns a tile tap into a player launch. A type-1 tile builds a
 * MediaPlaySingleActivity intent at once. Any other type fetches the album's video list on a pool
 * thread and posts the parsed result as message 4 to handler, which builds a MediaPlayActivity
 * intent. A launch needs two results that may arrive in either order: the intent and the saved
 * play position from toCheckVideoHistory. Both paths therefore call toStartActivity, which starts
 * only once both are present.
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
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.model.TagPointModel;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TestListViewFirstAdapter extends MyListBaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<TagPointModel> list;
	private int displayWidth;
	private int displayHeight;
	private String tab;
	/**
	 * Static, so all instances share one preferences handle and each construction replaces it; the
	 * click paths store the share address here under "shareadd".
	 */
	private static SharedPreferences sp;
	private String channelType;

	public TestListViewFirstAdapter(Context context,
			List<TagPointModel> list, int displayWidth, int displayHeight,
			String tab,String channelType) {
		super();
		this.context = context;
		this.list = list;
		this.tab = tab;
		this.inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		try {
			// Mode 0 is Context.MODE_PRIVATE. A failure is only printed, which leaves sp as an
			// earlier instance set it, or null if none did.
			sp = context.getSharedPreferences("config", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.channelType = channelType;
	}

	class ViewHolder {
		private GridView gridView;
	}

	@Override
	public int getCount() {
		// The whole list is drawn by one grid row, so the outer list always has exactly one item.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Every position maps to the first model, since there is only one row.
		return list.get(0);
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.test_gridview,
					parent, false);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.test_listview_item_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Channel types "01", "99" and "98" get two columns and any other value gets three;
		// channelType must be non-null or equals throws.
		if(channelType.equals("01") ||channelType.equals("99")||channelType.equals("98")){
			holder.gridView.setNumColumns(2);
		}else{
			holder.gridView.setNumColumns(3);
		}

		// A new FirstGridAdapter is built on each getView call, over the same list that the click
		// listener indexes by grid position.
		FirstGridAdapter gridAdapter = new FirstGridAdapter(null ,context, list, displayWidth, displayHeight);
		holder.gridView.setAdapter(gridAdapter);
		LinearLayout.LayoutParams head = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
		// 按行数设置 GridView 的高度
		if (list.size() % 2 == 0) {
			// Each row is taken as a tile of width (displayWidth - 20) / 2 at 16:9 plus 36dp,
			// multiplied by the number of rows at two tiles per row, plus 10px. For displayWidth
			// 1080 that is 530 * 9 / 16 = 298, so 4 items give (298 + 36dp) * 4 / 2 + 10.
			head.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils.dip2px(
					context, 36)) * list.size() / 2 + 10;
		} else {
			// An odd count rounds up to a full row: 5 items give (298 + 36dp) * 6 / 2 + 10, which
			// is three rows.
			head.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils.dip2px(
					context, 36)) * (list.size() + 1) / 2 + 10;
		}
		head.width = displayWidth;

		// position2 indexes list directly; the outer getView position is not used here.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2,
					long arg3) {
				// Taps are ignored until MSG_CLICK re-enables them one second after the last
				// accepted tap, so a quick second tap cannot start a second launch.
				if(mCanClickBoolean){
					if(!CommomUtils.isConnected(context)){
						CommomUtils.not_netToast(context);
					}else{
						// Clears both halves of the previous launch so toStartActivity waits for
						// fresh results from this tap.
						isGetPosition = false;
						isGetStartIntent = false;
						getIntent = null;
						playPosition = null;
						loadLayout.setVisibility(View.VISIBLE);

						mCanClickBoolean = false;
						handler.removeMessages(MSG_CLICK);
						// removeMessages first keeps only one pending re-enable, timed from this
						// tap.
						handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);

						// 判断为单视频的条件是 type为1
						if (1 == list.get(position2).getType()) {
							// 查询上次播放视频进度
							toCheckVideoHistory(list.get(position2)
									.getVideo_album_id());
							
							// With no user id, toCheckVideoHistory above has already set the
							// position, and its toStartActivity call found no intent yet; the
							// toStartActivity call at the end of this branch then starts the
							// activity.
							TagPointModel pointModel = list.get(position2);
							Intent intent = new Intent(context,
									MediaPlaySingleActivity.class);
							Log.e("malus", pointModel.toString());
							// The album id fills both the channel id and the vid of the VideoInfo.
							VideoInfo videoInfo = new VideoInfo();
							videoInfo.setPort(true);
							videoInfo.setFlag(100);
							videoInfo.setRate(201);
							videoInfo.setTitle(pointModel.getTitle());
							videoInfo.setChannelId(pointModel.getVideo_album_id());
							videoInfo.setVid(pointModel.getVideo_album_id());
							intent.putExtra(VideoInfo.class.getName(), videoInfo);
							intent.putExtra("pid",
									pointModel.getVideo_album_id());
							intent.putExtra("shareTitle",
									pointModel.getTitle());
							intent.putExtra("shareImgUrl", pointModel.getVideo_album_bigpic());
							intent.putExtra("shareUrl", pointModel.getShareurl());
							// The share url goes into the intent as "newshareurl" and into sp as
							// "shareadd"; commit writes synchronously.
							String tempVal = pointModel.getShareurl();
							intent.putExtra("newshareurl", tempVal);
							// 把shareurl存储到sp中
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("shareadd", tempVal);
							edit.commit();

							getIntent = intent;
							isGetStartIntent = true;
							toStartActivity();
						} else {
							// isConnected additionally requires the active network's state to be
							// CONNECTED.
							if (isConnected()) {
								// Requests page 1, up to 100 videos in ascending order, for the
								// tapped album id.
								ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
								pair.add(new BasicNameValuePair(
										"page", 1 + ""));
								pair.add(new BasicNameValuePair(
										"videoAlbum_id", list.get(position2)
												.getVideo_album_id()));
								pair.add(new BasicNameValuePair(
										"pageSize", 100 + ""));
								pair.add(new BasicNameValuePair(
										"LanguageType", "3"));
								pair.add(new BasicNameValuePair("sort", "asc"));

								// 设置分享地址
								SharedPreferences.Editor edit = sp.edit();
								// shareadd is written here untrimmed, and written again, trimmed,
								// by the worker thread before parsing.
								edit.putString("shareadd",list.get(position2)
										.getShareurl());
								edit.commit();
							// The request runs on a ThreadPools worker, and its result reaches the
							// UI only through handler as message 4. That message is sent even when
							// parsing yields null.
							ThreadPools.startThread(new ThreadPool() {

								@Override
								public void start() {
									String clientGet = HttpApi
											.sendDataByHttpClientGet(
													Constant.videoListUrl, pair);
									try {
										// Returns without posting any message when the tapped
										// entry is null or the list is empty; an exception from
										// these checks is only printed.
										if (list.get(position2) == null) {
											return;
										}
										if (list.size() == 0) {
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									String tempVal = list.get(position2)
											.getShareurl().trim();
									// 把shareurl存储到sp中
									SharedPreferences.Editor edit = sp.edit();
									edit.putString("shareadd", tempVal);
									edit.commit();
									// bigImgResult turns the response body into the item; on
									// success the tapped album's share url, id, big picture and
									// title are set on it for the player intent.
									PointVideoItem item = JsonTools
											.bigImgResult(clientGet);
									if (item != null) {
										item.setNewShareUrl(tempVal);
										item.setEpisodeid(list.get(position2)
												.getVideo_album_id());
										item.setEpisodePicAdd(list
												.get(position2).getVideo_album_bigpic());
										item.setEpisodeTitle(list.get(position2)
												.getTitle());
									}
									// Message.obtain takes a pooled Message; what = 4 matches the
									// album-result case in handler.
									Message msg = Message.obtain();
									msg.obj = item;
									msg.what = 4;
									handler.sendMessage(msg);
								}
							});
							} else {
								// With no network, the toast is chosen by the current language
								// code, and a code other than the three listed shows nothing.
								if ("alb".equals(MyLanguage.getInstance()
										.getLgage())) {
									UCNTVUtils.showToast(context,
											R.string.alb_net_wrong, context
													.getResources().getAssets());
								} else if ("lading".equals(MyLanguage
										.getInstance().getLgage())) {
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
					}
				}
			}
		});
		
		return convertView;
	}
  /**
   * Set false on each accepted tap and back to true by the MSG_CLICK case in handler.
   */
  private Boolean mCanClickBoolean= true;
  private static final int MSG_CLICK = 5;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * message 4 from the worker thread is handled on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// 专辑视频列表请求结果
				case 4:
					ThreadPools.endThread();
					PointVideoItem item =  (PointVideoItem) msg.obj;
					if (item != null) {
						// A total of 0 means the album has no videos, so a toast is shown instead
						// of a launch; a null item does nothing.
						if (Integer.parseInt(item.getTotal()) != 0) {
							try {
								// The player opens on the first video in the list, whose play id
								// also goes into the "shareUrl" extra; the channel id is read from
								// list.get(0).
								Intent intent = new Intent(context, MediaPlayActivity.class);
								// 查询上次播放视频进度
								toCheckVideoHistory(item.getVideoList()
												.get(0).getVideoPlayID());
								PointVideoList videoList2 = item.getVideoList().get(0);
								VideoInfo videoInfo = new VideoInfo();
								videoInfo.setPort(true);
								videoInfo.setFlag(100);
								videoInfo.setRate(201);
								videoInfo.setTitle(videoList2.getVideoTitle());
								videoInfo.setVid(videoList2.getVideoPlayID());
								videoInfo.setChannelId(list.get(0).getVideo_album_id());
								intent.putExtra(VideoInfo.class.getName(), videoInfo);
								intent.putExtra("videoItem", item);
								intent.putExtra("shareTitle", item.getVideoList().get(0).getVideoTitle());
								intent.putExtra("shareImgUrl", item.getVideoList().get(0).getVideoImage());
								intent.putExtra("shareUrl", item.getVideoList().get(0).getVideoPlayID());
								intent.putExtra("newshareurl", item.getNewShareUrl());
								intent.putExtra("tab", tab);
								getIntent = intent;
								isGetStartIntent = true;
								toStartActivity();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Language codes other than the three named fall back to the alb
							// string.
							if ("alb".equals(MyLanguage.getInstance()
									.getLgage())) {
								UCNTVUtils.showToast(context,
										R.string.no_data_alb, context
												.getResources().getAssets());
							} else if ("lading".equals(MyLanguage
									.getInstance().getLgage())) {
								UCNTVUtils.showToast(context,
										R.string.no_data_lad, context
												.getResources().getAssets());
							} else if ("slf".equals(MyLanguage.getInstance()
									.getLgage())) {
								UCNTVUtils.showToast(context,
										R.string.no_data_slf, context
												.getResources().getAssets());
							} else {
								UCNTVUtils.showToast(context,
										R.string.no_data_alb, context
												.getResources().getAssets());
							}
						}
					}
			break;
			// Re-enables taps one second after the last accepted one.
			case MSG_CLICK:
				mCanClickBoolean = true;
           break;
	    default:
		break;
		}
	};
};

	/**
	 * Fetches the last play position for vid and hands it to toStartActivity. With a user id, the
	 * lookup runs through CheckPlayHistoryPostionThread and its callback sets the position.
	 * Without one, the position is "0" at once. Either way nothing starts until the intent is also
	 * ready.
	 */
	public void toCheckVideoHistory(String vid) {
		// 查询上次播放视频进度
		String user_id = CommomUtils.getUserId(context);
		if (user_id != null) {
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
				@Override
				public void callBack(String data) {
					// The callback's data is passed through unchanged as the "position" extra.
					isGetPosition = true;
					playPosition = data;
					toStartActivity();
				}
			});
			checkPlayHistoryPostionThread.execute(user_id, vid);
		} else {
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	}

	/**
	 * isGetPosition with playPosition, and isGetStartIntent with getIntent, are the two halves a
	 * launch waits for. The click listener clears them, and they stay set after a launch until the
	 * next tap.
	 */
	private boolean isGetPosition;
	private Intent getIntent;
	private boolean isGetStartIntent;
	
	/**
	 * Synchronized, so the all-set check and the start run under the adapter's lock when both
	 * paths call in. When all four are set, it attaches the position, starts the activity and
	 * hides loadLayout.
	 */
	private synchronized void toStartActivity() {
		if(isGetPosition && isGetStartIntent && getIntent != null &&  playPosition != null){
			getIntent.putExtra("position", playPosition);
			context.startActivity(getIntent);
			loadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when an active network exists, reports isConnected and is in state
	 * CONNECTED; any exception yields false.
	 */
	public boolean isConnected() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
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
	private String playPosition;

	/**
	 * Loading overlay that is shown on each accepted tap and hidden by toStartActivity. The tap
	 * dereferences it, so setLoadinLayout must be called before any tap.
	 */
	private View loadLayout;

    public void setLoadinLayout(View loadTableLayout) {
	    this.loadLayout = loadTableLayout;
    }
}
