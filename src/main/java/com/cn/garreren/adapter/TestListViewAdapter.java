/*
 * Shows a list of PointBean entries as one row that holds a two-column grid, and turns a tapped
 * cell into playback. getView builds and sizes the grid and attaches the click listener. A type
 * "0" entry becomes a PointNewModel, which a plain background thread fills with items fetched from
 * the "words change" endpoint. That model is posted to the handler as NEWPOINTLISTSIGN, and the
 * handler opens MediaPlaySingleActivity. A type "1" entry fetches its episode list on a
 * ThreadPools worker, posts it as what = 4, and the handler opens MediaPlayActivity at the first
 * episode.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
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
import com.cn.garreren.model.NewListModel;
import com.cn.garreren.model.NewListResult;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.model.PointNewModel;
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
 * Always reports one adapter row, so the entire list is laid out inside that row's GridView.
 */
public class TestListViewAdapter extends MyListBaseAdapter {
	private Context context;
	private List<PointBean> list;
	private int displayWidth;
	private int displayHeight;
	/**
	 * Static and reassigned by every constructor, so all instances share it. The click and handler
	 * code edits it without a null check.
	 */
	private static SharedPreferences sp;
	/**
	 * 新列表数据获取完成后的消息标识
	 * */
	private static final int NEWPOINTLISTSIGN = 5555;

	public TestListViewAdapter(Context context,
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
		// Fixed at 1 because all entries live in the single row's grid.
		return 1;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the first entry for any pos, and throws on an empty list.
		return list.get(0);
	}

	@Override
	public long getItemId(int pos) {
		return 1;
	}

	@Override
	public View getView(int pos, View v, ViewGroup group) {
		// A new view and GridAdapter are built on every call, and the recycled view v is not
		// reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.test_gridview, null);
		GridView gridView = (GridView) view
				.findViewById(R.id.test_listview_item_gridview);
		GridAdapter gridAdapter = new GridAdapter(null, context, list,
				displayWidth, displayHeight);
		gridView.setAdapter(gridAdapter);
		LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		// With two columns the row count is count / 2 rounded up, via count + 1 for odd counts.
		// With displayWidth = 720: (700 / 2) * 9 / 16 = 196, plus 36dp per row. So 3 items give 2
		// rows, (196 + 36dp) * 4 / 2 + 10.
		if (list.size() % 2 == 0) {
			gridParams.height = (((displayWidth - 20) / 2) * 9 / 16 + UCNTVUtils
					.dip2px(context, 36))
					* (list.size()) / 2 + 10;
		} else {
			gridParams.height = (((displayWidth - 20) / 2) * 9 / 16 + UCNTVUtils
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
				if (isConnected()) {
					// Type "0" entries copy their channel id, share image, share address and title
					// into a PointNewModel. The background thread later appends the fetched items
					// to it.
					if ("0".equals(list.get(pos).getType())) {
						PointNewModel pointNewModel = new PointNewModel();
						/**
						 * 获取频道id
						 * */
						pointNewModel.setChannelId(list.get(pos).getVideoid());
						/**
						 * 获取分享图片地址
						 * */
						pointNewModel.setShareImgUrl(list.get(pos).getVideoPicAdd());
						/**
						 * 获取相应的分享地址
						 * */
						pointNewModel.setShareUrl(list.get(pos).getVideoAdd());
						/**
						 * 获取频道名称
						 * */
						pointNewModel.setTitle(list.get(pos).getTitle());
						/**
						 * 开始启用系统的消息机制进行消息的处理；
						 * */
						if(isConnected())
						{
							// The request passes the target API name as the "api" parameter,
							// together with the saved language (default "0").
							final ArrayList<BasicNameValuePair> pair =  
									new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("api",
									Constant.NEWPOINTLISTURL));
							pair.add(new BasicNameValuePair("LanguageType", sp
									.getString("lgageType", "0")));
							// A plain Thread rather than ThreadPools, so this path never calls
							// ThreadPools.endThread in the handler.
							new Thread(){
								public void run() {
									try {
									   String pointString = 
											   HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair);
									   /**
									    * 获取新的接口进行解析
									    * */
									   NewListResult listPointModel = 
											   JsonTools.getNewListVal(pointString);
									   // A null or empty parse result skips conversion, and the
									   // model is still posted with an empty video list.
									   if(listPointModel!=null && listPointModel.getItemList().size()!=0)
									   {
										   // Each fetched NewListModel becomes a PointVideoList
										   // whose video id and play id are both the episode id.
										   for(int temVal=0;temVal<listPointModel.getItemList().size();temVal++)
										   {
											   /**
											    * 将新列表项转换为原来的视频列表模型
											    * */
											   NewListModel newModel = 
													   listPointModel.getItemList().get(temVal);
											   PointVideoList pVideoList = new PointVideoList();
											   pVideoList.setBrief(newModel.getTitle());
											   pVideoList.setVideoID(newModel.getEpisodeid());
											   pVideoList.setVideoPlayID(newModel.getEpisodeid());
											   pVideoList.setShareUrl(newModel.getVideoAdd());
											   pVideoList.setVideoImage(newModel.getVideoPicAdd());
											   pVideoList.setCommentNum("");
											   pVideoList.setVideoTitle(newModel.getTitle());
											   pVideoList.setPubDate("");
											   // Every converted item records the total fetched
											   // count as its num. For example, 7 fetched items
											   // each carry "7".
											   pVideoList.setNum(String.valueOf(listPointModel.getItemList().size()));
											   pVideoList.setVideoType("0");
											   /**
											    * 对新的接口进行赋值操作
											    * */
											   pointNewModel.getVideoList().add(pVideoList);
										   }
									   }
									   // The model is sent even when no items were added, so the
									   // handler always receives a non-null model on this path.
									   Message msg = Message.obtain();
									   msg.what = NEWPOINTLISTSIGN;
									   msg.obj = pointNewModel;
									 
									   handler.sendMessage(msg);
									} catch (Exception e) {
									   // A failure in the request or parsing is only printed. No
									   // message is sent, so nothing opens and no toast appears.
									   e.printStackTrace();
									}
								}
							}.start();
						}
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
						// Channel types "05", "07" and "08" request episodes in ascending order;
						// all others use descending. getChannelType() must not be null, or equals
						// throws.
						if ((list.get(pos).getChannelType()
								.equals("05"))
								|| (list.get(pos).getChannelType()
										.equals("07"))
								|| (list.get(pos).getChannelType()
										.equals("08"))) {
							pair.add(new BasicNameValuePair("sort",
									"asc"));
						} else {
							pair.add(new BasicNameValuePair("sort",
									"desc"));
						}
						// "shareadd" is committed before the request starts, so it is set even if
						// the fetch later fails.
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", list.get(pos)
								.getVideoAdd());
						edit.commit();
						// The worker's result comes back as message what = 4, whose handler case
						// releases the slot with ThreadPools.endThread.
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
					// Only the three listed language codes produce a toast. Any other language
					// leaves an offline tap silent.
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
	 * True only when an active network exists, reports connected and has state CONNECTED. Any
	 * exception is swallowed and gives false.
	 */
	public boolean isConnected() {

		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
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
	 * Built in a field initializer with the no-argument constructor, so it runs on the looper of
	 * the thread that constructs the adapter. That thread must have one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Result of the type "0" path, posted by the plain background thread.
			case NEWPOINTLISTSIGN:
				PointNewModel pointNewModel = (PointNewModel)msg.obj;
				if(pointNewModel!=null)
				{
					/**
					 * 构造该方法中播放的url以及相应想要传递的消息
					 * */
					
					PointVideoItem pVideoItem = new PointVideoItem();
					/**
					 * 向pVideoItem模型中添加元素
					 * */
					  for(int temSign = 0;temSign< pointNewModel.getVideoList().size();temSign++)
					  {
						  // The fetched items are copied one by one into a new PointVideoItem,
						  // which the single-video player receives as "videoItem".
						  PointVideoList pList = pointNewModel.getVideoList().get(temSign);
						  pVideoItem.getVideoList().add(pList);
					  }
					// This path opens MediaPlaySingleActivity, and the channel id is used as the
					// vid as well.
					Intent intent = new Intent(context,
							MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointNewModel.getTitle());
					videoInfo.setChannelId(pointNewModel.getChannelId());
					videoInfo.setVid(pointNewModel.getChannelId());
					intent.putExtra(VideoInfo.class.getName(),videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid",pointNewModel.getChannelId());
					intent.putExtra("shareTitle",pointNewModel.getTitle());
					intent.putExtra("shareImgUrl",
							pointNewModel.getShareImgUrl());
					intent.putExtra("shareUrl", pointNewModel.getShareUrl());
					// The share address is sent both as "shareUrl" and "newshareurl" and saved
					// again as "shareadd". This overwrites the value written at click time for
					// other paths.
					String tempVal = pointNewModel.getShareUrl();
					intent.putExtra("newshareurl",tempVal);
					intent.putExtra("tab", "0");
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", tempVal);
					edit.commit();
					context.startActivity(intent);	
				}
				break;
			case 4:
				// The ThreadPools slot is released before the null check, so a null result still
				// frees it.
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				if(pointVideo!=null)
				{
					// getTotal() must parse as an int. A zero total shows the "not_pro" toast
					// instead of opening the player.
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
						// The channel id is taken from the first list entry, not from the tapped
						// one.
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
				}
				break;
			}
		}
	};

}
