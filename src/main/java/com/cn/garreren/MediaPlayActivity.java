/*
 * Plays a video or live channel passed in the intent as a serialized VideoInfo, inside an embedded
 * player fragment, and reports playback to a video tracking SDK. onCreate gets the tracker and
 * calls initData. When VideoInfo is present, initData builds the tracker info and then sets up
 * views, click listeners, URLs, the player fragment and its share listener, with later steps using
 * fields set by earlier ones. The flag picks the live (101) or on-demand (100) layout and which
 * tracker play object receives state changes. Lifecycle callbacks forward start and stop to the
 * fragment, and onResume resolves the share address saved in preferences.
 */
package com.cn.garreren;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.model.ProgramItem;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;
import com.cn.garreren.ui.page.adapter.MediaPagerAdapter;
import com.cn.garreren.util.ExitHintHelper;
import com.cn.garreren.myview.ChannelSelectorView;
import com.cn.garreren.myview.MyTextView;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MediaPlayActivity extends BaseActivity {

	// 分享图片的本地路径
	public static String shareImagePath;

	/**
	 * Set in initData from the intent. Its flag, 101 or 100, decides the layout, the tracker
	 * branch and the cleanup in initViews, setupPlayFragment, onCreate and onDestroy.
	 */
	VideoInfo videoInfo;

	private String channelId;
	private String categoryUrl;
	private String seriesUrl;
	/**
	 * True only when the flag is 101.
	 */
	private boolean isLive;
	private LinearLayout channelAreaLayout;
	private LinearLayout bottomLayout;
	private LinearLayout topLayout;
	private ListView proListView;
	private MyTextView proTitleText;
	ViewPager viewPager;
	private ProListAdapter proAdapter;
	/**
	 * Raw list of ProgramItem from the "prolist" extra, read only on the live branch. When it is
	 * null, the program list gets no adapter.
	 */
	ArrayList proList;
	GridView gridView;
	ListView recommendListView;
	private RelativeLayout leftRelative;
	MyTextView leftText;
	ImageView leftImage;
	private RelativeLayout rightRelative;
	MyTextView rightText;
	ImageView rightImage;
	/**
	 * VideoSet from the "videoItem" extra, read only on the on-demand branch. onCreate takes the
	 * id of its first item.
	 */
	VideoSet videoItem;
	private ListView messageListView;

	private VideoTracker videoTracker; // SDK创建
	private com.gridsum.videotracker.entity.VideoInfo trackerVideoInfo; // 创建播放信息
	private ILiveInfoProvider liveInfoProvider; // 直播状态监听
	private IVodInfoProvider vodInfoProvider; // 点播状态监听
	VodPlay vodPlay; // 点播播放器
	LivePlay livePlay; // 直播播放器
	/**
	 * Event id returned by beginEvent in setupPlayFragment. onDestroy hands it back to endEvent so
	 * the same event is closed.
	 */
	int beginEventId;
	MediaPlayFragment playFragment;// 播放器fragment
	String firstVideoId;
	int playState;

	String shareAddress;

	private ChannelSelectorView playerController;

	/**
	 * Builds the local path for the share image from the intent's "shareImgUrl". A missing URL, or
	 * one with no "/", throws inside the try and leaves shareImagePath null. For example,
	 * ".../img/a.jpg" gives "/data/data/com.cn.garreren/cache/a.jpg".
	 */
	final void initShareImagePath() {
		try {
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				shareImagePath = getApplication().getFilesDir().getAbsolutePath();
			}
			String imageUrl = getIntent().getStringExtra("shareImgUrl");
			shareImagePath = "/data/data/com.cn.garreren/cache"
					+ imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.length());
			System.out.println("图片路径：" + shareImagePath);
		} catch (Throwable e) {
			e.printStackTrace();
			shareImagePath = null;
		}
	}

	/**
	 * Reads the VideoInfo extra. When it is present, this fills the tracker VideoInfo, creates
	 * both tracker play objects and then builds the screen. When it is absent, only the error
	 * dialog is shown, and no view or fragment setup runs.
	 */
	private void initData() {
		ExitHintHelper.loadImage(getCacheDir().getPath(),
				getIntent().getStringExtra("shareImgUrl"), new ImageView(this));
		videoInfo = (VideoInfo) getIntent().getSerializableExtra(
				VideoInfo.class.getName());
		VodMetaInfo vodInfo = new VodMetaInfo();
		LiveMetaInfo liveInfo = new LiveMetaInfo();

		if (videoInfo == null) {
			showPlayError();
		} else {
			//初始化播放信息
			trackerVideoInfo = new com.gridsum.videotracker.entity.VideoInfo(videoInfo.getChannelId());

			trackerVideoInfo.Cdn = "3rd网宿";
			
			trackerVideoInfo.VideoOriginalName = videoInfo.getTitle();
			trackerVideoInfo.VideoName = "";
			//设置地址，测试使用
			trackerVideoInfo.VideoUrl = "http://androidtest.gridsum.com/caption_video.mp4";
			trackerVideoInfo.setVideoWebChannel("testChannel/AD");
			trackerVideoInfo.setVideoTag("draw/panel");
			vodInfo.videoDuration = 1440;

			vodInfo.setBitrateKbps(0);
			vodInfo.setFramesPerSecond(0);
			vodInfo.setIsBitrateChangeable(false);

			liveInfo.setBitrateKbps(0);
			liveInfo.setFramesPerSecond(0);
			liveInfo.setIsBitrateChangeable(false);

			// Both play objects are built whatever the flag, over the same trackerVideoInfo, so
			// later code only has to pick the one that matches the flag.
			vodPlay = videoTracker.newVodPlay(trackerVideoInfo, vodInfoProvider);
			livePlay = videoTracker.newLivePlay(trackerVideoInfo,liveInfoProvider);

			// 101 为直播，100 为点播
			isLive = videoInfo.getFlag() == 101;
			System.out.println("isLiveFlag=" + isLive);
			// Order matters: the click listeners need the views found by initViews, and the share
			// listener needs the playFragment that setupPlayFragment creates.
			initViews(); // 初始化控件资源
			bindClickListeners();// 给控件添加监听事件
			initUrls(); // 初始化播放地址
			setupPlayFragment();

			bindShareListener();
		}
	}

	private void bindShareListener() {
		playFragment.setOnShareListener(new ShareListener(this));

	}

	String currentTitle = "";

	/**
	 * Adds the player fragment for videoInfo to the play area and opens the analytics event that
	 * onDestroy closes. It then moves the matching tracker play object to "playing", attaches the
	 * player listener and creates the channel selector with its callback.
	 */
	private void setupPlayFragment() {
		ExitHintHelper.log("aaa", "addPlayer");

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		playFragment = MediaPlayFragment.newInstance(videoInfo);
		transaction.add(R.id.ll_play_area, playFragment);
		// commit() schedules the add on the main thread instead of running it at once, so the
		// fragment is not yet attached when the following lines run.
		transaction.commit(); 
		
		//设置开始的事件
		beginEventId = MobileAppTracker.beginEvent("点播" + videoInfo.getTitle() + "开始", this);
		
		// Flags other than 101 and 100 start neither tracker play object.
		if(videoInfo.getFlag()==101){
			livePlay.beginPerparing();//开始初始化
			livePlay.onStateChanged("playing");//启动播放
		}else if(videoInfo.getFlag()==100){
			vodPlay.beginPerparing();//开始初始化
			vodPlay.onStateChanged("playing");//启动播放
		}
		

		playFragment.setOnPlayerListener(new PlayerListener(this));

		// Kept in a field so onDestroy can call release on it.
		playerController = new ChannelSelectorView(this);
		playerController.setCallback(new PlayerCallback(this));
	}

	/**
	 * Fills the channel and URL fields with fallbacks. A null channel id becomes "cctv6", and a
	 * missing "categoryUrl" extra gets a fixed default. seriesUrl asks for p=1 and n=100 for the
	 * channel; for example, channel "cctv6" ends the URL with "channel=cctv6".
	 */
	private void initUrls() {
		channelId = videoInfo.getChannelId();
		if(channelId == null){
			channelId = "cctv6";
		}
		categoryUrl = getIntent().getStringExtra("categoryUrl");
		if(categoryUrl == null){
			categoryUrl = "http://serv.tvservice.example/json/zhibo/yangshipindao/ysmc/index.json";
		}
		seriesUrl = "http://api.tvservice.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel="
				+ channelId;
	}

	/**
	 * Finds the views and builds the pager, then switches the layout by flag. Flag 101 hides the
	 * bottom bar and shows the top bar with the program list. Flag 100 does the reverse and sets
	 * the two tab labels for the current language.
	 */
	private void initViews() {
		channelAreaLayout = (LinearLayout) findViewById(R.id.ll_channel_area_test);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_view);
		topLayout = (LinearLayout) findViewById(R.id.ll_top_view);

		leftRelative = (RelativeLayout) findViewById(R.id.left_relative);
		leftText = (MyTextView) findViewById(R.id.left_relative_text);
		leftImage = (ImageView) findViewById(R.id.left_relative_image);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		 initViewPager();

		rightRelative = (RelativeLayout) findViewById(R.id.right_relative);
		rightText = (MyTextView) findViewById(R.id.right_relative_text);
		rightImage = (ImageView) findViewById(R.id.right_relative_image);
		
		messageListView = (ListView) findViewById(R.id.message_pro);

		channelAreaLayout.setVisibility(View.VISIBLE);

		// 直播
		if (videoInfo.getFlag() == 101) {
			/**
			 * 隐藏控件
			 */
			bottomLayout.setVisibility(View.GONE);
			/**
			 * 显示控件
			 */
			topLayout.setVisibility(View.VISIBLE);

			proList = (ArrayList) getIntent().getSerializableExtra(
					"prolist");
			proListView = (ListView) findViewById(R.id.live_listview_pro);
			proTitleText = (MyTextView) findViewById(R.id.live_textview_pro);

			// Any language other than the three checked falls back to the same title as weiyu.
			if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig.getInstance()
					.getLanguage())) {
				proTitleText
						.setText(R.string.pro_weiyu);
			} else if (LanguageConfig.getInstance().getLanguage()
					.equals(AppConstants.LANGUAGE_HAYU)) {
				proTitleText
						.setText(R.string.pro_hayu);
			} else if (LanguageConfig.getInstance().getLanguage()
					.equals(AppConstants.LANGUAGE_LADING)) {

				proTitleText
						.setText(R.string.pro_lading);
			} else // 默认显示维语
			{
				proTitleText
						.setText(R.string.pro_weiyu);
			}

			proAdapter = new ProListAdapter(this, this);
			// 设置节目列表分隔符为null
			proListView.setDivider(null);
			proListView.setCacheColorHint(0);
			if (proList != null) {
				// 设置适配器
				proListView.setAdapter(proAdapter);
				// temp keeps only the first program that ExitHintHelper reports as current. The
				// row above that program is selected, so a match at index 5 selects row 4, while a
				// match at index 0 selects row 0.
				boolean temp = false;
				for (int i = 0; i < proList.size(); i++) {
					System.out.println("i=" + i + ":=:"
							+ ((ProgramItem) proList.get(i)).getName());
					if (ExitHintHelper.isCurrentProgram(((ProgramItem) proList
							.get(i)).getName())) {
						System.out.println(i + "=======");
						if (temp == false) {
							if ((i) == 0) {
								proListView.setSelection(i);
							} else {
								proListView.setSelection(i - 1);
							}
							temp = true;
						}

					}
				}

			}

		}
		// 点播
		else if (videoInfo.getFlag() == 100) {
			if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig.getInstance()
					.getLanguage())) {
				leftText.setText(R.string.series_weiyu);
				rightText.setText(R.string.introduce_weiyu);
			} else if (AppConstants.LANGUAGE_HAYU.equals(LanguageConfig.getInstance()
					.getLanguage())) {
				leftText.setText(R.string.series_hayu);
				rightText.setText(R.string.introduce_hayu);
			} else if (AppConstants.LANGUAGE_LADING.equals(LanguageConfig.getInstance()
					.getLanguage())) {
				leftText.setText(R.string.series_lading);
				rightText.setText(R.string.introduce_lading);
			} else {
				leftText.setText(R.string.series_weiyu);
				rightText.setText(R.string.introduce_weiyu);
			}
			// Read only here. onCreate dereferences it for flag 100, so an on-demand intent must
			// carry this extra.
			videoItem = (VideoSet) getIntent().getSerializableExtra("videoItem");
			/**
			 * 隐藏控件
			 */
			topLayout.setVisibility(View.GONE);
			/**
			 * 显示控件
			 */
			bottomLayout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Page 0 is the play list and page 1 is the info page. Both pages get this activity, as does
	 * the page change listener.
	 */
	private void initViewPager() {
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		PlayListPage playListPage = new PlayListPage(this);
        InfoPage infoPage = new InfoPage(this);
        fragmentsList.add(playListPage);
        fragmentsList.add(infoPage);
		MediaPagerAdapter adapter = new MediaPagerAdapter(
				getSupportFragmentManager(), fragmentsList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		
		
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
		
	}

	/**
	 * 将画面重新引到播放器上
	 */
	final void resumePlayer() {
		// Restarts the fragment only while it is visible, so a hidden player stays stopped.
		if (playFragment.isVisible()) {
			playFragment.onStart();
		}
	}

	final void stopPlayer() {
		playFragment.onStop();
	}

	private void bindClickListeners() {

		leftRelative.setOnClickListener(new LeftClickListener(this));

		rightRelative.setOnClickListener(new RightClickListener(this));

	}



	/**
	 * Marks the tracker play object matching the flag as "error_end", then shows a dialog whose OK
	 * button is handled by PlayErrorDialogListener.
	 */
	private void showPlayError() {

		ExitHintHelper.log("aaa", "playError");
		
		if(videoInfo.getFlag()==101){
			livePlay.onStateChanged("error_end");//结束播放
		}else if(videoInfo.getFlag()==100){
			vodPlay.onStateChanged("error_end");//结束播放
		}
		
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("播放错误!")
				.setPositiveButton("确定",
						new PlayErrorDialogListener(this))
				.show();
	}

	/**
	 * Receives message 63, which checkShareAddress and onResume post when the saved share address
	 * can be used as it is.
	 */
	Handler handler = new MediaPlayHandler(this);

	/**
	 * onDestroy passes this same object to generalEndPerparing for both live and on-demand play.
	 */
	VodMetaInfo vodMetaInfo = new VodMetaInfo();
	LiveMetaInfo liveMetaInfo = new LiveMetaInfo();

	/**
	 * shareUrl takes the saved address directly when that address ends in ".shtml".
	 */
	String shareUrl = "";
	String shareTitle = "";
	String shareSummary = "";
	int currentPage = 0;
	int previousPage = 0;
	int playCount = 0;

	/**
	 * Reads the "shareadd" preference, which PointMoiveActivity writes when an album is clicked;
	 * the default is "no". An address ending in ".shtml" is used as it is and signalled with
	 * message 63. One containing "channel=" starts ChannelUrlTask. Anything else, including the
	 * default "no", starts ShareUrlTask.
	 */
	final void checkShareAddress() {
		shareAddress = prefs.getString("shareadd", "no");
		if (shareAddress.endsWith(".shtml")) {
			shareUrl = shareAddress;
			Message m1 = Message.obtain();
			m1.what = 63;
			handler.sendMessage(m1);
		} else {
			if(shareAddress.contains("channel=")){
				new ChannelUrlTask(this).start();
			}
			else
				new ShareUrlTask(this).start();
		}
	}
	
	
	
	
	
	/**
	 * Only logs after the base handling; nothing is rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		System.out.println("onConfigurationChanged");
	
	}
	
	
	
	
	/**
	 * setContentView must run first so initViews can find its views. The tracker must exist before
	 * initData, which calls newVodPlay and newLivePlay on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("zl", "MediaPlayActivity onStart");
		
		setContentView(R.layout.u_media_play);

	
		ShareSDK.initSDK(this);

		new ShareInitTask(this).start();

		videoTracker = VideoTracker.getInstance(
				"GVD-PLACEHOLDER","GSD-PLACEHOLDER",this);

		initData();
		
		// For on-demand play, remembers the first item's id. An empty item list throws here.
		if(videoInfo.getFlag()==100)
			firstVideoId = ((VideoItem) videoItem.getItems().get(0)).getId();

	}
	
	

	/**
	 * Releases the channel selector, closes the analytics event opened in setupPlayFragment and
	 * ends the tracker play object that matches the flag.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		playerController.release();
		MobileAppTracker.endEvent(beginEventId, this);
		if(videoInfo.getFlag()==101){
			livePlay.generalEndPerparing(true, vodMetaInfo);//结束所有的事件
		}else if(videoInfo.getFlag()==100){
			vodPlay.generalEndPerparing(true, vodMetaInfo);
		}
	}
	
	 /**
	  * The first, non-repeated back press while the player is not in portrait only returns it to
	  * portrait and consumes the key. Every other key goes to the fragment's volume handling first
	  * and then to the default handling, so a back press in portrait leaves the screen normally.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean handled;
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
	    		&& playFragment != null && !playFragment.isPortraitScreen()) {
	    	playFragment.setPortrait();
	    	handled = true;
	    }else{
	    	if(playFragment!=null){
	    		playFragment.onKeyDownVolume(keyCode, event);
	    	}
	    	handled = super.onKeyDown(keyCode, event);
	    }

	    return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the fragment together with the activity. The transition set next applies to the
		// move away from this screen.
		playFragment.onStop();

		this.overridePendingTransition(R.anim.base_push_left_in,
				R.anim.base_push_right_out);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the fragment that onStop stopped when the activity comes back.
		playFragment.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the progress bar once the fragment is visible. The share address check of
		// checkShareAddress is then repeated, using the Resume variants of the two tasks.
		if (playFragment.isVisible()) {
			ProgressBar bar = (ProgressBar) findViewById(R.id.pb_progressBar);
			bar.setVisibility(View.GONE);
		}

		
		shareAddress = prefs.getString("shareadd", "no");
		if (shareAddress.endsWith(".shtml")) {
			shareUrl = shareAddress;
			Message m1 = Message.obtain();
			m1.what = 63;
			handler.sendMessage(m1);
		} else {
			if (shareAddress.contains("channel=")) {
				new ResumeChannelUrlTask(this).start();
			} else
				new ResumeShareUrlTask(this).start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the fragment again; onPause has already called the same method.
		playFragment.onStop();
	}
}
