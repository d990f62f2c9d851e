/*
 * Shows a paged grid of album and video entries for one column model. Each page is fetched on a
 * pool thread and passed back through a Handler, which merges it into one shared list behind the
 * grid adapter. The first fetch runs the first time the fragment becomes visible while online.
 * Later pages come from the footer pull or from tapping the failure layout, and each request
 * advances the page counter. Tapping an item builds a player intent and looks up a saved play
 * position; these two halves arrive independently, and the player starts only after both are set.
 */
package com.cn.garreren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.activity.UIMainTableActivity;
import com.cn.garreren.adapter.PointTagGridAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.TagPointModel;
import com.cn.garreren.model.TagPointResult;
import com.cn.garreren.model.TagPointTempModel;
import com.cn.garreren.model.TagPointTempResult;
import com.cn.garreren.view.MyGridView;
import com.cn.garreren.myview.PullToRefreshView;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TestGridFragment extends BaseFragment implements
PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Last page result delivered to the handler; its list is cleared and the field dropped in
	 * onDestroy.
	 */
	private TagPointResult tagPointResult;//接收返回值
	private PullToRefreshView recomm_lv;//下拉与上拉列表视图
	private MyGridView gridView;//gridview显示更多栏目信息
	private RelativeLayout netLayout;//网络加载失败
	/**
	 * Column shown by this fragment, set only in newInstance. Its channel type picks the page size
	 * and column count, and its page type picks the endpoint and parser.
	 */
	private PointTagModel pointModel;//收到的象细对像
	private TextView netTxt;
	private View loadingDialog;
	/**
	 * List behind the adapter: the first result's list is adopted as is, and later pages are
	 * appended into it.
	 */
	private List<TagPointModel> listPoint;//结果列表
	private PointTagGridAdapter pointAdapter;
	/**
	 * Next page number to request; incremented as soon as a request is queued, before its reply
	 * arrives.
	 */
	private int page=1;
	
	/**
	 * Click gate: cleared on each accepted tap and set again by MSG_CLICK one second later, so
	 * taps within that second are ignored.
	 */
	private Boolean mCanClickBoolean = true;

	private final static int POINTMAINSIGN=1;//1为栏目信息
	private final static int EMPTYSIGN = 2;//2为结果为空
	private final static int PLAYSIGN=3;//3为点击显示信息
	private final static int MSG_CLICK=5;//5为防止快速点击
	/**
	 * 1 until the first non-null page result is handled, then 2, which switches the handler from
	 * adopting the list to appending to it.
	 */
	private int sign=1;
	/**
	 * Player intent waiting to be launched; toStartActivity needs both this and playPosition.
	 */
	private Intent getIntent;
	/**
	 * Set once the player intent is ready; reset on each accepted tap.
	 */
	private boolean isGetStartIntent;
	/**
	 * Set once the history lookup, or the no-user default, has produced playPosition.
	 */
	private boolean isGetPosition;
	/**
	 * "1" or "0", chosen in newInstance from the column's point URL and passed to the album player
	 * as the "tab" extra.
	 */
	private String tab;
	/**
	 * Position returned by the history lookup, or "0" when there is no user id; sent as the
	 * "position" extra.
	 */
	private String playPosition;

	/**
	 * Guards the initial load so it runs once; reset to false when offline so a later visible
	 * transition tries again.
	 */
	private boolean b = false;
	/**
	 * Loads lazily. Each time the fragment becomes visible it rebinds the title click, but only
	 * the first visible call queues a page request. Page size is 8 for channel types 01, 99 and 98
	 * and 12 otherwise, matching the 2- or 3-column grid set in onCreateView.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			attachOnTopLogoClick();
			if (!b) {
				b = true;
				if(isConnected()){
					// Language code from preferences, defaulting to "0" here, while getHttpData
					// defaults to "3".
					String lgageType = sp.getString("lgageType", "0");
					int pageSize = 12;
					if(pointModel.getChannelType().equals("01")||pointModel.getChannelType().equals("99")||pointModel.getChannelType().equals("98")){
						pageSize = 8;
					}
					if(pointModel != null){
						// A missing page type becomes "02", which takes the album endpoint below.
						if (pointModel.getPageType() == null) {
							pointModel.setPageType("02");
						}
						// Page type "01" uses the article-and-video endpoint with a fixed size of
						// 8, and its reply is parsed into a temporary model that must be
						// converted. Any other type uses the album endpoint, whose reply parses
						// straight into TagPointResult.
						if(pointModel.getPageType().equals("01")){
							final String sonurl = "http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="+pointModel.getUrl()+"&page="+page+"&pageSize=8&LanguageType="+lgageType+"&sort=desc";
							Log.e("malus","241 getData:"+sonurl);
							ThreadPools.startThread(new ThreadPool() {

								@Override
								public void start() {
									Log.e("debug", "line 248");
									 String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
									 //创建中间解析类
									 TagPointTempResult pointResult = JsonTools.tagPointTempResult(backVal);
	                                 Log.e("point", "pointResult.toString()..="+pointResult);
									 //解析后结果赋值到真正对像结构中
									 TagPointResult pointResultv = new TagPointResult();
									 if(pointResult != null){
										 if(pointResult.getList().size() != 0){
											 // Each non-null entry becomes a type-1 item, which
											 // the click handler plays directly. Its URL, title,
											 // picture and guid are trimmed.
											 for(int k = 0;k < pointResult.getList().size();k++){
												 if(pointResult.getList().get(k) != null){
													 TagPointTempModel tTempModel = pointResult.getList().get(k);
													 TagPointModel tModel = new TagPointModel();
													 tModel.setNum(tTempModel.getNum());
													 tModel.setShareurl(tTempModel.getUrl().trim());
													 tModel.setTitle(tTempModel.getTitle().trim());
													 tModel.setVideo_album_bigpic(tTempModel.getPicurl().trim());
													 tModel.setVideo_album_id(tTempModel.getGuid().trim());
													 tModel.setType(1);
													 pointResultv.getList().add(tModel);
												 }
											 }
										 }
									 }
									 
									 // The result is handed to the main-thread handler, because
									 // views and listPoint are only changed in handleMessage.
									 Message msg = mHandler.obtainMessage();
									 msg.obj = pointResultv;
									 msg.what = POINTMAINSIGN;
									 mHandler.sendMessage(msg);
								}
							});
							
						}else{
							final String sonurl="http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&page="+page+"&pageId="+pointModel.getUrl()+"&pageSize="+pageSize+"&LanguageType="+lgageType+"&sort=desc";
							Log.e("malus","321 getData"+sonurl);
							ThreadPools.startThread(new ThreadPool() {

								@Override
								public void start() {
									Log.e("debug", "line 325");
									String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
									Log.e("point", "testfragment...="+backVal);
									// If the parser returns null, the handler shows the retry
									// layout and hides the grid.
									TagPointResult pointResult = JsonTools.tagPointResult(backVal);
									Message msg = mHandler.obtainMessage();
									msg.obj = pointResult;
									msg.what = POINTMAINSIGN;
									mHandler.sendMessage(msg);
								}
							});
						}					
						// The page advances as soon as the request is queued, whichever endpoint
						// was used.
						page++;
					}					
				}
				else{
					b = false;
					// The toast is chosen by the current language code; other codes show no toast.
					if("alb".equals(MyLanguage.getInstance().getLgage())){
						UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
					}else if("lading".equals(MyLanguage.getInstance().getLgage())){
						UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
					}else if("slf".equals(MyLanguage.getInstance().getLgage())){
						UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
					}
				}
			}
		}
	}
	
	//通过栏目跳进来的
	public static TestGridFragment newInstance(PointTagModel title) {
		// The column model is set on the field directly, not through fragment arguments.
		TestGridFragment f = new TestGridFragment();
		f.pointModel = title;
		Log.e("wang", "title.toString()=="+title.toString());
		// These two point URLs give tab "1"; every other column gives "0".
		if("PAGE1394677238806932".equals(title.getPointUrl()) || "PAGE1394677244272952".equals(title.getPointUrl())){
			f.tab = "1";
		}else{
			f.tab = "0";
		}
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View firstView = inflater.inflate(R.layout.xiyou_layout, null);
		recomm_lv = (PullToRefreshView) firstView.findViewById(R.id.xiyou_pull_refresh_view);
		recomm_lv.setOnHeaderRefreshListener(this);
		recomm_lv.setOnFooterRefreshListener(this);
		// The last-updated label starts as the current local time.
		recomm_lv.setLastUpdated(new Date().toLocaleString());
		
		gridView = (MyGridView) firstView.findViewById(R.id.xiyou_gridview);
		// Column count follows the page-size rule: 2 columns for channel types 01, 99 and 98,
		// otherwise 3. An exception here, such as a null channel type, is printed and the layout's
		// default count is kept.
		try {
			if (pointModel.getChannelType().equals("01")||pointModel.getChannelType().equals("99")||pointModel.getChannelType().equals("98")) {
				gridView.setNumColumns(2);
			} else {
				gridView.setNumColumns(3);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		netLayout = (RelativeLayout) firstView.findViewById(R.id.xiyou_net_relative_layout);
		netTxt = (TextView) firstView.findViewById(R.id.xiyou_live_net_text);
		
		loadingDialog = firstView.findViewById(R.id.loading_progress_background);
		// 拦截加载层的点击
		loadingDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Failure text follows the language code and falls back to the "alb" string for unknown
		// codes.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			netTxt.setText(getResources().getString(R.string.lading_no_more_content));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			netTxt.setText(getResources().getString(R.string.silafu_no_more_content));
		}else{
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				
				// Taps count only while the gate is open. removeMessages keeps at most one pending
				// reopen, so the gate opens one second after the latest accepted tap.
				if(mCanClickBoolean){
				// Offline only shows a toast; the tap still goes on below.
				if (!CommomUtils.isConnected(getActivity())) {
					CommomUtils.not_netToast(getActivity());
				}
				// Clears both halves of the launch handshake so an intent or position left from an
				// earlier tap cannot start the player.
				isGetPosition = false;
				isGetStartIntent = false;
				getIntent = null;
				playPosition = null;
				loadingDialog.setVisibility(View.VISIBLE);
				
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
				final TagPointModel tagPointModel = (TagPointModel) parent.getItemAtPosition(position);
				if (tagPointModel != null) {
					
					// Type 1 plays directly: the intent is ready here, and the history lookup
					// supplies the position. Whichever half finishes second triggers the launch.
					if (1 == tagPointModel.getType()) {
						Log.e("malus", tagPointModel.toString());
						toCheckVideoHistory(tagPointModel.getVideo_album_id());
						Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(tagPointModel.getTitle());
						videoInfo.setChannelId(tagPointModel.getVideo_album_id());
						videoInfo.setVid(tagPointModel.getVideo_album_id());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("pid", tagPointModel.getVideo_album_id());
						intent.putExtra("shareTitle", tagPointModel.getTitle());
						intent.putExtra("shareImgUrl",tagPointModel.getVideo_album_bigpic());
						intent.putExtra("shareUrl", tagPointModel.getShareurl());
						String tempVal = tagPointModel.getShareurl();
						intent.putExtra("newshareurl", tempVal);
						// The share URL is stored under "shareadd" in preferences before
						// launching.
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", tempVal);
						edit.commit();
						getIntent = intent;
						isGetStartIntent = true;
						// Needed when the position came first, including the immediate no-user
						// path in toCheckVideoHistory, because that earlier call found no intent
						// yet and returned without launching.
						toStartActivity();
					} else {
						// Other types first fetch the album's video list (page 1, up to 100
						// entries) and finish in PLAYSIGN on the main thread.
						if (isConnected()) {
							final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("page", "1"));
							pair.add(new BasicNameValuePair("videoAlbum_id",tagPointModel.getVideo_album_id()));
							pair.add(new BasicNameValuePair("pageSize","100"));

							pair.add(new BasicNameValuePair("LanguageType", sp.getString("lgageType", "0")));
							if (pointModel.getChannelType().equals("05") || pointModel.getChannelType().equals("07") || pointModel.getChannelType().equals("08")) {
								pair.add(new BasicNameValuePair("sort", "asc"));
							} else {
								pair.add(new BasicNameValuePair("sort", "asc"));
							}
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("shareadd", tagPointModel.getShareurl());
							edit.commit();
							ThreadPools.startThread(new ThreadPool() {
								@Override
								public void start() {
									String clientGet = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl,pair);
									// The trimmed share URL is written to preferences again from
									// the worker and then copied onto the parsed item.
									String tempVal = tagPointModel.getShareurl().trim();
									SharedPreferences.Editor edit = sp.edit();
									edit.putString("shareadd", tempVal);
									edit.commit();
									PointVideoItem pointVideo = JsonTools.bigImgResult(clientGet);		
									// The tapped item's id, share URL, picture and title are
									// copied onto the parsed result so the player gets them with
									// the video list.
									if(pointVideo != null){
										pointVideo.setVideo_album_id(tagPointModel.getVideo_album_id());
										pointVideo.setNewShareUrl(tempVal);
										pointVideo.setEpisodeid(tagPointModel.getVideo_album_id());
										pointVideo.setEpisodePicAdd(tagPointModel.getVideo_album_bigpic());
										pointVideo.setEpisodeTitle(tagPointModel.getTitle());
									}
									Message msg = Message.obtain();
									msg.obj = pointVideo;
									msg.what = PLAYSIGN;
									mHandler.sendMessage(msg);
								}
							});
						} else {
							if("alb".equals(MyLanguage.getInstance().getLgage())){
								UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
							}else if("lading".equals(MyLanguage.getInstance().getLgage())){
								UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
							}else if("slf".equals(MyLanguage.getInstance().getLgage())){
								UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
							}
						}
					}
				}
				}
			}
		});
		
		// Tapping the failure layout retries by requesting the current value of page.
		netLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getHttpData();
			}
		});
		return firstView;
	}

	/**
	 * Created without a Looper, so it runs on the thread that created the fragment, and it is the
	 * only place the grid data changes. POINTMAINSIGN merges a page, PLAYSIGN prepares the album
	 * player, and MSG_CLICK reopens the click gate.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case POINTMAINSIGN:
				// Overlay and footer spinner are cleared for every page result, including a null
				// one.
				if (loadingDialog != null) {
					loadingDialog.setVisibility(View.GONE);
				}
				if (recomm_lv != null) {
					recomm_lv.onFooterRefreshComplete();
				}
				tagPointResult = (TagPointResult) msg.obj;
				if(tagPointResult == null){
					netLayout.setVisibility(View.VISIBLE);
					recomm_lv.setVisibility(View.GONE);
				}else{
					// The first result's list becomes listPoint, and later non-empty pages are
					// appended. For example, 12 items followed by 12 more gives 24 in the grid.
					if(sign==1){
						sign++;
						listPoint = tagPointResult.getList();
					}else{
						if(tagPointResult.getList().size()>0){
							listPoint.addAll(tagPointResult.getList());
						}
					}
					// The adapter is created once on listPoint; later merges only notify it.
					// Nothing is bound while the fragment is detached.
					if(getActivity()!=null){
						if(pointAdapter == null){
							pointAdapter = new PointTagGridAdapter(getActivity(), listPoint,
									displayWidth, displayHeight);
							gridView.setAdapter(pointAdapter);
						}else{
							pointAdapter.notifyDataSetChanged();
						}
					}			
					
				}
				break;
		case PLAYSIGN:
				
				ThreadPools.endThread();
				
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				if(pointVideo != null ){
					// The total is parsed as an integer. When it is non-zero, the first video in
					// the list is played, and its id is used for the history lookup.
					if(Integer.parseInt(pointVideo.getTotal()) != 0){
						toCheckVideoHistory(pointVideo.getVideoList().get(0).getVideoPlayID());
						
						Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(pointVideo.getVideoList().get(0).getVideoTitle());
						videoInfo.setVid(pointVideo.getVideoList().get(0).getVideoPlayID());
						videoInfo.setChannelId(pointVideo.getVideo_album_id());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("videoItem", pointVideo);
						intent.putExtra("shareTitle",pointVideo.getVideoList().get(0).getVideoTitle());
						intent.putExtra("shareUrl", pointVideo.getVideoList().get(0).getVideoPlayID());
						intent.putExtra("shareImgUrl", pointVideo.getVideoList().get(0).getVideoImage());
						intent.putExtra("newshareurl",pointVideo.getNewShareUrl()); 
						// The tab chosen in newInstance goes only to the album player, not the
						// single-play path.
						intent.putExtra("tab", tab);
						getIntent = intent;
						isGetStartIntent = true;
						toStartActivity();
					}else{
						// A zero total shows a no-data toast by language code, falling back to the
						// "alb" text.
						if("alb".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(getActivity(), R.string.no_data_alb, getActivity().getResources().getAssets());
						}else if("lading".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(getActivity(), R.string.no_data_lad, getActivity().getResources().getAssets());
						}else if("slf".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(getActivity(), R.string.no_data_slf, getActivity().getResources().getAssets());
						}else{
							UCNTVUtils.showToast(getActivity(), R.string.no_data_alb, getActivity().getResources().getAssets());
						}
					}
				}
				break;
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;
			}
		}
	};


	/**
	 * Produces the position half of the handshake. With a user id it runs
	 * CheckPlayHistoryPostionThread with (user id, vid), and the callback stores the returned
	 * position. Without one, the position is "0" at once. Both paths call toStartActivity, which
	 * launches only if the intent half is also set. Nothing happens while detached.
	 */
	public void toCheckVideoHistory(String vid){
		if (getActivity() != null) {
			String user_id = CommomUtils.getUserId(getActivity());
			if(user_id != null){
				CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
						new ThreadCallback() {
							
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
	}
	
	
	/**
	 * Synchronized because it is reached from the history callback as well as from the click and
	 * handler paths. It launches only when both flags are true and both intent and position are
	 * non-null, adding the position as the "position" extra and hiding the overlay.
	 */
	private synchronized void toStartActivity() {
		if(getActivity() == null){
			return;
		}
		if(isGetPosition && isGetStartIntent){
			if(getIntent != null && playPosition != null){
				getIntent.putExtra("position", playPosition);
				getActivity().startActivity(getIntent);
				loadingDialog.setVisibility(View.GONE);
			}
		}	
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Binds the parent activity's title view so tapping it scrolls the pull view back to the top.
	 * It runs on each visible transition, so the listener set last replaces any earlier one on
	 * that view.
	 */
	private void attachOnTopLogoClick() {
		if(getUserVisibleHint()){
			Activity parent = getActivity().getParent();
			if (parent != null || parent instanceof UIMainTableActivity) {
				View view = parent.findViewById(R.id.title_center);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (recomm_lv != null) {
								recomm_lv.smoothScrollTo(0, 0);
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * Resets the view to its loading state each time it is created: overlay shown, grid visible,
	 * failure layout hidden.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingDialog.setVisibility(View.VISIBLE);
		recomm_lv.setVisibility(View.VISIBLE);
		netLayout.setVisibility(View.GONE);

	}
	
	//请求数据
	private void getHttpData() {
		
		// Same two request paths as the first load, but it shows the loading state first and does
		// not default a missing page type. When offline it shows a toast and leaves page
		// unchanged.
		if(isConnected()){
			loadingDialog.setVisibility(View.VISIBLE);
			recomm_lv.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);
			String lgageType = sp.getString("lgageType", "3");
			int pagesize=12;
			if(pointModel.getChannelType().equals("01")||pointModel.getChannelType().equals("99")||pointModel.getChannelType().equals("98")){
				pagesize=8;
			}
			if(pointModel.getPageType().equals("01")){
				final String sonurl="http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="+pointModel.getUrl()+"&page="+page+"&pageSize=8&LanguageType="+lgageType+"&sort=desc";
				Log.e("malus","677 getData:"+sonurl);
				ThreadPools.startThread(new ThreadPool() {
					
					@Override
					public void start() {
						Log.e("debug", "line 682");
						 String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
						 TagPointTempResult pointResult = JsonTools.tagPointTempResult(backVal);
						 // Same temporary-model conversion as the first load: non-null entries
						 // become trimmed type-1 items, and an empty result is still posted.
						 TagPointResult pointResultv = new TagPointResult();
						 if(pointResult != null){
							 if(pointResult.getList().size() != 0){
								 for(int k = 0;k < pointResult.getList().size();k++){
									 if(pointResult.getList().get(k) != null){
										 TagPointTempModel tTempModel = pointResult.getList().get(k);
										 TagPointModel tModel = new TagPointModel();
										 tModel.setNum(tTempModel.getNum());
										 tModel.setShareurl(tTempModel.getUrl().trim());
										 tModel.setTitle(tTempModel.getTitle().trim());
										 tModel.setVideo_album_bigpic(tTempModel.getPicurl().trim());
										 tModel.setVideo_album_id(tTempModel.getGuid().trim());
										 tModel.setType(1);
										 pointResultv.getList().add(tModel);
									 }
								 }
							 }
						 }
						 
						 Message msg = mHandler.obtainMessage();
						 msg.obj = pointResultv;
						 msg.what = POINTMAINSIGN;
						 mHandler.sendMessage(msg);
					}
				});
				
			}else{
				final String sonurl = "http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&page="+page+"&pageId="+pointModel.getUrl()+"&pageSize="+pagesize+"&LanguageType="+lgageType+"&sort=desc";
				ThreadPools.startThread(new ThreadPool() {
					
					@Override
					public void start() {
						String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
						TagPointResult pointResult = JsonTools.tagPointResult(backVal);
						Message msg = mHandler.obtainMessage();
						msg.obj = pointResult;
						msg.what = POINTMAINSIGN;
						mHandler.sendMessage(msg);
					}
				});
			}
			// Advances the page once the request is queued, so each retry or footer pull asks for
			// the next number.
			page++;
		}else{
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
			}
		}
		
	}
	
	/**
	 * Empties and drops the data and view references. When only one page has arrived,
	 * tagPointResult's list is the same object as listPoint, so clearing either one empties the
	 * grid data.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("key", ".........testGrid...destory..............");
		if (tagPointResult != null) {
			tagPointResult.getList().clear();
			tagPointResult = null;
		}
		if(listPoint!= null){
			listPoint.clear();
			listPoint = null;
		}
		if(pointAdapter != null){
			pointAdapter = null;
		}
		loadingDialog = null;
		recomm_lv = null;
		netLayout = null;
		netTxt = null;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * A footer pull closes the header indicator with a timestamp and loads the next page; the
	 * handler ends the footer refresh when the reply is handled.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(recomm_lv != null){
			recomm_lv.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
		}
		getHttpData();
	}

	/**
	 * A header pull does not reload. It shows the overlay and hides it, with the header
	 * completion, after a fixed one second.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadingDialog.setVisibility(View.VISIBLE);
		recomm_lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				recomm_lv.onHeaderRefreshComplete();
				loadingDialog.setVisibility(View.GONE);
			}
		}, 1000);
	}
}
