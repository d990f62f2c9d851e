/*
 * Backs a ViewPager of banner ImageViews, one per PointBean, and turns a tap into the launch of a
 * player screen. After a one-second tap lock, a tap either fetches a news list on a plain thread
 * (type "0") or an album's video list through ThreadPools (type "1"). Both results return to the
 * handler, which builds the player Intent, while toCheckVideoHistory fetches the saved play
 * position. toStartActivity launches only once both the Intent and the position are present, so
 * whichever finishes last triggers the launch and hides the loading view set through
 * setLoadinLayout.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.bitmap.SelfFinalBitmap;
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
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyViewPagerAdapter extends PagerAdapter {

	/**
	 * Pages to show; instantiateItem indexes this with the same positions as list, so it needs at
	 * least list.size() entries.
	 */
	private List<ImageView> mViews;
	private Context context;
	private List<PointBean> list;
	private SelfFinalBitmap fb;
	private int[] colorRes = new int[]{
		    -5387371,
		    -8405293,	
	};
	
	private String tab;
	/**
	 * Cleared on each accepted tap and set back by MSG_CLICK one second later, so further taps
	 * within that second are ignored.
	 */
	private Boolean mCanClickBoolean = true;
	private static final int MSG_CLICK = 5;
	/**
	 * Static, so every instance shares the preferences object assigned by the most recent
	 * constructor; both load paths write the share link here under "shareadd".
	 */
	private static SharedPreferences sp;
	private static final int NEWPOINTLISTSIGN = 5555;
	/**
	 * Shown while a tap loads and hidden by toStartActivity; it must be set through
	 * setLoadinLayout before the first tap, because both places use it without a null check.
	 */
	private View loadLayout;
	
	/**
	 * These four fields are the launch handshake: isGetPosition and playPosition come from the
	 * history check, isGetStartIntent and getIntent come from the list response, and each tap
	 * resets all four.
	 */
	private boolean isGetPosition = false;
	private Intent getIntent;
	private String playPosition;
	private boolean isGetStartIntent = false;
	
	/**
	 * Message 4 carries an album video list, NEWPOINTLISTSIGN carries a news list, and MSG_CLICK
	 * re-enables taps.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4://图片视频列表解析后返回
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem)msg.obj;
				// A null result, an empty total or a total of "0" each end with the
				// R.string.not_pro toast and no launch.
				if(pointVideo == null){
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
				}else if(TextUtils.isEmpty(pointVideo.getTotal())){
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
				}else if(Integer.parseInt(pointVideo.getTotal()) != 0){
					if(pointVideo.getVideoList().get(0) == null || pointVideo.getVideoList().size() == 0){
						return;
					}
					try {
						// The history lookup starts before the Intent exists. If it answers first
						// (with no user id it answers at once), its toStartActivity call finds
						// isGetStartIntent false and does nothing, and the call at the end of this
						// block launches instead.
						toCheckVideoHistory(pointVideo.getVideoList().get(0).getVideoPlayID());
						Intent intent = new Intent(context, MediaPlayActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(pointVideo.getVideoList().get(0).getVideoTitle());
						videoInfo.setVid(pointVideo.getVideoList().get(0).getVideoPlayID());
						// The channel id is taken from the first banner entry, whatever banner was
						// tapped.
						videoInfo.setChannelId(list.get(0).getVideoid());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("videoItem", pointVideo);
						intent.putExtra("shareTitle", pointVideo.getVideoList().get(0).getVideoTitle());
						intent.putExtra("shareUrl", pointVideo.getVideoList().get(0).getVideoPlayID());
						intent.putExtra("shareImgUrl",pointVideo.getVideoList().get(0).getVideoImage());
						intent.putExtra("newshareurl", pointVideo.getNewShareUrl());
						intent.putExtra("tab", tab);
						if(pointVideo.getChannelType() != null){
							intent.putExtra("channelType", pointVideo.getChannelType());
						}
						getIntent = intent;
						isGetStartIntent = true;
						toStartActivity();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
				}
				break;
			case NEWPOINTLISTSIGN://新消息列表返回
				PointNewModel pointNewModel = (PointNewModel)msg.obj;
				if(pointNewModel != null){
					
					// Copies the fetched entries into a PointVideoItem so MediaPlaySingleActivity
					// gets the same "videoItem" extra type as the album path; an empty list still
					// launches.
					PointVideoItem pVideoItem = new PointVideoItem();
					for(int temSign = 0;temSign<pointNewModel.getVideoList().size();temSign++){
						PointVideoList pList = pointNewModel.getVideoList().get(temSign);
						pVideoItem.getVideoList().add(pList);
					}
					Intent intent = new Intent(context, MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointNewModel.getTitle());
					videoInfo.setChannelId(pointNewModel.getChannelId());
					// The channel id also serves as the video id here.
					videoInfo.setVid(pointNewModel.getChannelId());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid", pointNewModel.getChannelId());
					
					intent.putExtra("shareTitle", pointNewModel.getTitle());
					intent.putExtra("shareImgUrl", pointNewModel.getShareImgUrl());
	                intent.putExtra("shareUrl", pointNewModel.getShareUrl());
	                if(pointNewModel.getChannelType() != null){
						intent.putExtra("channelType", pointNewModel.getChannelType());
					}
	                String tempVal = pointNewModel.getShareUrl();
					intent.putExtra("newshareurl", tempVal);
					
					intent.putExtra("tab", tab);
					SharedPreferences.Editor edit = sp.edit();
                    edit.putString("shareadd", tempVal);
                    edit.commit();
                    
                    getIntent = intent;
					isGetStartIntent = true;
					toStartActivity();
				}
				break;
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;
			}
		}
	};
	
	/**
	 * 构造函数
	 */
	public MyViewPagerAdapter(List<ImageView> views,Context context,List<PointBean> list,String tab) {
		// The lists are kept by reference; getCount follows list, not views.
		this.mViews = views;
		this.context = context;
		this.list = list;
		this.tab = tab;
		// Mode 0 is Context.MODE_PRIVATE.
		sp = context.getSharedPreferences("config", 0);
		fb = SelfFinalBitmap.create(context);
	}

	/**
	 * 返回view的个数
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 判断view和object关联关系
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		 return arg0 == arg1;
	}
	
	/**
	 * 初始化view
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Reuses the prebuilt ImageView for this position, loads its picture from getVideoPicAdd
		// and attaches the tap handler; the view itself is returned as the page key, which
		// isViewFromObject compares by identity.
		ImageView view = mViews.get(position);
		fb.display(view,list.get(position).getVideoPicAdd());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: a tap at 0 ms is accepted, a second tap at 400 ms is dropped, and a tap
				// after the MSG_CLICK message at 1000 ms is accepted again.
				if(mCanClickBoolean){
					mCanClickBoolean = false;
					handler.removeMessages(MSG_CLICK);
					handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
					// When offline, a toast appears only for the language values "alb", "lading"
					// and "slf"; any other value shows nothing.
					if(!isConnected()){
						if("alb".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.alb_net_wrong, context.getResources().getAssets());
						}else if("lading".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.lad_net_wrong, context.getResources().getAssets());
						}else if("slf".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.slf_net_wrong, context.getResources().getAssets());
						}
					}else{
					    // Clears the previous tap's handshake so this tap waits for fresh values.
					    isGetPosition = false;
					    isGetStartIntent = false;
					    getIntent = null;
					    playPosition = null;
						loadLayout.setVisibility(View.VISIBLE);
						
						// Only the "0" comparison trims the type string.
						if("0".equals(list.get(position).getType().trim())){
							final PointNewModel pointNewModel = new PointNewModel();
							pointNewModel.setChannelId(list.get(position).getVideoid());
							pointNewModel.setShareImgUrl(list.get(position).getVideoPicAdd());
							pointNewModel.setShareUrl(list.get(position).getVideoAdd());
							pointNewModel.setTitle(list.get(position).getTitle());
							
							if(list.get(position).getChannelType() != null){
								pointNewModel.setChannelType(list.get(position).getChannelType());
							}
							
							if(isConnected()){
								new Thread(){

									@Override
									public void run() {
										try {
											String pointString = HttpApi.sendDataByHttpClientGet(
													Constant.NEWPOINTLISTURL);
											NewListResult listPointModel = JsonTools.getNewListVal(pointString);
											if(listPointModel != null && listPointModel.getItemList().size() != 0){
												// Each fetched item becomes one playlist entry whose
												// num is the list size, so three items give each
												// entry num "3"; the episode id fills both the video
												// id and the play id.
												for(int temVal = 0;temVal<listPointModel.getItemList().size();temVal++){
													NewListModel newModel = listPointModel.getItemList().get(temVal);
													PointVideoList pVideoList = new PointVideoList();
													pVideoList.setBrief(newModel.getTitle());
													pVideoList.setVideoID(newModel.getEpisodeid());
													pVideoList.setVideoPlayID(newModel.getEpisodeid());
													pVideoList.setShareUrl(newModel.getVideoAdd());
													pVideoList.setVideoImage(newModel.getVideoPicAdd());
													pVideoList.setCommentNum("");
													pVideoList.setVideoTitle(newModel.getTitle());
													pVideoList.setPubDate("");
													pVideoList.setNum(String.valueOf(listPointModel.getItemList().size()));
													pVideoList.setVideoType("0");
													pointNewModel.getVideoList().add(pVideoList);
												}
											}
											
											// Sent even when the fetch yields nothing, so the
											// player still opens with the banner's own channel
											// data.
											Message msg = Message.obtain();
											msg.what = NEWPOINTLISTSIGN;
											msg.obj = pointNewModel;
											handler.sendMessage(msg);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}  
								}.start();
								// The position lookup uses the banner's video id and runs
								// alongside the fetch.
								toCheckVideoHistory(list.get(position).getVideoid());
							}
						}else if("1".equals(list.get(position).getType())){
							// Requests the first page of up to 100 of the album's videos in
							// ascending order.
							final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("page", "1"));
							pair.add(new BasicNameValuePair("videoAlbum_id", list.get(position).getEpisodeid()));
							pair.add(new BasicNameValuePair("pageSize", "100"));
							pair.add(new BasicNameValuePair("LanguageType", "3"));
							pair.add(new BasicNameValuePair("sort", "asc"));
							
							ThreadPools.startThread(new ThreadPool(){
								@Override
								public void start() {
									String clientGet = HttpApi.sendDataByHttpClientGet(
											Constant.videoListUrl, pair);
									try {
										// If reading the entry throws, the task returns without
										// posting any message.
										if(list.get(position) == null){
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
										return;
									}
									SharedPreferences.Editor edit = sp.edit();
								    edit.putString("shareadd", list.get(position).getVideoAdd());
								    edit.commit();
									// A null parse result is still posted, so the handler shows
									// the not_pro toast.
									PointVideoItem pointVideo = JsonTools.bigImgResult(clientGet);
									if(pointVideo != null){
										pointVideo.setNewShareUrl(list.get(position).getVideoAdd());
										pointVideo.setEpisodeid(list.get(position).getEpisodeid());
										pointVideo.setEpisodePicAdd(list.get(position).getVideoPicAdd());
										pointVideo.setEpisodeTitle(list.get(position).getTitle());
										if(list.get(position).getChannelType() != null){
											pointVideo.setChannelType(list.get(position).getChannelType());
										}
									}
									Message msg = Message.obtain();
									msg.obj = pointVideo;
									msg.what = 4;
									handler.sendMessage(msg);
								}
							});
						}
					}
				}
			}
		});
		container.addView(view);
		return view;
	}
	
	
	/**
	 * 点播此处需要读取历史记录
	 * @param vid
	 */
	public void toCheckVideoHistory(String vid){
		// Without a user id the position is "0" and the launch check runs at once; otherwise
		// CheckPlayHistoryPostionThread hands the saved position to the callback, which records it
		// and retries the launch.
		String user_id = CommomUtils.getUserId(context);
		if(user_id != null){
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
				
				@Override
				public void callBack(String callback) {
					isGetPosition = true;
					playPosition = callback;
					toStartActivity();
				}
			});
			checkPlayHistoryPostionThread.execute(user_id,vid);
		}else{
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	}
	
	/**
	 * Synchronized because it is reached from both the handler and the history callback; the first
	 * caller to find all four values set adds the position extra, starts the activity and hides
	 * the loading view.
	 */
	private synchronized void toStartActivity(){
		if(isGetPosition && isGetStartIntent && getIntent != null && playPosition != null){
			getIntent.putExtra("position", playPosition);
			context.startActivity(getIntent);
			loadLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 销毁view
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in mViews for the next instantiateItem.
		container.removeView((View)object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState has no adapter state to apply.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
	
	/**
	 * True only when an active network exists, reports connected and is in state CONNECTED; a
	 * missing service or any exception gives false.
	 */
	public boolean isConnected(){
		try {
			ConnectivityManager cm =
					  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (cm != null) {
					  NetworkInfo ni = cm.getActiveNetworkInfo();
					  if (ni != null && ni.isConnected()) {
					    if (ni.getState() == NetworkInfo.State.CONNECTED){
					    	return true;
					    }
					  }
					}
		} catch (Exception e) {
			
		}
		
		return false;
	}
	public void setLoadinLayout(View loadLayout){
		this.loadLayout = loadLayout;
	}
}
