/*
 * Shows search results for a keyword as a grid, loading the first page when the fragment first
 * becomes visible and appending later pages on pull-up. Worker threads fetch and parse each page
 * and post it to the handler, which merges the items, writes the total count on the hosting
 * activity and turns off pulling once every item is held. Tapping an item either builds a
 * single-video model from a second list request or fetches a playlist, and also looks up the saved
 * play position. The player starts only through toStartActivity, which each path calls and which
 * acts once both the intent and the position are ready, using the shared fields isGetPosition,
 * isGetStartIntent, getIntent and playPosition.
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

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.HotSingleMultiItemClickResultActivity;
import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.adapter.UIMyGridViewAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.NewListModel;
import com.cn.garreren.model.NewListResult;
import com.cn.garreren.model.PointNewModel;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.model.SearchItemsBean;
import com.cn.garreren.model.SearchResultBean;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 搜素结果
 */
public class SearchResultSingleMultiFragment  extends BaseFragment  implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ScrollView>,AdapterView.OnItemClickListener{

	/**
	 * Overlay shown while a page or item is loading; the result handler hides it, and so does
	 * toStartActivity after it launches the player.
	 */
	private LoadingDialog lodingLayout;
	private ImageView notNetImg;
	private PullToRefreshScrollView pullToRefreshView;
	private GridView gridView;
	private List<SearchItemsBean> listSearchItemsBeans;
	private UIMyGridViewAdapter gridViewAdapter;
	/**
	 * Page number of the last request; it is incremented before each request, so the first request
	 * sends page 1.
	 */
	private int mPage;
	/**
	 * Read from the arguments in initData; while it is null no search request is sent.
	 */
	private String KEYWORD;
	/**
	 * Sent as the search "type" parameter, and it decides whether a tap takes the "video" path or
	 * the "playlist" path.
	 */
	private String VIDEO_TYPE;
	View view;
	public static final String INTENT_KEYWORD = "intent_for_keyword";
	public static final String INTENT_VIDEO_TYPE = "intent_for_type";
	/**
	 * Message code for a fetched playlist; the single-video and search-result codes below are
	 * private.
	 */
	public static final int HANDLE_PLAY_MULTI_VIDEO = 6666;

	private static final int HANDLE_PLAY_SINGLE_VIDEO = 5555;
	private static final int HANDLER_FIND_RESULT = 1;
	/**
	 * Set once the first search result arrives, so later visibility changes do not load again.
	 */
	private boolean isLoad = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Marks the view as inflated; if the fragment is already visible, replaying the hint
		// starts loading now that findViewById can succeed.
		view = inflater.inflate(R.layout.fragment_search_result, container, false);
		isInitView = true;
		if(getUserVisibleHint()){
			setUserVisibleHint(true);
		}
		return view;
	}
	private boolean isInitView = false;
	private boolean isInitPullView = false;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super. setUserVisibleHint(isVisibleToUser);
		// Loading needs all three conditions, and initView runs only once; initData repeats on
		// each visible hint until a result has set isLoad.
		if (isVisibleToUser && !isLoad && isInitView) {
			if(!isInitPullView)
				initView();
			initData();
		}
	}

	private void initView(){
		isInitPullView = true;
		notNetImg =  (ImageView)view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);
		// Swallow clicks so they don't reach the views underneath the loading overlay
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		notNetImg.setOnClickListener(this);
		
		pullToRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.xiyou_search_result_pull_refresh_view);
		// Only pulling from the end is enabled, for the next page; onPullDownToRefresh is empty.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		pullToRefreshView.setOnRefreshListener(this);

		gridView = (GridView) view.findViewById(R.id.xiyou_search_result_pull_scrollview_gridview);
		gridView.setOnItemClickListener(this);
		
		TextView txtFind=(TextView) view.findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getInstance().getSwithString(getActivity(),R.string.no_search_result));
		
	}
	
	
	private void initData() {
		Bundle bundle = getArguments();
		if(bundle != null){
			String keyString = bundle.getString(INTENT_KEYWORD);
			if(keyString != null)
				KEYWORD = keyString;
			String keytype = bundle.getString(INTENT_VIDEO_TYPE);
			if(keytype != null)
				VIDEO_TYPE = keytype;
		}
		
		// Offline, the retry image is shown instead of the loading overlay; tapping it retries
		// through onClick.
		if(!isConnected()){
			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		}else{
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		}
		
	}

	/**
	 * For example, the first call moves mPage from 0 to 1 and asks for page 1; the parsed bean,
	 * even a null one, is always posted, so the handler still hides the overlay and ends the
	 * refresh.
	 */
	private void getSearchResultVideo(){
		if(KEYWORD != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					mPage++;
					ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("qtext", KEYWORD));
					pair.add(new BasicNameValuePair("language", "kazakh"));
					pair.add(new BasicNameValuePair("light", "2"));
					pair.add(new BasicNameValuePair("page", mPage + ""));
					pair.add(new BasicNameValuePair("type", VIDEO_TYPE));
					  
					String json = HttpApi.sendDataByHttpClientGet(Constant.searchUrl, pair);
					Message msg = Message.obtain();
					msg.what = HANDLER_FIND_RESULT;
					msg.obj = JsonTools.stringToBean(json, SearchResultBean.class);
					handler.sendMessage(msg);
				}
			}).start();
		}
		
	}
	/**
	 * Created during field initialisation, so it handles messages on the looper of the thread that
	 * built the fragment; every view update happens here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_FIND_RESULT:
				// A detached fragment has no activity, so the result is dropped without touching
				// views.
				if(getActivity()!=null){
					isLoad = true;
					lodingLayout.setVisibility(View.GONE);
					pullToRefreshView.onRefreshComplete();
					pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommomUtils.getLastUpdataTime2());
				
					if(msg.obj != null && msg.obj instanceof SearchResultBean){
						SearchResultBean searchResultBean = (SearchResultBean) msg.obj;
						if(searchResultBean.getList() !=null && searchResultBean.getList().getItems() != null && searchResultBean.getList().getItems().size()>0){
							
							// The first batch creates the list and writes the total; later batches
							// are appended, except that page 1 clears the list and writes the
							// total again.
							if(listSearchItemsBeans == null){
								listSearchItemsBeans = new LinkedList<SearchItemsBean>();
								listSearchItemsBeans.addAll(searchResultBean.getList().getItems());
								String tishiString=LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.know_data_w));
								if(getActivity() != null && getActivity() instanceof HotSingleMultiItemClickResultActivity){
									TextView countTextView = (TextView) getActivity().findViewById(R.id.search_result_size);
									countTextView.setText(searchResultBean.getList().getTotal() + " " + tishiString);
								}
							}
							else{
								if(mPage == 1){
									listSearchItemsBeans.clear();
									String tishiString=LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.know_data_w));
									if(getActivity() != null && getActivity() instanceof HotSingleMultiItemClickResultActivity){
										TextView countTextView = (TextView) getActivity().findViewById(R.id.search_result_size);
										countTextView.setText(searchResultBean.getList().getTotal() + " " + tishiString);
									}
								}
								listSearchItemsBeans.addAll(searchResultBean.getList().getItems());
							}
							//判断是否是最后一页数据
							if(listSearchItemsBeans.size() >= Integer.parseInt(searchResultBean.getList().getTotal())){
								pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
								CommomUtils.toast_string(getActivity(),LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.have_find_all)));
							}
							// The adapter wraps this same list, so later batches only need
							// notifyDataSetChanged.
							if(gridViewAdapter == null){
								gridViewAdapter = new UIMyGridViewAdapter(getActivity(), getActivity(),listSearchItemsBeans,displayWidth,displayHeight);
								gridView.setAdapter(gridViewAdapter);
							}
							else 
								gridViewAdapter.notifyDataSetChanged();
						}
						else{
							// A response with no items shows the empty-result layout and stops
							// further pulling.
							view.findViewById(R.id.no_search_result_layout).setVisibility(View.VISIBLE);
							pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}
				}
				break;
				// Copies every PointVideoList into a new PointVideoItem and builds a VideoInfo
				// that uses the channel id as the video id.
				case HANDLE_PLAY_SINGLE_VIDEO:
					if(getActivity()!=null){
						PointNewModel pointNewModel = (PointNewModel) msg.obj;
						if(pointNewModel!=null){
							com.cn.garreren.model.PointVideoItem pVideoItem=new com.cn.garreren.model.PointVideoItem();
							for(int temSign=0;temSign<pointNewModel.getVideoList().size();temSign++){
								PointVideoList pList=(PointVideoList) pointNewModel.getVideoList().get(temSign);
								pVideoItem.getVideoList().add(pList);
							}
							Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
							VideoInfo info=new VideoInfo();
							info.setPort(true);
							info.setFlag(100);
							info.setRate(201);
							info.setTitle(pointNewModel.getTitle());
							info.setChannelId(pointNewModel.getChannelId());
							info.setVid(pointNewModel.getChannelId());
							intent.putExtra(VideoInfo.class.getName(), info);
							intent.putExtra("videoItem", pVideoItem);
							intent.putExtra("pid", pointNewModel.getChannelId());
							intent.putExtra("shareTitle",pointNewModel.getTitle());
							intent.putExtra("shareImgUrl", pointNewModel.getShareImgUrl());
							intent.putExtra("shareUrl",pointNewModel.getShareUrl());
							String tempVal=pointNewModel.getShareUrl();
							intent.putExtra("newshareurl", tempVal);
							intent.putExtra("tab", "0");	
							// The share url is saved under "shareadd" in the preferences before
							// the player starts.
							SharedPreferences.Editor edit=sp.edit();
							edit.putString("shareadd", tempVal);
							edit.commit();
							// Marks the intent as ready; toStartActivity launches only if the
							// play-position lookup has also finished.
							getIntent = intent;
							isGetStartIntent = true;
							toStartActivity();
						}
					}
					
					break;
					
					
				// The position lookup starts here, after the playlist arrives, and uses the play
				// id of the first video.
				case HANDLE_PLAY_MULTI_VIDEO:
					if(getActivity()!=null){
						com.cn.garreren.model.PointVideoItem videosBean = (com.cn.garreren.model.PointVideoItem) msg.obj;
						Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
						toCheckVideoHistory(videosBean.getVideoList().get(0).getVideoPlayID());
						
						VideoInfo info=new VideoInfo(); 
						info.setPort(true);
						info.setFlag(100);
						info.setRate(201);
						info.setChannelId(listSearchItemsBeans.get(0).getdDtailsid());
						info.setTitle(videosBean.getVideoList().get(0).getVideoTitle());
						info.setVid(videosBean.getVideoList().get(0).getVideoPlayID());
						
						
						intent.putExtra(VideoInfo.class.getName(),info);
						intent.putExtra("videoItem", videosBean);
						intent.putExtra("shareTitle",videosBean.getVideoList().get(0).getVideoTitle());
						intent.putExtra("shareImgUrl", videosBean.getVideoList().get(0).getVideoImage());
						intent.putExtra("tab", "0");	
						getIntent = intent;
						isGetStartIntent = true;
						toStartActivity();
					}
					
					break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		// Retry from the offline image: reloads the current page only if the network is back.
		switch (v.getId()) {
		case R.id.not_net_image:
			if(isConnected()){
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getSearchResultVideo();
			}
			else{
				CommomUtils.not_netToast(getActivity());
				
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Offline taps show a toast and do not start loading.
		if(!CommomUtils.isConnected(getActivity())){
			CommomUtils.not_netToast(getActivity());
		}else{
			// Clears the previous tap's launch state so an old intent or position cannot be reused
			// by toStartActivity.
			isGetPosition = false;
			isGetStartIntent = false;
			getIntent = null;
			playPosition = null;
			
			
			
			lodingLayout.setVisibility(View.VISIBLE);
			// Video path: the model is filled from the tapped item, the position lookup starts at
			// once, and a thread fetches the list that becomes its video entries.
			if(VIDEO_TYPE.equals("video")){
				final PointNewModel pointNewModel=new PointNewModel();
				pointNewModel.setChannelId(listSearchItemsBeans.get(position).getdDtailsid());
				pointNewModel.setShareImgUrl(listSearchItemsBeans.get(position).getiIagelink());
				pointNewModel.setShareUrl(listSearchItemsBeans.get(position).getPagelink());
				pointNewModel.setTitle(listSearchItemsBeans.get(position).getDretitle());
				if(isConnected()){
					toCheckVideoHistory(listSearchItemsBeans.get(position).getdDtailsid());
					new Thread(){
						public void run() {
							try {
								String pointString = HttpApi.sendDataByHttpClientGet(Constant.NEWPOINTLISTURL);
								NewListResult listPointModel = JsonTools.getNewListVal(pointString);
								// Each list entry becomes one PointVideoList; Num holds the entry
								// count, so a list of 8 gives "8" on every entry.
								if(listPointModel!=null&&listPointModel.getItemList().size()!=0){
									for(int temVal=0;temVal<listPointModel.getItemList().size();temVal++){
										NewListModel newModel = (NewListModel) listPointModel.getItemList().get(temVal);
										PointVideoList pVideoList=new PointVideoList();
										pVideoList.setBrief(newModel.getTitle());
										pVideoList.setVideoID(newModel.getEpisodeid());
										pVideoList.setVideoPlayID(newModel.getEpisodeid());
										pVideoList.setShareUrl(newModel.getVideoAdd());
										pVideoList.setVideoImage(newModel.getVideoPicAdd());
										pVideoList.setCommentNum("");
										pVideoList
												.setVideoTitle(newModel.getTitle());
										pVideoList.setPubDate("");
										pVideoList.setNum(String.valueOf(listPointModel.getItemList().size()));
										pVideoList.setVideoType("0");
										pointNewModel.getVideoList().add(pVideoList);
									}
								}
								Message msg = Message.obtain();
								msg.what = HANDLE_PLAY_SINGLE_VIDEO;
								msg.obj = pointNewModel;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							
						};
					}.start();
				}
				
			}
			else if(VIDEO_TYPE.equals("playlist")){
				
				// Playlist path: asks for page 1 of the album with up to 100 videos, in ascending
				// order.
				ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
				pair.add(new BasicNameValuePair("page", 1 + ""));
				pair.add(new BasicNameValuePair("videoAlbum_id", listSearchItemsBeans.get(position).getSourcedbID()));
				pair.add(new BasicNameValuePair("pageSize", 100 + ""));
				pair.add(new BasicNameValuePair("sort","asc"));
				ThreadPools.startThread(new ThreadPool() {
					
					@Override
					public void start() {
						String json = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair);
						//增加分享的内容
						String tempVal=listSearchItemsBeans.get(position).getPagelink().trim();	
						SharedPreferences.Editor edit=sp.edit();
						edit.putString("shareadd", tempVal);
						edit.commit();
						PointVideoItem vidoItem = JsonTools.searchPlaylist(json);
						if(vidoItem!=null)
							vidoItem.setNewShareUrl(tempVal);
						// The tapped item's source id, image link and title are copied onto the
						// playlist before it is posted.
						vidoItem.setEpisodeid(listSearchItemsBeans.get(position).getSourcedbID());
						vidoItem.setEpisodePicAdd(listSearchItemsBeans.get(position).getiIagelink());
						vidoItem.setEpisodeTitle(listSearchItemsBeans.get(position).getDretitle());
						Message msg = Message.obtain();
						msg.what = HANDLE_PLAY_MULTI_VIDEO;
						msg.obj = vidoItem;
						handler.sendMessage(msg);
					}
				});
			} 
			
			
		}
		
	}
	/**
	 * Launch state shared by the handler and the position callback; toStartActivity checks all
	 * four fields.
	 */
	private boolean isGetPosition = false;
	private boolean isGetStartIntent = false;
	private Intent getIntent = null;
	private String playPosition;
	/**
	 * With a user id, a CheckPlayHistoryPostionThread returns the saved position through the
	 * callback; without one the position is "0" at once. Both branches then try toStartActivity.
	 */
	public void toCheckVideoHistory(String vid){//查询播放位置
		String user_id=CommomUtils.getUserId(getActivity());
		if(user_id!=null){//登录成功
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread=new CheckPlayHistoryPostionThread(new ThreadCallback() {
				
				@Override
				public void callBack(String callback) {
					isGetPosition = true;
					playPosition = callback;
					toStartActivity();
				}
			});
			checkPlayHistoryPostionThread.execute(user_id,vid);
		}
		else{//登录失败
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	   
	}
	/**
	 * 同步方法--判断历史位置是否已经完成、判断intent是否拿到
	 */
	private synchronized void toStartActivity(){
		// Synchronized so the check and the launch run as one step. For example, if the position
		// arrives first, isGetStartIntent is still false and nothing happens; the handler's later
		// call finds all four fields set, adds the "position" extra and starts the activity.
		if(isGetPosition && isGetStartIntent && getIntent != null && playPosition != null){
			getIntent.putExtra("position", playPosition);
			startActivity(getIntent);
			lodingLayout.setVisibility(View.GONE);
		}
			
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-up loads the next page; offline, the refresh indicator is closed 500 ms later.
		if(isConnected()){
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		}else{
			CommomUtils.not_netToast(getActivity());
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onRefreshComplete();
				}
			}, 500); 
		}
	}

}
