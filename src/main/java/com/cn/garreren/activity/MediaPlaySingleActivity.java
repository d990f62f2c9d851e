/*
 * Plays one video on demand, optionally preceded by ads, and adds episode and info tabs,
 * favourites, sharing, gesture seek and volume, casting, and viewing analytics. onCreate runs
 * init, which picks the ads matching the intent's channelType and starts with the first ad or the
 * main video. It then builds the views and adds a MediaPlayFragment whose OnPlayerListener calls
 * againPlay when a video ends, stepping through mAdBeans with mAdIndex until mVideoAfterAds plays.
 * Worker threads post their results to the main-thread handler by message code, so views change
 * only there. If no video can be chosen, playError runs, mpFrag stays null and the lifecycle
 * callbacks return early.
 */
package com.cn.garreren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.DlanAirplayDeviceAdapter;
import com.cn.garreren.adapter.XiyouPlayDescAdapter;
import com.cn.garreren.airplay.AirPlayClientCallback;
import com.cn.garreren.airplay.AirPlayClientService;
import com.cn.garreren.airplay.AirplayActivity;
import com.cn.garreren.airplay.HttpServer;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.dlna.ControllerActivity;
import com.cn.garreren.dlna.DLNAContainer;
import com.cn.garreren.dlna.DLNAService;
import com.cn.garreren.dlna.bean.Dembo;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.AdBean;
import com.cn.garreren.model.CollectAddBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.myview.AdTimerText;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.myview.MineTextView;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.myview.ScreenObserver;
import com.cn.garreren.onekeyshare.OnekeyShare;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.player.ChannelInfoFragment;
import com.cn.garreren.player.ChatAdatper;
import com.cn.garreren.player.RecomInfoFragment;
import com.cn.garreren.player.RightRecomInfoAdapter;
import com.cn.garreren.player.SelectInfoFragment;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.AddHistoryThread;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.thread.CollectCancelThread;
import com.cn.garreren.thread.CollectStateThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.ClickTimer;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.SPHelper;
import com.cn.garreren.utils.TimeHelper;
import com.cn.garreren.utils.UCNTVUtils;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.gridsum.videotracker.util.TrackerLog;
import com.media.CntvPlayer;
import com.media.PlayListener;
import com.media.VideoView;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.apache.http.message.BasicNameValuePair;
import org.cybergarage.upnp.Device;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MediaPlaySingleActivity extends BaseActivity implements
		DLNAContainer.DeviceChangeListener, ServiceListener {
	/**
	 * Ads chosen for this playback in init, played in list order; mAdIndex points at the next one,
	 * and HANDLER_END_TIME clears the list when ads are abandoned.
	 */
	private List<AdBean> mAdBeans;
	private List<Device> mDevices;
	private List<ServiceInfo> mAirPlayDevices;
	private boolean mHasAds = true;
	/**
	 * Not reassigned in this class, so every test of it sees true; the ad path then depends only
	 * on whether mAdBeans has entries.
	 */
	private boolean mNeedPlayAds = true;
	/**
	 * True from init's first ad until againPlay switches to the main video. While true, VodPlay
	 * reporting, history posting and the swipe gestures in onTouchEvent are skipped.
	 */
	private boolean mIsPlayingAds = false;
	private boolean mIsFirstOnStart = true;
	private String mVideoAlbTitle;
	/**
	 * Count of ads already started, which is also the index of the next ad. After the last ad,
	 * againPlay raises it to size()+1 so the switch to the main video happens once.
	 */
	private int mAdIndex;
	/**
	 * Makes onPlayComplete show the completion view at most once per activity.
	 */
	private boolean mHasMediaComplete;
	private static final int REFRESHDLANADAPTER = 101;
	private static final String FILE_NAME = "";
	private String oneString = ""; //新的视频分享地址	
	private String liveString = "";
	/**
	 * Message code whose obj is the PointVideoItem parsed for an album tapped in the episode list,
	 * or null when parsing failed.
	 */
	private static final int SHIPINJISIGN = 2222;
	private MediaPlayFragment mpFrag;
	private AudioManager mAudioManager = null;
	/**
	 * Stream volume in AudioManager units, from 0 to MaxSound. refreshVolume reads it and the
	 * vertical scroll gesture recomputes it before updateVolume passes it on.
	 */
	private int currentVolume = 0;
	TimeHelper timeHelper;
	private VideoInfo mVideoInfo;
	private String myshare = "";
	private String channelId;
	private String channelUrl;
	private String recomUrl;
	public RightRecomInfoAdapter mRecomInfoAdapter;
	private LinearLayout llChannel, ll_bottom_view, ll_top_view;
	private ViewPager viewpager;
	private ListView listview_bottom;
	private TextView left_relative_text;
    private TextView right_relative_text;
	private PointVideoItem videoItem;
 
	private String userName;
	private String userId;
	private RelativeLayout botomLayout;
	private SelfFinalBitmap fb;
	DlanAirplayDeviceAdapter mDeviceAdapter;
	private ImageView dlanLodingPro;
	ListView dlanListView;
	private ScreenObserver mScreenObserver;
	private View mDialogComplete;
    private Animation collectAnimation;
	private HttpServer http;
	/**
	 * Receiver picked in the cast dialog; the AIRPLAY_HANDLER case sends the resolved stream URL
	 * to it.
	 */
	ServiceInfo serviceInfo;
	private TextView shoushiLeft;
	private TextView shoushiRight;
	/**
	 * The main video from the intent. It is played after the ads, and its vid is used for play
	 * history, favourites and casting, whichever video is on screen.
	 */
	private VideoInfo mVideoAfterAds;
	/**
	 * True for the "alb" language code and unrecognised codes, false for "lading" and "slf";
	 * bottomShareClick uses it to swap the back and share buttons.
	 */
	private boolean mNeedRever;
	/**
	 * MaxSound holds the STREAM_MUSIC maximum from refreshVolume and scales between volume units
	 * and the sound bar's pixel range.
	 */
	int MaxSound, CurrentSound;
	String serviceKey;
	private String collect_id;
	private static final int HANDLER_HIDE = 1111;
	private static final int HANDLER_COLLECT_SUCCESS = 3333;
	private static final int HANDLER_COLLECT_FAILED = 4444;
	ListViewAdapter myListListAdapter;
	private static final int MESSAGE_INDICATOR_NUM = 2;
	private static final int HANDLER_END_TIME = 1112;
    TextView progressTimeCurrent;
    TextView progressTimeEnd;
	private TextView mRightButton;
	private TextView mLeftButton;
	private TextView mCollButton;
	private SharedPreferences prefs;

	LinearLayout mSoundLayout;
	ProgressBar mSoundBar;
 
	TextView mScrollCurrent;
	TextView mScrollDuration;
	ImageView mScrollImage;
	VideoView mVideoView;
	LinearLayout mScrollLayout;
	private View mMessageIndicator;
    private AdTimerText mAdTimeText;
    private ImageView mCheckAds;
    /**广告无响应播放时间*/
    int mAdNoResponseTime=7;
    private boolean isFirstConfigue=true;
    /**
     * Three-state favourite flag: null until the server answers the state query, then "true" or
     * "false". While it is null, the favourite button only shows a "checking" toast.
     */
    private String isCollectVideo=null;
    private ClickTimer clickTimer;
    /**
     * Makes the history record and resume seek in onPlayStart happen once, on the first start of
     * the main video rather than of an ad.
     */
    private boolean isFirstPlayAfterAds=true;
    private boolean isOnPause;
    /**
     * Becomes true on the first onPlayStart of any video and is not reset. It gates sharing,
     * favourites, the history post in setHistoryPostion and the ad timer restart in onResume.
     */
    private boolean mCanShare;
	/**
	 * Static, so it is shared by every instance. initImagePath fills it on a background thread
	 * during onResume, and shareContent hands it to the share dialog as the image path.
	 */
	public static String TEST_IMAGE;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener onGestureListener;
	/**
	 * Id returned by MobileAppTracker.beginEvent in addPlayer and passed to endEvent on completion
	 * and in onDestroy.
	 */
	private int eventID;
	/**
	 * Direction codes passed from onFling to doResult; only RIGHT and LEFT lead to a seek there.
	 */
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private final int UP = 111;
	private final int DOWN = 222;
	private LoadingDialog lodingLayout;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.media_play_layout1);	
		timeHelper=TimeHelper.getInstance();
		// Must run before init, because init reaches findViews and bottomShareClick, which read
		// mNeedRever to lay out the buttons.
		checkNeedRever();
		ShareSDK.initSDK(this);
		fb=SelfFinalBitmap.create(this);
		botomLayout=(RelativeLayout) findViewById(R.id.media_play_botom_layout);
				
		// ScreenOrient returns 0 for landscape, so the bottom panel with the tabs and buttons
		// starts hidden in landscape, as onConfigurationChanged also does.
		int screentState=ScreenOrient(this);
		if (screentState==0) {
			botomLayout.setVisibility(View.GONE);
		}else {
			botomLayout.setVisibility(View.VISIBLE);
		}
		
		
		
		// The tracker is set up before init because init and addPlayer call resetVodPlay, which
		// needs vTracker to create the VodPlay session.
		vTracker=VideoTracker.getInstance("YOUR_GVD_ID", "YOUR_GSD_ID", this);
		VideoTracker.setChip("android"+android.os.Build.VERSION.RELEASE);
		VideoTracker.setMfrs(android.os.Build.MODEL);
		VideoTracker.setDevice("android");
	    init();
	    		 
	}



	/**
	 * Returns the requested orientation when it is exactly landscape (0) or portrait (1). Any
	 * other request falls back to comparing the display size, for example unspecified on a
	 * 1080x1920 display gives 1 and on 1920x1080 gives 0.
	 */
	private int ScreenOrient(Activity activity) {
	    int orientation = activity.getRequestedOrientation();
	    if ((orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
	        if(displayWidth < displayHeight){
	            orientation = 1;
	        }else{
	        	orientation = 0;          
	        }
	    }
	    
	    return orientation;
	}



	private AirPlayClientService clientService;
	private InetAddress deviceAddress;
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	private static final int AIRPLAY_HANDLER = 233;
	private static final int MESSAGE_OPENSHARP_MENU = 63;
	private JmDNS jmdns;
	private WifiManager.MulticastLock lock;
	/**
	 * Starts receiver discovery and the local HTTP server, selects the ads, chooses the first
	 * video, then builds views and the player. The early return when no video can be chosen skips
	 * everything after it, so mpFrag stays null.
	 */
	private void init() {
		collectAnimation=AnimationUtils.loadAnimation(this, R.anim.collect_detail_anim);
		mAirPlayDevices = new ArrayList<ServiceInfo>();
		clientService = new AirPlayClientService(new AirPlayClientCallback() {

			@Override
			public void onStopVideoSuccess() {

			}

			@Override
			public void onStopVideoError(String errMsg) {
			}

			@Override
			public void onPutImageSuccess(File imageFile) {
			}

			@Override
			public void onPutImageError(File imageFile, String errMsg) {
			}

			@Override
			public void onPlayVideoSuccess(URL videoUrl) {
			}

			@Override
			public void onPlayVideoError(URL videoUrl, String errMsg) {

			}
		});

		WifiManager wifi = (WifiManager) getSystemService(android.content.Context.WIFI_SERVICE);
		// Wi-Fi drops multicast packets unless a MulticastLock is held, and mDNS discovery depends
		// on them. The lock is acquired once here and released in onDestroy.
		lock = wifi.createMulticastLock("JmDNSLock");
		lock.setReferenceCounted(true);
		lock.acquire();


		// JmDNS.create does network I/O, so it runs off the main thread. If no address is found or
		// creation throws, jmdns stays null and discovery is off, with no error shown. Discovery
		// callbacks then arrive through serviceAdded, serviceResolved and serviceRemoved.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					deviceAddress = getWifiInetAddress();
					if (deviceAddress != null) {
						jmdns = JmDNS.create(deviceAddress);
						jmdns.addServiceListener(SERVICE_TYPE,
								MediaPlaySingleActivity.this);
					}
				} catch (Exception _e) {
				}
			}
		};
		thread.start();
		
		
		
		prefs = getSharedPreferences("DroidPlay", 0);
		
		http = new HttpServer();
		// The port comes from the "DroidPlay" preferences and defaults to 9999.
		http.startServer(prefs.getInt("ServerPort", 9999));
		
	
		// Passes the cache directory and the intent's share image URL to UCNTVUtils. initImagePath
		// later builds the share image path from the cache directory and the URL's last path
		// segment.
		UCNTVUtils.getLoadImage(getCacheDir().getPath(), getIntent().getStringExtra("shareImgUrl"), new ImageView(this));

		int adTime=0;
		mAdBeans=new ArrayList<AdBean>();
		List<AdBean> appAdBeans=App.getAdBeanList();
		// With a channelType extra, an ad is kept when an entry of its comma-separated adarea
		// equals that type exactly. Adarea "news,sports" matches "sports" but not "sport", and an
		// ad listing the same area twice is added twice. Without the extra, every app-level ad is
		// used.
		if (getIntent().getStringExtra("channelType")!=null) {
			Log.i("PlayLog", "channelType=="+getIntent().getStringExtra("channelType"));
			   if(appAdBeans!=null&&appAdBeans.size()>0){
				   for(int i =0;i< appAdBeans.size();i++){
					   AdBean adBean =  appAdBeans.get(i);
					   String adarea = adBean.getAdarea();
					   if(adarea != null){
						   String[] split = adarea.split(",");
						   if(split.length >0){
							   for (int j = 0; j < split.length; j++) {
								   if(split[j].equals(getIntent().getStringExtra("channelType"))){
									 mAdBeans.add(adBean); 
								   }
							}
						   }
					   }
				   }
			   }
		}else if (appAdBeans!=null) {
			mAdBeans.addAll(appAdBeans);
		}

		clickTimer=new ClickTimer(mAdNoResponseTime);
		clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {
			
			@Override
			public void onTimeEnd() {
				handler.sendEmptyMessage(HANDLER_END_TIME);	
			}
		});
		// Takes ad 0 and advances mAdIndex to 1 before playing it. adTime sums every selected ad's
		// duration, which must be a decimal integer string because Integer.parseInt throws
		// otherwise. For durations "15" and "30", adTime is 45 and the timer text gets 44.
		if (mNeedPlayAds&&mAdBeans!=null&&mAdBeans.size()>0) {
			
			mHasAds=true;		
			
			AdBean adBean=mAdBeans.get(mAdIndex);
			String duration;
			mAdIndex++;
			mVideoInfo=new VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle());
			mVideoInfo.setVid(adBean.getVideoid());
			mIsPlayingAds=true;
			
			for (int i = 0; i < mAdBeans.size(); i++) {
				AdBean adBean2=mAdBeans.get(i);
				duration=adBean2.getDuration();
				adTime+=Integer.parseInt(duration);
			}
			// If no video starts within mAdNoResponseTime seconds, the timer posts
			// HANDLER_END_TIME, which drops the ads and plays the main video. onPlayStart stops
			// and discards the timer on the first start.
			clickTimer.start();
		}else {
			mHasAds=false;
			// Without ads, the main video comes straight from the intent and gets its analytics
			// session now; with ads, addPlayer skips resetVodPlay and playVideo creates the
			// session later.
			mVideoInfo=(VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());
			 
			resetVodPlay(mVideoInfo);
		}	
		// Read in both branches so that againPlay has the main video to play once the ads are
		// done.
		mVideoAfterAds=(VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());
		mVideoAlbTitle=mVideoAfterAds==null?null:mVideoAfterAds.getTitle();
		// Reached when there are no ads and the intent carries no VideoInfo. Returning before
		// findViews and addPlayer leaves mpFrag null, which the lifecycle methods check.
		if (mVideoInfo == null) {
			playError();
			return ;
		}

		// Order matters: findViews creates mAdTimeText and the sound bar used below, getPlayInfo
		// reads mVideoInfo, and shareLintener needs the mpFrag that addPlayer creates.
		findViews();
		setListener();
	getPlayInfo();
	mAdTimeText.setTime(adTime-1);
		addPlayer();
		shareLintener();
	
			
	}
	
	/**
	 * 	设置视频信息（用于数据分析）
	 * @param vInfo
	 */
	private void setMetaInfoData(VideoInfo vInfo) {
		if(vInfo == null){
			return;
		}
		if (mpFrag == null || mVideoView == null) {
			return;
		}
		vodMetaInfo = new VodMetaInfo();
		// getDuration is in milliseconds, and integer division by 1000 gives whole seconds, so
		// 125999 ms becomes 125. mVideoView is first set in onStart, so before that this method
		// returns without building metadata.
		long videoDuration = mVideoView.getDuration()/1000;
		vodMetaInfo.videoDuration = videoDuration;
		vodMetaInfo.setBitrateKbps(0);
		vodMetaInfo.setFramesPerSecond(0);
		vodMetaInfo.setIsBitrateChangeable(false);
	}
	/**
	 * Unrecognised language codes take the same value as "alb".
	 */
	private void checkNeedRever() {
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			mNeedRever=true;
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			mNeedRever=false;
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			mNeedRever=false;
		}else {
			mNeedRever=true;
		}
	}



	/**
	 * Shares started from the player's own controls go straight to shareContent, which checks
	 * isOnPause but not mCanShare, unlike the bottom buttons.
	 */
	private void shareLintener() {
		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {

			@Override
			public void onShare(VideoInfo info) {
				shareContent();
			}
		});

	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		mDialogComplete.setVisibility(View.GONE);
		
		if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);
		}
		if (lineLayout!=null&&event.getY()<lineLayout.getHeight()&&!mIsPlayingAds) {			
			return gestureDetector.onTouchEvent(event);
		}
		return false;
	}

	
	
	/**
	 * Runs on a background thread started from onResume. The storage-based value set first is
	 * replaced by a path under the app's cache directory that ends with the last segment of
	 * shareImgUrl, so ".../abc.jpg" gives ".../cache/abc.jpg". A missing shareImgUrl throws inside
	 * the try and leaves TEST_IMAGE null.
	 */
	private void initImagePath() {
		try {
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath();
			}
			
			String img =getIntent().getStringExtra("shareImgUrl");
			TEST_IMAGE = "/data/data/com.cn.garreren/cache"+img.substring(img.lastIndexOf("/"), img.length());
			Log.e("PlayInfo", "图片路径："+TEST_IMAGE);
		} catch(Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}
	
	/**
	 * Called from onFling once for the vertical direction and once for the horizontal one. The
	 * seek offset is the horizontal distance times 100 ms, clamped to ±60000 ms: 300 px seeks 30 s
	 * ahead, while 800 px computes 80000 ms and is clamped to 60 s.
	 */
	public void doResult(int action,MotionEvent e1,MotionEvent e2){
		// 处理拖动事件
		double distanceX =e2.getX()-e1.getX();
		double 	tempC=distanceX*100;
		if (tempC>60000) {
			tempC=60000;
		}else if (tempC<-60000) {
			tempC=-60000;
		}
		double time =mVideoView.getCurrentPosition()+tempC;
		
		
		double distanceY = e1.getY()-e2.getY();
		// The vertical part only changes the stored currentVolume and is not applied here. With
		// displayHeight 1920, MaxSound 15 and 320 px upward, 320/640*7 = 3.5 is added and the int
		// compound assignment truncates the result.
		currentVolume+=	 distanceY/ (displayHeight/3) * (MaxSound / 2);

	
		switch (action) {
		case RIGHT:
			System.out.println("go right");
			Log.e("error","....go right....");
			// A horizontal seek is done only when the gesture is at least as horizontal as it is
			// vertical. The target is clamped to [0, duration] before seekTo.
			if (Math.abs(distanceX)>=Math.abs(distanceY)) {
			
				if (time<0) {
					time=0;
				}
				if (time>mVideoView.getDuration()) {
					time=mVideoView.getDuration();
				} 	
				
				mVideoView.seekTo((long)time);
				
				
			}
			
			break;
		case LEFT:
			System.out.println("go right");
			Log.e("error","....go left.....");
			if (Math.abs(distanceX)>=Math.abs(distanceY)) {
				
				if (time<0) {
					time=0;
				}
				if (time>mVideoView.getDuration()) {
					time=mVideoView.getDuration();
				} 	
				
				mVideoView.seekTo((long)time);
						
			}

			break;
		default:
			break;
		}
	}
	
	// 将音量值更新到系统中
	private void updateVolume(){
		if(mAudioManager != null){
			mpFrag.setVolume(currentVolume);
		}	
	}
	
	/**
	 * Creates the player fragment for whatever mVideoInfo holds, ad or main video, and wires
	 * playback events, gestures, volume, the analytics event and screen on/off. A tracking session
	 * is prepared here only when no ad is playing.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
	
		mVideoInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(mVideoInfo.getTitle()));
		if (!mIsPlayingAds) {
			resetVodPlay(mVideoInfo);
			if (vodPlay!=null) {
				vodPlay.beginPerparing();
			}
		}
	
		mpFrag = MediaPlayFragment.newInstance(mVideoInfo);
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {
			
			@Override
			public void onPlayStart() {
				if (mNeedPlayAds) {
					if (mIsPlayingAds) {
						mAdTimeText.start();
					}else {
						mAdTimeText.close();
						if (isFirstPlayAfterAds) {
							addPlayHistory();

							// "position" is in seconds and "0" means no resume point, so "95"
							// leads to seekTo(95000) 800 ms after playback starts. A value that is
							// not a number makes Long.parseLong throw.
							if (getIntent().getStringExtra("position")!=null&&!getIntent().getStringExtra("position").equals("0")) {
								final long p=Long.parseLong(getIntent().getStringExtra("position")); 
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mVideoView.seekTo(p*1000);
										
									}
								}, 800);
							}
							
							isFirstPlayAfterAds=false;
						}
					}
				}
				// The no-response timer only covers the wait for the first video to start; once
				// anything plays, it is stopped and discarded.
				if (clickTimer!=null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer=null;
				}
				mCanShare=true;
				// Analytics sees only the main video: preparation ends with the metadata from
				// setMetaInfoData and the state becomes "playing".
				if (!mIsPlayingAds) {
					setMetaInfoData(mVideoInfo);
					if (vodPlay!=null) {
						vodPlay.endPerparing(true, vodMetaInfo);
						vodPlay.onStateChanged("playing");
					}
				}
				shoushiLeft.setVisibility(View.GONE);
				shoushiRight.setVisibility(View.GONE);
	    
			}
	
			@Override
			public void onPlayError(int arg0, String arg1) {
				if(!mIsPlayingAds&&vodPlay!=null){
			    	setMetaInfoData(mVideoInfo);
			    	if (vodPlay!=null) {
			    		vodPlay.endPerparing(false, vodMetaInfo);
					}
			    }
			}
	
			@Override
			public void onPlayComplete() {
				MobileAppTracker.endEvent(eventID, MediaPlaySingleActivity.this);
				mAdTimeText.stop();
				if(vodPlay != null  && !mIsPlayingAds){
					
					vodPlay.onStateChanged("stopped");
					vodPlay.endPlay();
				}
				againPlay();
			}
			
	
			@Override
			public void onPlayPauseChanged(boolean isPause) {
			    if(!mIsPlayingAds&&vodPlay != null){
			    	if(isPause){
			    		vodPlay.onStateChanged("paused");
			    	}else{
			    		vodPlay.onStateChanged("playing");
			    	}	    	
			    }
			}
		});
		ft.add(R.id.ll_play_area, mpFrag);
		
		ft.commit();
		
		// The play area whose height bounds the touch region that onTouchEvent forwards to the
		// gesture detector.
		lineLayout=(LinearLayout) findViewById(R.id.ll_play_area);
		refreshVolume();
		if (mSoundBar != null) {
			mSoundBar.setMax(displayHeight);
			// Maps volume onto a bar whose maximum is displayHeight pixels: volume 5 of 15 on a
			// 1920 px display gives progress 640.
			mSoundBar.setProgress((int) (currentVolume * 1.0
					/ MaxSound * displayHeight));
		}
		
		// onGestureListener is assigned in the instance initializer, which runs during
		// construction before onCreate, so it is not null here.
		gestureDetector = new GestureDetector(this, onGestureListener);
		
		eventID = MobileAppTracker.beginEvent("点播"+mVideoInfo.getTitle()+"开始", MediaPlaySingleActivity.this);
		mScreenObserver=new ScreenObserver(this);
		// Turning the screen off pauses the fragment and stops the ad countdown; turning it on
		// resumes them if the fragment is visible.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				doSomethingOnScreenOn();

			}

			@Override
			public void onScreenOff() {
				doSomethingOnScreenOff();
			}
		});
	}

	/**
	 * Called once, on the first start of the main video. Posts uid, the main video's vid, page
	 * URL, playtime in whole seconds (12345678 ms gives "12345"), IP and client type "2". Offline
	 * shows a toast, and a null user id skips the post.
	 */
	private void addPlayHistory() {
		if(!CommomUtils.isConnected(this)){
			CommomUtils.not_netToast(this);
		}else {
			String user_id=CommomUtils.getUserId(this);
			Log.i("PlayLog", "userid:"+user_id);
			if (user_id!=null) {
				AddHistoryThread addHistoryThread=new AddHistoryThread(new ThreadCallback() {
					
					@Override
					public void callBack(String callback) {
						if (callback!=null) {
							Log.i("PlayLog", "addPlayHistory:"+callback);
						}
					}
				});
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("uid", user_id);
					jsonObject.put("vid", mVideoAfterAds.getVid());
					Long time = System.currentTimeMillis();
					jsonObject.put("pageurl", getIntent().getStringExtra("shareUrl"));
					jsonObject.put("playtime", Long.toString(time/1000));
					jsonObject.put("ip", CommomUtils.aquireIp(this));
					jsonObject.put("clienttype", "2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				addHistoryThread.execute(jsonObject.toString());
			}
		}
	}



	/**
	 * Called from onDestroy once playback has started (mCanShare) for a logged-in user. The
	 * position goes as whole seconds, 83500 ms as "83", and -1 goes as "-1", the value
	 * historypostion holds after the main video completes. The JSON is URL-encoded into the "data"
	 * field and failures are only logged.
	 */
	public void setHistoryPostion(final long currentPosition){
		if(!CommomUtils.isConnected(this)){
			CommomUtils.not_netToast(this);
		}else {
			
			if (mCanShare) {
				final String user_id=CommomUtils.getUserId(this);
				if (user_id!=null) {
					// Read now: onDestroy clears mVideoAfterAds before the thread runs.
					final String vid=mVideoAfterAds.getVid();
					Thread historyThread=new Thread(new Runnable() {
						
						@Override
						public void run() {
							JSONObject jsonObject=new JSONObject();
							try {
								jsonObject.put("uid", user_id);
								jsonObject.put("vid", vid);
								if (currentPosition!=-1) {
									jsonObject.put("position", Long.toString(currentPosition/1000));
								}else {
									jsonObject.put("position", "-1");
								}
								Log.i("PlayLog", "Long.toString(currentPosition):"+Long.toString(currentPosition/1000));
								HashMap<String, String> hashMap=new HashMap<String, String>();
								hashMap.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
								hashMap.put("method","videoformobile.setVideoPosition");
								hashMap.put("client", "8");
								
								String ret=HttpApi.postOfString("http://history.video-portal.example/interface/serviceformobile.php", hashMap);
								if (ret!=null) {
									Log.i("PlayLog", "setHistoryPostion:"+ret);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
					historyThread.start();
				}
			}
			
		}
	}
	



	@Override
	protected void onStart() {
		super.onStart();
		if (mpFrag == null) return; // playError: the player was never set up		
		
		mVideoView=mpFrag.getVideoView();	
		// Only on the first start and only when ads are queued: a touch listener that consumes
		// every touch blocks the player during ads until HANDLER_END_TIME or againPlay removes it.
		// The seek-complete reporting is registered in this branch only.
		if (mIsFirstOnStart&&mNeedPlayAds&&mAdBeans!=null&&mAdBeans.size()>0) {
			mVideoView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					
					
					return true;
				}
			});
			mVideoView.setOnSeekCompleteListener(new PlayListener.OnSeekCompleteListener() {
	
				@Override
				public void onSeekComplete(MediaPlayer mediaPlayer) {
					int position = mediaPlayer.getCurrentPosition();
					Log.e("PlayDebug", "seek to" + position);
					
			
				    if(!mIsPlayingAds && vodPlay != null){
				    	
				    	vodPlay.onStateChanged("seeking");
				    }
				}
	
				@Override
				public void onSeekComplete(CntvPlayer arg0) {
					
				}
			});
			
		    mpFrag.getMediaController().setOnDragListener(new View.OnDragListener() {
				
				@Override
				public boolean onDrag(View arg0, DragEvent event	) {
	
					return false;
				}
			});		
			
		}
	
		// The buffering listener is set on every start and reports "buffering" only for the main
		// video.
		setOnBuffering();
		mIsFirstOnStart=false;
	
				
	}	
	
	private VodPlay vodPlay;
	private VideoTracker vTracker;
	private com.gridsum.videotracker.entity.VideoInfo gsVideoInfo;
	private IVodInfoProvider iVodInfoProvider;
	private VodMetaInfo vodMetaInfo;
	/**
	 * Builds a new tracker session for vInfo, replacing vodPlay. Only the video id, title and
	 * channel id come from vInfo; the other fields are fixed strings.
	 */
	private void resetVodPlay(VideoInfo vInfo) {
		if(vInfo == null){
			return;
		}		
		
		gsVideoInfo =  new com.gridsum.videotracker.entity.VideoInfo(
				vInfo.getChannelId());
		gsVideoInfo.VideoID = vInfo.getVid();
		gsVideoInfo.VideoOriginalName = vInfo.getTitle();
		gsVideoInfo.VideoName = vInfo.getTitle();
		gsVideoInfo.VideoUrl = "http://androidtest.gridsum.com/caption_video.mp4";
		gsVideoInfo.setVideoWebChannel("testChannel/AD");
		gsVideoInfo.setVideoTag("draw/panel");		
		gsVideoInfo.extendProperty1 = "Android_" + getVersion();
		gsVideoInfo.Cdn = "p2p";		
		
		iVodInfoProvider = new IVodInfoProvider() {
			double lastPosition = 0;
			
			@Override
			public double getPosition() {
				if (mVideoView == null){
					return 0;
				}
				DecimalFormat df = new DecimalFormat("#0.00");
				double currentPosition = 0;
				
				try{
					currentPosition = (double) mVideoView
					.getCurrentPosition() / 1000;
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				String ret = df
						.format(currentPosition);
				
				if (ret.equals("0.00")) {
					ret = df.format(lastPosition); // 特殊时候返回为0.00
				} else {
					lastPosition = currentPosition;
				} 
				// Each tracker poll also posts message 10, which refreshes the controller's
				// current and total time labels.
				handler.sendEmptyMessage(10);
				return Double.parseDouble(ret);
			}
			
			@Override
			public double getFramesPerSecond() {
				return 0;
			}
			
			@Override
			public double getBitrate() {
				return 0;
			}
		};
		vodPlay = vTracker.newVodPlay(gsVideoInfo, iVodInfoProvider);
	}
	
	
	
	/**
	 * Both values are in STREAM_MUSIC units; MaxSound turns bar pixels into volume and back.
	 */
	private void refreshVolume(){
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MaxSound = mAudioManager.getStreamMaxVolume(

		AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(

		AudioManager.STREAM_MUSIC);
	}
	
	private void addRecomFrag() {
		UCNTVUtils.myLogD("aaa", "addRecomFrag");
		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);
		mpFrag.addRightInfo(1, mRecomFrag);
	}

	private void addChanFrag() {
		UCNTVUtils.myLogD("aaa", "addChanFrag");
		ChannelInfoFragment mChanFrag = ChannelInfoFragment
				.newInstance(channelUrl);
		mpFrag.addRightInfo(2, mChanFrag);
	}

	private void addSelectEpiFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectEpiFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 4);
		mpFrag.addRightInfo(4, mSelectFrag);
	}

	private void addSelectBestFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectBestFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 5);
		mpFrag.addRightInfo(5, mSelectFrag);
	}

	/**
	 * When the video has no channel id, or the intent has no categoryUrl, fixed defaults are used.
	 * recomUrl embeds channelId as its channel parameter.
	 */
	private void getPlayInfo() {
		channelId = mVideoInfo.getChannelId();
		if (channelId == null) {
			channelId = "cctv6";
		}
		channelUrl = getIntent().getStringExtra("categoryUrl");
		if (channelUrl == null) {
			channelUrl = "http://serv.video-portal.example/json/zhibo/yangshipindao/ysmc/index.json";
		}
		recomUrl = "http://api.video-portal.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel="+channelId;
		
	}



	@Override
	protected void initDataSuccess(String url, JSONObject response) {
		super.initDataSuccess(url, response);
	
	}


	/**
	 * Runs from findViews and again on every onResume, so a login made on the account screen
	 * opened by the favourite button is seen on return. A nickname equal to "username", the
	 * default, counts as logged out.
	 */
	private void bottomShareClick(){
		SharedPreferences spt=getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if(spt!=null){
			userName=spt.getString("nicknm", "username");
			if(!userName.equals("username")){
				userId=spt.getString("user_seq_id",null);
			}
		}
		if (userId!=null) {
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("user_id", userId);
			hashMap.put("collect_type", "1");
			hashMap.put("object_id", mVideoAfterAds.getVid());
			// Asks the server whether the main video is a favourite. Status "success" with msg
			// "ok" marks it and keeps collect_id for cancelling. Msg "no col" marks it as not a
			// favourite, and other replies leave isCollectVideo unchanged.
			CollectStateThread stateThread=new CollectStateThread(new ThreadCallback() {
				
				@Override
				public void callBack(String string) {
					if (string!=null) {
						try {
							JSONObject jsonObject=new JSONObject(string);
							if (jsonObject!=null) {
								String status=jsonObject.getString("status");
								if (status!=null&&status.equals("success")&&jsonObject.getString("msg")!=null) {
									if (jsonObject.getString("msg").equals("ok")) {
										mCollButton.setBackgroundResource(R.drawable.media_collect_check);
										isCollectVideo="true";
										collect_id=jsonObject.getString("collect_id");
									}else if (jsonObject.getString("msg").equals("no col")) {
										mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
										isCollectVideo="false";
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}				
				}
			});
			stateThread.execute(hashMap);
		}	
		
		// Requires that playback has started, a network connection and a login. While the state is
		// unknown it shows a toast; otherwise it disables the button until the add or cancel reply
		// comes back, adding when the state is "false" and cancelling when it is "true" and
		// collect_id is known.
		mCollButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mCanShare) {
					if(!CommomUtils.isConnected(MediaPlaySingleActivity.this)){
						CommomUtils.not_netToast(MediaPlaySingleActivity.this);
					}else {
						if(userName!=null&&!userName.equals("username")){
																						
							if(userId!=null){								
								if (isCollectVideo==null) {
									CommomUtils.toast_string(MediaPlaySingleActivity.this, LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.checking_collect_state)));
								}else {																					
									mCollButton.startAnimation(collectAnimation);	
									mCollButton.setEnabled(false);
									
									if (isCollectVideo.equals("false")) {
										ThreadPools.startThread(new ThreadPool() {
											
											@Override
											public void start() {
												// Adds only when the intent carries the main
												// VideoInfo; the same fields go both as JSON in
												// "data" and as separate form fields.
												if(getIntent().getSerializableExtra(VideoInfo.class.getName()) != null){
												JSONObject jsonObj = new JSONObject();
												
												try {
													// A user id that is not an integer throws
													// NumberFormatException, which is caught and logged,
													// so no request is sent.
													jsonObj.put("user_id", Integer.parseInt(userId));
													jsonObj.put("object_id", mVideoAfterAds.getVid());
													jsonObj.put("object_title", mVideoAlbTitle);
													jsonObj.put("collect_type", "1");
													jsonObj.put("source", "2");
													jsonObj.put("product", "7");
													jsonObj.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
													jsonObj.put("object_url", getIntent().getStringExtra("shareUrl"));
													
													HashMap<String, String> hashMap = new HashMap<String, String>();
													hashMap.put("user_id", userId);
													hashMap.put("object_id", mVideoAfterAds.getVid());
													hashMap.put("object_title",mVideoAlbTitle );
													hashMap.put("collect_type", "1");
													hashMap.put("source", "2");
													hashMap.put("product", "7");
													hashMap.put("data", jsonObj.toString());
													hashMap.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
													hashMap.put("object_url", getIntent().getStringExtra("shareUrl"));
													String jsonString = HttpApi.postOfString("http://col.video-portal.example/api/addCollection", hashMap);
													if (jsonString!=null) {
														CollectAddBean collectAddBean = JsonTools.stringToBean(jsonString, CollectAddBean.class);
														if(collectAddBean != null){
															// A status of "success" posts
															// HANDLER_COLLECT_SUCCESS; any other status posts
															// HANDLER_COLLECT_FAILED with the bean, whose msg is
															// shown.
															if(collectAddBean.getStatus().equals("success")){
																Message msg = Message.obtain();
																msg.what = HANDLER_COLLECT_SUCCESS;
																msg.obj = collectAddBean;
																handler.sendMessage(msg);
															}else{
																Message msg = Message.obtain();
																msg.what = HANDLER_COLLECT_FAILED;
																msg.obj = collectAddBean;
																handler.sendMessage(msg);
															}
														}
													}
												} catch (NumberFormatException e) {
													e.printStackTrace();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											}
										});
									}else if (collect_id!=null) {
										HashMap<String, String> hashMap=new HashMap<String, String>();
										hashMap.put("user_id", userId);
										hashMap.put("collect_type", "1");
										hashMap.put("collect_id", collect_id);
										CollectCancelThread collectCancelThread=new CollectCancelThread(new ThreadCallback() {
											
											@Override
											public void callBack(String callback) {
												if (callback!=null) {
													try {
														JSONObject jsonObject=new JSONObject(callback);
														String statusString=jsonObject.getString("status");
														if (statusString!=null) {
															mCollButton.setEnabled(true);
															if (statusString.equals("success")) {
																isCollectVideo="false";
																mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
																CommomUtils.toast_string(MediaPlaySingleActivity.this, LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.cacel_collect_success)));
															}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											
											}
										});
										collectCancelThread.execute(hashMap);
									}
								}
							}
						}else{
							CommomUtils.toast_string(MediaPlaySingleActivity.this, LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.login_first)));
							Intent intent_account = new Intent(MediaPlaySingleActivity.this,AccountActivity.class);
							intent_account.putExtra("frommediaplay", true);
							startActivity(intent_account);
						}
					}
				}
			}
		});
		
		// Swaps the roles of the two top buttons by language: with mNeedRever the right button
		// goes back and the left one shares, otherwise the other way round. Sharing needs
		// mCanShare.
		if (mNeedRever) {
			mRightButton.setBackgroundResource(R.drawable.media_back_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_share_selector);
			
			mRightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MediaPlaySingleActivity.this.finish();
				}
			});

			mLeftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		}else {
		
			mRightButton.setBackgroundResource(R.drawable.media_share_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_left_back_selector);
			
			mLeftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MediaPlaySingleActivity.this.finish();
				}
			});
			
			mRightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		}		
	}

	

	

	private String shaString;
	private View onShareBackgroundView;
	/**
	 * Opens the share dialog unless the activity is paused. The background view shown here is
	 * hidden again in onResume. shaString is filled by the MESSAGE_OPENSHARP_MENU case of the
	 * handler, which onResume triggers.
	 */
	private void shareContent() {
 
		if(!isOnPause){
			System.out.println("分享");
			onShareBackgroundView.setVisibility(View.VISIBLE);		
			OnekeyShare oks = new OnekeyShare();		
			
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.weiyu_sharing));
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.lading_sharing));
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.hayu_sharing));
			}else {
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.weiyu_sharing));
					}
			 
			if(mVideoAfterAds!=null){
				oks.setTitle(mVideoAfterAds.getTitle());
			}
			praseXiyouShareUrl();
			Log.e("debug","shareTitle ="+getIntent().getStringExtra("shareImgUrl"));
			Log.e("debug","shareTitle ="+getIntent().getStringExtra("shareTitle"));
			// "error" means no share address was resolved, so the shared text is the plain title
			// and the links point to the portal home page. Otherwise the translated text is the
			// title followed by the address, which is also used as both link URLs.
			if(shaString.equals("error")){
				String shareTxt =getIntent().getStringExtra("shareTitle").trim();
				oks.setText(shareTxt);
				oks.setTitleUrl("http://www.video-portal.example");
				oks.setUrl("http://www.video-portal.example");
			}else {
				String shareTxt =LanguageSwitchUtil.getInstance().getSwithString((getIntent().getStringExtra("shareTitle")+shaString).trim());
				oks.setText(shareTxt);
				oks.setTitleUrl(shaString);
				oks.setUrl(shaString);
			}
			Log.e("PlayInfo", "shareing...="+TEST_IMAGE);
			oks.setImagePath(TEST_IMAGE);
			oks.setSiteUrl("http://www.video-portal.example");
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			

			// 启动分享GUI
			oks.show(this);
		}
			
	}
	
	private LinearLayout lineLayout;
	

	
	/**
	 * Order matters: the three buttons are looked up before bottomShareClick, and the indicator
	 * and tabs before setData. mAdTimeText is created after both but before init uses it.
	 */
	private void findViews() {
		llChannel = (LinearLayout) findViewById(R.id.ll_channel_area_test);
		ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
		ll_top_view = (LinearLayout) findViewById(R.id.ll_top_view);
		
		mSoundLayout=(LinearLayout) findViewById(R.id.media_play_sound);
		mSoundBar=(ProgressBar) findViewById(R.id.media_play_sound_bar);
		mScrollLayout=(LinearLayout) findViewById(R.id.media_play_scroll);
		mScrollImage=(ImageView) findViewById(R.id.media_play_scroll_image);
		
		mScrollCurrent=(TextView) findViewById(R.id.media_play_scroll_current);
		mScrollDuration=(TextView) findViewById(R.id.media_play_scroll_duration);
		
		
		mDialogComplete=findViewById(R.id.media_play_dialog_media_complete);
		mDialogComplete.setVisibility(View.GONE);
		
		shoushiLeft = (TextView) findViewById(R.id.shoushi_left_view);
		shoushiRight = (TextView) findViewById(R.id.shoushi_right_view);
		SPHelper spHelper = SPHelper.getInstence();
		// The gesture hints show on the first playback ever; SPHelper records that they were
		// shown.
		if(spHelper.isFirstMedia()){
			shoushiLeft.setVisibility(View.VISIBLE);
			shoushiRight.setVisibility(View.VISIBLE);	
			spHelper.hasClickMedia();
		}
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.GONE);
		// An empty click listener makes the loading overlay clickable, so while it is visible it
		// takes taps instead of passing them to the views below.
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		mRightButton=(TextView) findViewById(R.id.media_play_back);
		mLeftButton=(TextView) findViewById(R.id.media_play_share);
		mCollButton=(TextView) findViewById(R.id.media_play_collect);
		
		bottomShareClick();
		
		
		left_relative_text = (MineTextView) findViewById(R.id.left_relative_text);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		right_relative_text = (MineTextView) findViewById(R.id.right_relative_text);
		mMessageIndicator=findViewById(R.id.media_play_message_indicator);
		// Half the display width, because the tab strip holds MESSAGE_INDICATOR_NUM (2) tabs.
		mMessageIndicator.getLayoutParams().width=displayWidth/2;
		mMessageIndicator.postInvalidate();
	    onShareBackgroundView = findViewById(R.id.media_player_on_share_background);
		

		setData();
	
		
		mAdTimeText=(AdTimerText) findViewById(R.id.media_play_ad_time_text);
		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));
		mCheckAds=(ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);
		mCheckAds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    // mAdIndex was advanced when the current ad started, so mAdIndex-1 is the ad on
			    // screen: during the second ad, index 1 is opened.
			    Uri uri=Uri.parse(mAdBeans.get(mAdIndex-1).getVideoadd());  
                Intent it=new Intent(Intent.ACTION_VIEW,uri);  
                startActivity(it);  
			}
		});
		
		if(!mNeedPlayAds){
			mAdTimeText.close();
		}
		
		
		llChannel.setVisibility(View.VISIBLE);
		
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			left_relative_text.setText(R.string.series_lading);
			right_relative_text.setText(R.string.introduce_lading);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			left_relative_text.setText(R.string.series_slf);
			right_relative_text.setText(R.string.introduce_slf);
		}else{
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		}
		
		// Episode and detail data for the tabs. It may be null, in which case both adapters report
		// zero rows.
		videoItem = (PointVideoItem) getIntent().getSerializableExtra(
				"videoItem");

		ll_top_view.setVisibility(View.GONE);// 隐藏顶部视频列表
		ll_bottom_view.setVisibility(View.VISIBLE);// 底部视频列表显示
	}

	/**
	 * Xiyou mode has only the info page, with the left tab and indicator hidden; otherwise page 0
	 * is the episode list and page 1 the info page.
	 */
	private void setData() {
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		if(getIntent().getBooleanExtra("xiyou", false)){
			mMessageIndicator.setVisibility(View.INVISIBLE);
			left_relative_text.setVisibility(View.GONE);

			if("alb".equals(MyLanguage.getInstance().getLgage())){
				right_relative_text.setGravity(Gravity.RIGHT);
				right_relative_text.setPadding(0, 0, 12, 0);
			}else {
				right_relative_text.setGravity(Gravity.LEFT);
				right_relative_text.setPadding(12, 0, 0, 0);
			}
			
		
			FragmentB fragment2 = new FragmentB();	
			list.add(fragment2);	
		}else {
			try {
				FragmentA fragment1 = new FragmentA(this);
				FragmentB fragment2 = new FragmentB();	
				list.add(fragment1);
				list.add(fragment2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		
		ChatAdatper adapter = new ChatAdatper(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPagerOnChangeListener());
	}

	/** The tabs pick their pages; in xiyou mode the info page is the only one. */
	private void setListener() {
		left_relative_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});
		right_relative_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
			}
		});
	}

	private class ViewPagerOnChangeListener implements
			ViewPager.OnPageChangeListener {
		public void onPageSelected(int arg0) {
			
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mMessageIndicator.getLayoutParams();
			// The indicator, half the screen wide, moves by half the pixel offset. On a 1080 px
			// screen, halfway to page 1 has offset 540 and margin 270.
			lp.leftMargin=(int) (arg2/MESSAGE_INDICATOR_NUM);
			// At page 1 with zero offset the margin would be 0, which would move the indicator
			// back under the first tab, so that update is skipped.
			if (!(arg0==1&&arg2==0)) {
				mMessageIndicator.setLayoutParams(lp);
			}
		}
		
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
	
	/**
	 * Episode list page. It keeps the context passed in because inflation uses it; with the
	 * no-argument constructor, context is null.
	 */
	public class FragmentA extends Fragment {
		Context context;
		public FragmentA(){
			
		}
		
		public FragmentA(Context context){
			this.context = context;
		}
				
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = View.inflate(this.context, R.layout.fragment1, null);
			listview_bottom = (ListView) view.findViewById(R.id.listview_bottom1);
			TrackerLog.logLevel = 0;
			listview_bottom.setVisibility(View.VISIBLE);
			myListListAdapter = new ListViewAdapter();
			listview_bottom.setAdapter(myListListAdapter);
			listview_bottom.setDivider(null);
			listview_bottom.setCacheColorHint(Color.TRANSPARENT);
			listview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// IDs without "VIDA" are single videos: this activity is relaunched for them
					// after the resume position lookup. IDs with "VIDA" are albums, whose episode
					// list is fetched on the thread pool and handed to SHIPINJISIGN.
					if (videoItem.getVideoList() == null || videoItem.getVideoList().get(position) == null) {
						return ;
					}
					if (!videoItem.getVideoList().get(position).getVideoID()
							.contains("VIDA")) {

					
						PointVideoList pointVideoList = videoItem.getVideoList()
								.get(position);
						Intent playIntent = new Intent(MediaPlaySingleActivity.this, MediaPlaySingleActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(pointVideoList.getVideoTitle());
						videoInfo.setChannelId(pointVideoList.getVideoPlayID());
						videoInfo.setVid(pointVideoList.getVideoPlayID());
						playIntent.putExtra(VideoInfo.class.getName(), videoInfo);
						playIntent.putExtra("videoItem", videoItem);
						playIntent.putExtra("pid", pointVideoList.getVideoID());
						playIntent.putExtra("shareTitle", pointVideoList.getVideoTitle());
						playIntent.putExtra("shareImgUrl", pointVideoList.getVideoImage());
						playIntent.putExtra("shareUrl", pointVideoList.getShareUrl());
						Log.e("debug","shareTitle ="+pointVideoList.getVideoTitle()+" : shareImgUrl"+pointVideoList.getVideoImage());
						String tempVal= pointVideoList.getShareUrl();
						playIntent.putExtra("newshareurl", tempVal);		
						playIntent.putExtra("tab", "1");
						//视频分享
						Editor edit = sp.edit();
						edit.putString("shareadd", tempVal);
						edit.commit();
						toCheckVideoHistory(pointVideoList.getVideoPlayID(),playIntent);		
					} else {
						// Requests the album's first 100 episodes in ascending order; the parsed
						// item, possibly null, is posted as SHIPINJISIGN.
						final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
						pair.add(new BasicNameValuePair("page", "1"));
						pair.add(new BasicNameValuePair("videoAlbum_id", videoItem
								.getVideoList().get(position).getVideoID()));
						pair.add(new BasicNameValuePair("pageSize", "100"));
						pair.add(new BasicNameValuePair("LanguageType", "3"));
						pair.add(new BasicNameValuePair("sort", "asc"));
						Editor edit = sp.edit();
						edit.putString("shareadd", videoItem.getVideoList().get(position).getShareUrl());
						edit.commit();
						ThreadPools.startThread(new ThreadPool() {
							
							@Override
							public void start() {
								String videoListString = HttpApi.sendDataByHttpClientGet(
										Constant.videoListUrl, pair);
								Editor edit = sp.edit();
								edit.putString("shareadd", videoItem.getVideoList().get(position).getShareUrl());
								edit.commit();
								PointVideoItem pointVideoItem = JsonTools
										.bigImgResult(videoListString);
								if (pointVideoItem != null) {
									pointVideoItem.setNewShareUrl(videoItem.getVideoList().get(position).getShareUrl());
									pointVideoItem.setEpisodeid(videoItem.getVideoList().get(position).getVideoID());
									pointVideoItem.setEpisodePicAdd(videoItem.getVideoList().get(position).getVideoImage());
									pointVideoItem.setEpisodeTitle(videoItem.getVideoList().get(position).getVideoTitle());
								}
								Message message = Message.obtain();
								message.obj = pointVideoItem;
								message.what = SHIPINJISIGN;
								handler.sendMessage(message);	
							}
						});
												
					}
				}

			});
		
			return view;
		}
	}

	/**
	 * Builds one row per position the first time it is asked and keeps it in lmap, ignoring
	 * convertView. The rows copy the episode list when the adapter is created, while getCount
	 * reads videoItem directly.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		List<PointVideoList> data= new ArrayList<PointVideoList>();
		public ListViewAdapter() {
			if(videoItem != null)
			data.addAll(videoItem.getVideoList());
		}

		public int getCount() {
			return  videoItem == null ? 0 : videoItem.getVideoList().size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			PointVideoList pointVideoList = data.get(position);
			View mView = null;
			ViewHolder1 holder;
			if (lmap.get(position) == null) {
		
				
				holder = new ViewHolder1();
				mView = View.inflate(MediaPlaySingleActivity.this, R.layout.listview_bottom_list, null);
				holder.tv = (TextView) mView.findViewById(R.id.test_demo);
				holder.leftLayout=(LinearLayout) mView.findViewById(R.id.left_media_pic_layout);
				holder. rightLayout=(LinearLayout) mView.findViewById(R.id.right_media_pic_layout);
				holder.itemPic = (ImageView) mView
						.findViewById(R.id.media_listview_item_pic);
				holder.rightPic = (ImageView) mView
						.findViewById(R.id.right_media_listview_item_pic);
				
				ViewGroup.LayoutParams leftlay=holder.leftLayout.getLayoutParams();
				// Picture box is an eighth of the display wide and 3/16 of it high, in integer
				// steps: 1080 gives 135 by 201 (1080/16 = 67, times 3).
				leftlay.width=MediaPlaySingleActivity.this.displayWidth/8;
				leftlay.height=MediaPlaySingleActivity.this.displayWidth/16*3;
				
				ViewGroup.LayoutParams rightlay=holder.rightLayout.getLayoutParams();
				rightlay.width=MediaPlaySingleActivity.this.displayWidth/8;
				rightlay.height=MediaPlaySingleActivity.this.displayWidth/16*3;
				
				LinearLayout testLinearLayout=(LinearLayout) mView.findViewById(R.id.test_demo_layout);
				
				// "lading" and "slf" use the left picture box; "alb" and other codes use the right
				// one.
				if("alb".equals(MyLanguage.getInstance().getLgage())){
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					
					fb.display(holder.rightPic, pointVideoList.getVideoImage());
					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
						
				}else if("lading".equals(MyLanguage.getInstance().getLgage())){
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					
					fb.display(holder.itemPic, pointVideoList.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
					
				}else if("slf".equals(MyLanguage.getInstance().getLgage())){
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					
					fb.display(holder.itemPic, pointVideoList.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
				}else{
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					
					fb.display(holder.rightPic, pointVideoList.getVideoImage());
					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
					
				}		
				LanguageSwitchUtil.getInstance().setTxtStr(holder.tv,pointVideoList.getVideoTitle());
				lmap.put(position, mView);
				mView.setTag(holder);
			} else {
				mView = lmap.get(position);
				holder = (ViewHolder1) mView.getTag();
			}
			return mView;
		}

	}

	static class ViewHolder1 {
		TextView tv;
		ImageView itemPic;
		ImageView rightPic;
		LinearLayout leftLayout;
        LinearLayout rightLayout;
	}

	/**
	 * Screen-on restarts the fragment, and the ad countdown during ads, only while the fragment is
	 * visible.
	 */
	private void doSomethingOnScreenOn() {
		if (mpFrag.isVisible()) {
			mpFrag.onStart();
			if (mAdTimeText!=null&&mNeedPlayAds&&mIsPlayingAds) {
				mAdTimeText.start();				
			}
		}
	}

	private void doSomethingOnScreenOff() {
		mpFrag.onPause();
		if (mAdTimeText!=null&&mNeedPlayAds&&mIsPlayingAds) {
			mAdTimeText.stop();
		}
	}

	static class ViewHolder {
		MyTextView tv1;
		MyTextView tv2;
	}
	
	@SuppressLint("ValidFragment")
	public  class FragmentB extends Fragment {	
	
		
		@SuppressLint("ValidFragment")
		public FragmentB() {
			
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment2, null);			
			ListView msgList = (ListView) view.findViewById(R.id.message_pro);
			if (getIntent().getBooleanExtra("xiyou", false)) {
				 if(getIntent().getSerializableExtra("xiyouModel") != null){
					 XiYouPlayModel xiYouPlayModel = (XiYouPlayModel) getIntent().getSerializableExtra("xiyouModel");
					 List<String> my_titles = new ArrayList<String>();
					 String title = xiYouPlayModel.getTitle();
					 if(title != null){
						 my_titles.add(title);
					 }else {
						my_titles.add("");
					}
					 String username = xiYouPlayModel.getUsername();
					 if(username != null){
						 my_titles.add(username);
					 }else {
							my_titles.add("");
						}
					 String categoryname = xiYouPlayModel.getCategoryid();
					 if(categoryname != null){
						 my_titles.add(categoryname);
					 }else {
							my_titles.add("");
						}
					 String description = xiYouPlayModel.getDescription();
					 if(description != null){
						 my_titles.add(description);
					 }else {
							my_titles.add("");
						}
					 String playcount = xiYouPlayModel.getPlaycount()+"";
					 
						 my_titles.add(playcount);
					 String uploadtime = xiYouPlayModel.getUploadtime();
					 if(uploadtime != null){
						 my_titles.add(uploadtime);
					 }else {
							my_titles.add("");
						}
					 
					 msgList.setAdapter(new XiyouPlayDescAdapter(MediaPlaySingleActivity.this, my_titles));
				 }
			}else {
				msgList.setAdapter(new MyMessageAdapter());
			}
			msgList.setCacheColorHint(Color.TRANSPARENT);
			msgList.setDivider(null);
			 
			return view;
		}

	}
	
	

	/**
	 * One row when videoItem is present, none otherwise.
	 */
	private class MyMessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return videoItem == null ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(MediaPlaySingleActivity.this, R.layout.message_pro, null);

			MyTextView msg_text1 = (MyTextView) view.findViewById(R.id.msg_text1);
			MyTextView msg_text2 = (MyTextView) view.findViewById(R.id.msg_text2);
			MyTextView msg_text3 = (MyTextView) view.findViewById(R.id.msg_text3);
			MyTextView msg_text4 = (MyTextView) view.findViewById(R.id.msg_text4);
			MyTextView msg_text5 = (MyTextView) view.findViewById(R.id.msg_text5);
			MyTextView msg_text6 = (MyTextView) view.findViewById(R.id.msg_text6);
			MyTextView msg_text7 = (MyTextView) view.findViewById(R.id.msg_text7);
			MyTextView msg_text8 = (MyTextView) view.findViewById(R.id.msg_text8);
			MyTextView msg_text9 = (MyTextView) view.findViewById(R.id.msg_text9);
			MyTextView msg_text10 = (MyTextView) view.findViewById(R.id.msg_text10);
			
			String title_wei = getResources().getString(R.string.title_wei);
			String title_ha  = getResources().getString(R.string.title_ha);
			String title_la  = getResources().getString(R.string.title_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text1.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text1, title_wei, getIntent().getStringExtra("shareTitle"));
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text1, title_ha, getIntent().getStringExtra("shareTitle"));
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text1, title_la, getIntent().getStringExtra("shareTitle"));
			}
			
			String episodecount_wei = getResources().getString(
					R.string.episodecount_wei);
			String episodecount_ha = getResources().getString(
					R.string.episodecount_ha);
			String episodecount_la = getResources().getString(
					R.string.episodecount_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text2.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text2, episodecount_wei, videoItem.getEpisodecount());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text2, episodecount_ha, videoItem.getEpisodecount());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text2, episodecount_la, videoItem.getEpisodecount());
			}

			String director_wei = getResources().getString(
					R.string.director_wei);
			String director_ha = getResources().getString(
					R.string.director_ha);
			String director_la = getResources().getString(
					R.string.director_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text3.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text3, director_wei, videoItem.getDirector());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text3, director_ha, videoItem.getDirector());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text3, director_la, videoItem.getDirector());
			}

			String editor_wei = getResources().getString(
					R.string.editor_wei);
			String editor_ha = getResources().getString(
					R.string.editor_ha);
			String editor_la = getResources().getString(
					R.string.editor_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text4.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text4, editor_wei, videoItem.getEditor());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text4, editor_ha, videoItem.getEditor());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text4, editor_la, videoItem.getEditor());
			}

			String actors_wei = getResources().getString(
					R.string.actors_wei);
			String actors_ha = getResources().getString(
					R.string.actors_ha);
			String actors_la = getResources().getString(
					R.string.actors_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text5.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text5, actors_wei, videoItem.getActors());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text5, actors_ha, videoItem.getActors());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text5, actors_la, videoItem.getActors());
			}

			String presentyear_wei = getResources().getString(
					R.string.presentyear_wei);
			String presentyear_ha = getResources().getString(
					R.string.presentyear_ha);
			String presentyear_la = getResources().getString(
					R.string.presentyear_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text6.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text6, presentyear_wei, videoItem.getPresentyear());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text6, presentyear_ha, videoItem.getPresentyear());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text6, presentyear_la, videoItem.getPresentyear());
			}

			String presentarea_wei = getResources().getString(
					R.string.presentarea_wei);
			String presentarea_ha = getResources().getString(
					R.string.presentarea_ha);
			String presentarea_la = getResources().getString(
					R.string.presentarea_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text7.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text7, presentarea_wei, videoItem.getPresentarea());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text7, presentarea_ha, videoItem.getPresentarea());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text7, presentarea_la, videoItem.getPresentarea());
			}

			String video_album_secondclass_wei = getResources().getString(
					R.string.video_album_secondclass_wei);
			String video_album_secondclass_ha = getResources().getString(
					R.string.video_album_secondclass_la);
			String video_album_secondclass_la = getResources().getString(
					R.string.video_album_secondclass_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text8, video_album_secondclass_wei, videoItem.getVideo_album_secondclass());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				msg_text8.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text8, video_album_secondclass_ha, videoItem.getVideo_album_secondclass());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text8, video_album_secondclass_la, videoItem.getVideo_album_secondclass());
			}

			String languagetype_wei = getResources().getString(
					R.string.languagetype_wei);
			String languagetype_ha = getResources().getString(
					R.string.languagetype_ha);
			String languagetype_la = getResources().getString(
					R.string.languagetype_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text9, languagetype_wei, videoItem.getLanguagetype());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				msg_text9.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text9, languagetype_ha, videoItem.getLanguagetype());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text9, languagetype_la, videoItem.getLanguagetype());
			}

			String description_wei = getResources().getString(
					R.string.description_wei);
			String description_ha = getResources().getString(
					R.string.description_ha);
			String description_la = getResources().getString(
					R.string.description_la);
			// 根据当前阿拉伯与哈萨克及拉丁的的主语言的编码方式进行判断
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text10.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text10, description_wei, videoItem.getDescription());
			} else if("lading".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text10, description_ha, videoItem.getDescription());
			} else if("slf".equals(MyLanguage.getInstance().getLgage())){
				setStringData(msg_text10, description_la, videoItem.getDescription());
			}
						
			return view;
		}
		/**
		 * An empty value shows the label alone; otherwise the text is "label : value", for example
		 * "Director : Name", with the whole string passed through LanguageSwitchUtil.
		 */
		private void setStringData(MyTextView text, String desc, String strData) {
			if (TextUtils.isEmpty(strData)) {
				LanguageSwitchUtil.getInstance().setTxtStr(text, desc);
			}else {
				LanguageSwitchUtil.getInstance().setTxtStr(text, desc+" : "+strData);
			}
		}
	}
	
	
	
	/**
	 * Reports "error_end" only for a main-video session, then shows a modal dialog whose button
	 * closes the activity.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");
		if(!mIsPlayingAds&&vodPlay != null){
			vodPlay.onStateChanged("error_end");
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("播放错误!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						MediaPlaySingleActivity.this.finish();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	// 获取第一个非回环的IPv4地址
	private InetAddress getWifiInetAddress() {
		try {
			// Interfaces are checked in the order NetworkInterface lists them, so the result need
			// not belong to the Wi-Fi interface. Any exception gives null, and init then does not
			// create JmDNS.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) 
					{
						if (inetAddress instanceof Inet4Address) 
						{
							return inetAddress;
						}
					}
				}
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}
	
	{
		// Instance initializer: it runs when the activity is constructed, before onCreate, so
		// addPlayer gets a non-null listener.
		onGestureListener=new GestureDetector.SimpleOnGestureListener(){

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
			// The seek itself happens here through doResult; onScroll only previews the target
			// time.
			float distinctX=e2.getX()-e1.getX();
			float distinctY=e2.getY()-e1.getY();
			if(distinctY>0){
					doResult(DOWN, e1, e2);
				}else if(distinctY<0){
					doResult(UP, e1, e2);
				}	
				
		
			if(distinctX>0){
				doResult(RIGHT, e1, e2);
			}
			else if(distinctX<0){
				doResult(LEFT, e1, e2);
			}
			return true;
		}


		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			
			// Both distances are measured from the start of the gesture, not from the previous
			// event. A 30 px dead zone sorts the gesture: horizontal when |dx| > |dy|+30, vertical
			// when |dx| < |dy|-30, and no action in between.
			double disY=e1.getY()-e2.getY();
			double disX=e2.getX()-e1.getX();
			
			if (Math.abs(disX)>Math.abs(disY)+30) {
				if (disX>0) {
					mScrollImage.setImageResource(R.drawable.media_speed);
				}else {
					mScrollImage.setImageResource(R.drawable.media_backward);
				}
				// Clamped to ±600 px, so the preview is capped at ±60 s like doResult's seek; 250
				// px to the right previews 25 s ahead.
				if(disX>600){
					disX=600;
				}else if (disX<-600) {			
					disX=-600;
				}
				if (mVideoView!=null) {
					double currentPosition=mVideoView.getCurrentPosition();
					currentPosition+=100*disX;
					if (currentPosition<0) {
						currentPosition=0;
					}else if (currentPosition>mVideoView.getDuration()) {
						currentPosition=mVideoView.getDuration();
					}				
					String currentTime=UCNTVUtils.parseTime2String((long)currentPosition);
					String durationTime=UCNTVUtils.parseTime2String(mVideoView.getDuration());
					mScrollCurrent.setText(currentTime);
					mScrollDuration.setText(durationTime);
					mSoundLayout.setVisibility(View.GONE);
					mScrollLayout.setVisibility(View.VISIBLE);				
				}
			}else if (Math.abs(disX)<Math.abs(disY)-30) {	
				// At the start of a vertical drag, while the sound panel is hidden, the bar is
				// first re-synced with the system volume.
				if (mSoundLayout.getVisibility()==View.GONE) {
					refreshVolume();
					mSoundBar.setProgress((int) (currentVolume * 1.0
							/ MaxSound * displayHeight));
				}	
				// Each scroll event adds a third of the total upward distance to the bar, clamped
				// to [0, displayHeight]. On a 1920 px display with MaxSound 15, progress 670 gives
				// volume 670/1920*15 = 5.23, stored as 5.
				int soundR=(int) (mSoundBar.getProgress()+disY/3);
				if (soundR<0) {
					soundR=0;
				}
				if (soundR>displayHeight) {
					soundR=displayHeight;
				}
				
				currentVolume = (int) (soundR * 1.0/displayHeight * MaxSound );
				mSoundBar.setProgress(soundR);
				updateVolume();
				mScrollLayout.setVisibility(View.GONE);
				mSoundLayout.setVisibility(View.VISIBLE);
			}			
			return true;
		}
		
		
	};
	}
	
	
	/**
	 * Shows the completion view once; onTouchEvent hides it again.
	 */
	private void onPlayComplete() {
		if (mDialogComplete!=null&&!mHasMediaComplete) {
			mHasMediaComplete=true;
			mDialogComplete.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Created during construction on the main thread, so its messages are handled there. Worker
	 * threads post results here and views change only in this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
	
			switch (msg.what) {
			
			case 10:
				// 刷新当前播放时间和总时长
				try {
					// The labels come from the controller in onResume and may still be null; the
					// resulting exception is ignored.
					progressTimeCurrent.setText(timeHelper.getMillTimeToWest(mVideoView.getCurrentPosition()));
					progressTimeEnd.setText(timeHelper.getMillTimeToWest(mVideoView.getDuration()));
				} catch (Exception e) {
				}
				break;
			// Chooses the share address. A ".shtml" value from "shareadd" wins. If the lookup
			// filled oneString, "shareadd" is read again, giving "error" when empty. Otherwise the
			// "hls2" URL inside "hls_url" of liveString is used, with "error" when parsing fails.
			case MESSAGE_OPENSHARP_MENU:

				if (!"".equals(myshare)) {
					shaString = myshare;
				} else {
					if (!"".equals(oneString)) {
						// 视频分享
						shaString = sp
								.getString("shareadd", "");
						if("".equals(shaString)){
							shaString = "error";
						}
					} else {
						if (!"".equals(liveString)) {
							try {
								JSONObject object = new JSONObject(liveString);
								JSONObject jsonObject = object
										.getJSONObject("hls_url");
								shaString = jsonObject.getString("hls2");
							} catch (Exception e) {
								e.printStackTrace();								
								shaString = "error";
							}
						}
					}
				}
				break;
					case REFRESHDLANADAPTER:
				refreshDlanList();
				break;
				
			// Re-enables the button and keeps the new collect_id so a later tap can cancel the
			// favourite.
			case MediaPlaySingleActivity.HANDLER_COLLECT_SUCCESS:
				ThreadPools.endThread();		
				mCollButton.setEnabled(true);
				isCollectVideo="true";
				final CollectAddBean collectAddBean = (CollectAddBean) msg.obj;
				mCollButton.setBackgroundResource(R.drawable.media_collect_check);
				CommomUtils.toast_string(MediaPlaySingleActivity.this, LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.collect_success)));
				collect_id = collectAddBean.getCollect_id();
				break;
				
			case MediaPlaySingleActivity.HANDLER_COLLECT_FAILED:
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				final CollectAddBean collectAddBeanfail = (CollectAddBean) msg.obj;
				if (collectAddBeanfail.getMsg()!=null) {
					CommomUtils.toast_string(MediaPlaySingleActivity.this, collectAddBeanfail.getMsg());
				}
			
				break;
			case HANDLER_HIDE:
				if (mScrollLayout!=null) {
					 
					mScrollLayout.setVisibility(View.GONE);
					mSoundLayout.setVisibility(View.GONE);
				}				
				break;
			// Shows a toast when the album could not be parsed or its total is empty or "0".
			// Otherwise it opens the album's first episode in MediaPlayActivity through
			// toCheckVideoHistory and stores that episode's share URL.
			case SHIPINJISIGN:
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				if(pointVideo == null){
					UCNTVUtils.showToast(MediaPlaySingleActivity.this, R.string.not_pro, getResources().getAssets());
					break;
				}
				if (TextUtils.isEmpty(pointVideo.getTotal())) {
					UCNTVUtils.showToast(MediaPlaySingleActivity.this, R.string.not_pro, getResources().getAssets());
					break;
				}
				if (Integer.parseInt(pointVideo.getTotal()) != 0) {
	
					Log.e("PlayInfo", "pointVideo="+pointVideo.toString());
					Intent intent = new Intent(MediaPlaySingleActivity.this, MediaPlayActivity.class);
					VideoInfo videoInfo = new VideoInfo();	
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointVideo.getVideoList().get(0)
							.getVideoTitle());
					videoInfo.setVid(pointVideo.getVideoList().get(0)
							.getVideoPlayID());
					videoInfo.setChannelId(pointVideo
							.getVideoList().get(0).getVideoID());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					
					intent.putExtra("videoItem", pointVideo);
					intent.putExtra("shareTitle",
							pointVideo.getVideoList().get(0).getVideoTitle());
					intent.putExtra("shareUrl",
							pointVideo.getVideoList().get(0).getShareUrl());
					intent.putExtra("shareImgUrl",
							pointVideo.getVideoList().get(0).getVideoImage());	
					intent.putExtra("newshareurl", pointVideo.getVideoList().get(0).getShareUrl());
					//视频分享
					Editor edit = sp.edit();
					edit.putString("shareadd", pointVideo.getVideoList().get(0).getShareUrl());
					edit.commit();
					
					
					intent.putExtra("tab", "0");

					toCheckVideoHistory(pointVideo.getVideoList().get(0).getVideoPlayID(), intent);
										
				} else {
					UCNTVUtils.showToast(MediaPlaySingleActivity.this, R.string.not_pro, getResources().getAssets());
				}			
				break;
			// Abandons the ads. With the list cleared and mAdIndex at 0, againPlay finds no next
			// ad (0 < 0 is false) and, as 0 equals size 0, switches to the main video.
			case HANDLER_END_TIME:
				if (mNeedPlayAds) {
					if (mAdBeans!=null) {
						mAdBeans.clear();
					}
					
					if (mAdTimeText!=null) {
						mAdTimeText.close();
					}
					mAdIndex=0;
					againPlay();
				}
				if (mVideoView!=null) {
					mVideoView.setOnTouchListener(null);
				}
				break;
				
			 
			// Case 104 carries the stream info fetched by playDlan; a non-empty HLS URL is handed
			// to ControllerActivity.
			case 104:
				if (msg.obj!=null&&msg.obj instanceof Dembo) {
					Dembo dembo=(Dembo) msg.obj;
					if (!TextUtils.isEmpty(dembo.getHls_url())) {
						Intent intentPlay =new Intent(MediaPlaySingleActivity.this, ControllerActivity.class);
						intentPlay.putExtra(Constant.VODSEREXTR, dembo.getHls_url());		
						startActivity(intentPlay);
						
					}
				}
				break;
		
			case AIRPLAY_HANDLER:		
				if (msg.obj!=null&&msg.obj instanceof Dembo) {
					Dembo dembo=(Dembo) msg.obj;
					if (!TextUtils.isEmpty(dembo.getHls_url())) {
						try {
							URL url =new URL(dembo.getHls_url());
						
							// Rebuilds the URL from protocol, host, port, path and query, which
							// drops any fragment, before sending it to the chosen receiver and
							// opening AirplayActivity. Failures show a short toast.
							url = new URL(url.getProtocol(),url.getHost(),url.getPort(),url.getPath()+"?"+url.getQuery());
							
							clientService.playVideo(url, serviceInfo);
							
							Intent intent = new Intent(MediaPlaySingleActivity.this,AirplayActivity.class);
							startActivity(intent);
						
						} catch (Exception e) {
							Toast.makeText(MediaPlaySingleActivity.this, "播放错误", Toast.LENGTH_SHORT).show();
							Log.e("PlayDebug",e.getMessage());
							e.printStackTrace();
						}	
					}
				}
				break;
			}// end switch
		}
	};
	
	/**
	 * With a user id, the saved position from the server goes into the intent's "position" extra
	 * before the target starts; without one, "0" means start from the beginning. In both cases
	 * this activity finishes once the target starts.
	 */
	public void toCheckVideoHistory(String vid,final Intent intent){
	
		String user_id=CommomUtils.getUserId(this);
		if (user_id!=null) {
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread =new CheckPlayHistoryPostionThread(new ThreadCallback() {
				
				@Override
				public void callBack(String callback) {
					intent.putExtra("position", callback);
				
					startActivity(intent);
					MediaPlaySingleActivity.this.finish();	
				}
			});
			checkPlayHistoryPostionThread.execute(user_id,vid);
		}else {
			intent.putExtra("position", "0");
			startActivity(intent);
			this.finish();	
		}
	
	}
	
	/**
	 * Plays the next queued ad in the same fragment and advances mAdIndex. With three ads, init
	 * played index 0, two completions play 1 and 2, and the next call returns false at mAdIndex 3.
	 */
	private boolean checkIfPlayAds(){
		if (mNeedPlayAds&&mAdBeans!=null&&mAdIndex<mAdBeans.size()) {
			
			AdBean adBean=mAdBeans.get(mAdIndex);
			mAdIndex++;
			mVideoInfo=new VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle());
			mVideoInfo.setVid(adBean.getVideoid());				
			mVideoInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(mVideoInfo.getTitle()));
			
			mpFrag.playVideo(mVideoInfo);					
			return true;
		}
		return false;
	}
	
	/**
	 * Runs after each completion. When mAdIndex equals the list size, the ads are over: the index
	 * moves past the end, ad mode and the touch block end, and the main video plays. When the main
	 * video ends, the completion view shows and historypostion becomes -1.
	 */
	private void againPlay(){
		if (checkIfPlayAds()) {
			return;
		}
		
		if (mNeedPlayAds&&mHasAds) {
			if (mAdBeans==null) {
				return;
			}
			if (mAdIndex==mAdBeans.size()) {
				mAdIndex++;
				mIsPlayingAds=false;
				if (mVideoView!=null) {
					mVideoView.setOnTouchListener(null);
				}
				if (mVideoAfterAds==null) {					
					playError();
					
					return;
				}				
				playVideo(mVideoAfterAds);
				return;			
			}
		}
	
		
		onPlayComplete();
		historypostion=-1;
		
		
	}
	
	/**
	 * Ends an earlier main-video session, then starts a new one for vInfo. From againPlay,
	 * mIsPlayingAds is already false, so the main video gets a new session. The video is replaced
	 * in the existing fragment.
	 */
	private void playVideo(VideoInfo vInfo) {
		if(vodPlay != null && !mIsPlayingAds){
			vodPlay.onStateChanged("stopped");	
			vodPlay.endPlay();
		}
				
		if (!mIsPlayingAds) {
			resetVodPlay(vInfo);
		}	
		if (vodPlay!=null) {
			vodPlay.beginPerparing();
		}
		
		if (mpFrag!=null) {
			vInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(vInfo.getTitle()));
			mpFrag.playVideo(vInfo);			
		}
	}


	/**
	 * Main-video position in milliseconds, saved in onPause and posted from onDestroy. Once set to
	 * -1 after completion it stays -1, because onPause only overwrites other values.
	 */
	private long historypostion;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		System.out.println("onConfigurationChanged");
		Configuration cf = this.getResources().getConfiguration();
		int ori = cf.orientation;
		// In landscape the bottom panel is hidden, and the controller's finish button is wired on
		// every change to landscape. The cast button is wired on the first change only.
		if (ori == cf.ORIENTATION_LANDSCAPE) {
			
			System.out.println("竖屏");
			botomLayout.setVisibility(View.GONE);		
			if (mpFrag!=null&&mpFrag.getMediaController()!=null) {
				if (mpFrag.getMediaController().getControllerView() != null) {
					View backbtn = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_finish);
					backbtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							MediaPlaySingleActivity.this.finish();
						}
					});

				}
				
				if (isFirstConfigue) {
					View dlanView=mpFrag.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);
					isFirstConfigue=false;
					dlanView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(),
									DLNAService.class);
							mDevices=DLNAContainer.getInstance().getDevices();
							startService(intent);
							final List<Object> data = new ArrayList<Object>();
							final Map<String,Object> map=new HashMap<String,Object>();
							// Merges devices into one map keyed by name, with receivers found by
							// mDNS added after the DLNA devices, so a receiver with the same name
							// as a DLNA device replaces it. Receivers stored twice by serviceAdded
							// and serviceResolved collapse into one entry this way.
							for (Device object : mDevices) {
								map.put(object.getFriendlyName(), object);
							}	
							for (ServiceInfo object : mAirPlayDevices) {
								map.put(object.getName(), object);
							}	
							final Set<String> set=map.keySet();
							for (String key : set) {
								data.add(map.get(key));
							}

							if (map.size()<=0) {
								Toast.makeText(MediaPlaySingleActivity.this, "设备未找到", Toast.LENGTH_SHORT).show();
							}else {
								mDeviceAdapter = new DlanAirplayDeviceAdapter(MediaPlaySingleActivity.this,data);
								View view = View.inflate(MediaPlaySingleActivity.this,
										R.layout.dlna_dialog_view, null);
								dlanListView = (ListView) view
										.findViewById(R.id.dlan_dialog_list);
								dlanListView.setAdapter(mDeviceAdapter);
								TextView tvTitle = (TextView) view
										.findViewById(R.id.dlna_list_title);
								dlanLodingPro = (ImageView) view
										.findViewById(R.id.dlan_prog_img);
								tvTitle.setText("توۋەندىكى ئۈسكۈنىلەر تىپىلدى");
								if (data.size() == 0) {
									dlanListView.setVisibility(View.INVISIBLE);
									dlanLodingPro.setVisibility(View.VISIBLE);
									Drawable drawable = dlanLodingPro.getBackground();
									if (drawable instanceof AnimationDrawable) {
										AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
										animationDrawable.start();
									}
								} else {
									dlanListView.setVisibility(View.VISIBLE);
									dlanLodingPro.setVisibility(View.INVISIBLE);
								}

								final Dialog dialog = new Dialog(MediaPlaySingleActivity.this,
										R.style.transparent_dialog);
								dialog.setContentView(view);
								dialog.setCanceledOnTouchOutside(true);
								dialog.show();
								// A DLNA device becomes the selected device and playDlan runs; a
								// receiver becomes serviceInfo and playAirplay runs. Both close
								// the dialog first.
								mDeviceAdapter.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {

									@Override
									public void onItemClick(String key) {
										Object object = map.get(key);
										if (object instanceof Device) {
											dialog.dismiss();
											DLNAContainer.getInstance().setSelectedDevice((Device) object);
											playDlan();
										}else if (object instanceof ServiceInfo) {
											dialog.dismiss();
											serviceInfo = (ServiceInfo) object;
											playAirplay();
										}
									
									}
								});
								DLNAContainer.getInstance().setDeviceChangeListener(MediaPlaySingleActivity.this);

							}
						}
					});
				}

			}
		
		}else {
			botomLayout.setVisibility(View.VISIBLE);	
		}

	}

	public void getVideoUrl(){
		if (isConnected()) {	
			Thread thread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					String string=HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr+mVideoAfterAds.getVid());
					if (string!=null) {
						Dembo dembo=JsonTools.getVodUrl(string);
						if (dembo!=null) {
							Message message=Message.obtain();
							message.obj=dembo;
							message.what=104;
							handler.sendMessage(message);
						}
					}
				}
			});
			thread.start();
		}else {
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToastALB(MediaPlaySingleActivity.this, R.string.not_content_wei, getResources().getAssets());
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(MediaPlaySingleActivity.this, R.string.not_content_ha, getResources().getAssets());
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			  UCNTVUtils.showToast(MediaPlaySingleActivity.this, R.string.not_content_la, getResources().getAssets());
	        }
		}
	}

	
	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);			
	}
	
	
	/**
	 * Shows the animated loader while DLNA lists no devices; otherwise shows the list and stops
	 * the animation if it is one-shot or running. The adapter is then refreshed.
	 */
	private void refreshDlanList() {
		if (DLNAContainer.getInstance().getDevices().size() == 0) {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);
				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.start();
				}
			}

		} else {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);
				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					if (animationDrawable.isOneShot()
							|| animationDrawable.isRunning()) {
						animationDrawable.stop();
						dlanLodingPro.setVisibility(View.GONE);
					}
				}
			}
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in landscape returns to portrait and consumes the key. Other keys, and back in
		// portrait, go to the fragment's volume handling and then to default handling, which
		// finishes the activity on back.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && mpFrag!=null&&!mpFrag.isPortraitScreen()){
			mpFrag.setPortrait();
			return true;
		}else{
			if(mpFrag!=null){
				mpFrag.onKeyDownVolume(keyCode, event) ;
			}
			return super.onKeyDown(keyCode, event);
		}
	}




	@Override
	protected void onResume() {
		super.onResume();
		if (mpFrag == null) return; // playError: the player was never set up
		isOnPause=false;
		if (mpFrag!=null&&mpFrag.getMediaController()!=null&&mpFrag.getMediaController().getControllerView()!=null) {
	       
			progressTimeCurrent=(TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_current);
			progressTimeEnd=(TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_end);
		}
		onShareBackgroundView.setVisibility(View.GONE);	

		if(vodPlay != null){
			vodPlay.onStateChanged("playing");
			vodPlay.setVisibility(true);		
		}
		if (mCanShare) {
			mAdTimeText.start();
		}	
		new Thread(){
			@Override
			public void run() {
				initImagePath();
			}
		}.start();

		checkNeedRever();
		bottomShareClick();
	//视频分享	
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.contains(".shtml")) {
			myshare = shareadd;
			Message message = Message.obtain();
			message.what = MESSAGE_OPENSHARP_MENU;
			handler.sendMessage(message);
		} else {
			if (shareadd.contains("channel=")) {
				new Thread() {
					public void run() {
						liveString = HttpApi.sendDataByHttpClientGet(shareadd);
						Message message = Message.obtain();
						message.what = MESSAGE_OPENSHARP_MENU;
						handler.sendMessage(message);
					};
				}.start();
			} else {
				new Thread() {
					public void run() {
						oneString = HttpApi
								.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
						Message message = Message.obtain();
						message.what = MESSAGE_OPENSHARP_MENU;
						handler.sendMessage(message);
					}

				}.start();
			}
		}		
	}


	private String shareadd;
	
	private void setOnBuffering() {
		if(mVideoView != null){

			mVideoView
					.setOnBufferingUpdateListener(new PlayListener.OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
							if(!mIsPlayingAds&&vodPlay != null){
							vodPlay.onStateChanged("buffering");
							}
						}

						@Override
						public void onBufferingUpdate(CntvPlayer arg0, int arg1) {
							if(!mIsPlayingAds&&vodPlay != null){
							vodPlay.onStateChanged("buffering");
							}
						}
					});
		}
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		if (mpFrag == null) return; // playError: the player was never set up
		 
		mpFrag.onPause();
		if (!mIsPlayingAds) {
			if (historypostion!=-1) {
				historypostion=mVideoView.getCurrentPosition();
			} 
			if(vodPlay != null){
				vodPlay.onStateChanged("paused");
				vodPlay.setVisibility(false);
			}
		}    
		mAdTimeText.stop();
	}
	
	


	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The fragment is restarted explicitly here, and in doSomethingOnScreenOn after the screen
		// turns on.
		if (mpFrag == null) return; // playError: the player was never set up
	
		mpFrag.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mpFrag == null) return; // playError: the player was never set up
		mpFrag.onStop();
		if(!mIsPlayingAds&&vodPlay != null){
			vodPlay.onStateChanged("stopped");
		}
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		// Ends screen observation and the analytics event, posts the last position and ends the
		// tracker session for the main video. It releases the multicast lock and stops discovery
		// and the receiver client, and clears references.
		if (mpFrag == null) return; // playError: the player was never set up
		mScreenObserver.stopScreenStateUpdate();
		MobileAppTracker.endEvent(eventID, MediaPlaySingleActivity.this);
		if(videoItem != null){
			videoItem.getVideoList().clear();
			videoItem = null;
		}
		if (!mIsPlayingAds) {
		
			setHistoryPostion(historypostion);
			if (vodPlay!=null) {
				vodPlay.endPlay();
				vodPlay=null;
				iVodInfoProvider=null;
			}
			
		}			
		if(lock != null){		
			lock.release();
		}
		if(jmdns != null){
			// Closing JmDNS does network I/O, so it runs on a separate thread, and its errors are
			// ignored.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					if(jmdns != null){
						try {
							jmdns.removeServiceListener(SERVICE_TYPE,MediaPlaySingleActivity.this);
							jmdns.close();
						} catch (Exception e) {
						
						}
					}
				}
			}).start();
		}
		if(clientService != null){
			clientService.shutdown();
		}
		mVideoInfo=null;
		channelId=null;
		channelUrl=null;
		recomUrl=null;
		mRecomInfoAdapter=null;
		llChannel=null;
		ll_bottom_view=null;
		ll_top_view=null;
		viewpager=null;
		listview_bottom=null;
		left_relative_text=null;
		right_relative_text=null;
		videoItem=null;
		vTracker=null;
		gsVideoInfo=null;
		iVodInfoProvider=null;
		botomLayout=null;
		mLeftButton=null;
		mRightButton=null;
		fb=null;
		shoushiLeft=null;
		shoushiRight=null;
		myListListAdapter=null;
		mMessageIndicator=null;
		mAdTimeText=null;
		mAdBeans=null;
		mVideoAfterAds=null;
		mDialogComplete=null;
	
	}
	
	private void parserShare() {
		//视频分享
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.endsWith(".shtml")) {
			myshare=shareadd;
			Message message = Message.obtain();
			message.what = MESSAGE_OPENSHARP_MENU;
			handler.sendMessage(message);
		} else {
			if (shareadd.contains("channel=")) {
				new Thread() {
					public void run() {
						liveString = HttpApi.sendDataByHttpClientGet(shareadd);
						Message message = Message.obtain();
						message.what = MESSAGE_OPENSHARP_MENU;
						handler.sendMessage(message);
					};
				}.start();
			} else {
				new Thread() {
					public void run() {
						oneString = HttpApi
								.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
						Message message = Message.obtain();
						message.what = MESSAGE_OPENSHARP_MENU;
						handler.sendMessage(message);
					}					 				
				}.start();
				
			}
		}
	}
	//将西游的分享地址解析成标准地址
	public void praseXiyouShareUrl() {
		if (!shaString.equals("error")) {
			if(getIntent().getBooleanExtra("xiyou", false)){
				if (!shaString.endsWith("html")) {
					shaString = "http://uy.video-portal.example/xiyou/video/index.shtml?url=v-"+shaString+".html";
					Log.i("PlayLog", "shar:"+shaString);
				}
			}
		}
		
	}

	@Override
	public void serviceAdded(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		handler.post(new Runnable() {
			public void run() {
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1000L);
			}
		});

	}

	@Override
	public void serviceRemoved(ServiceEvent event) {
		mAirPlayDevices.remove(event.getInfo());
	}

	@Override
	public void serviceResolved(ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
	}
	
	/**
	 * Fetches the main video's stream info on a worker thread and posts it as message 104. Offline
	 * shows a toast only for the three known language codes.
	 */
	public void playDlan() {
		if (isConnected()) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					String string = HttpApi
							.sendDataByHttpClientGet(Constant.vodMediaUr
									+ mVideoAfterAds.getVid());
					if (string != null) {
						Dembo dembo = JsonTools.getVodUrl(string);
						if (dembo != null) {
							Message message = Message.obtain();
							message.obj = dembo;
							message.what = 104;
							handler.sendMessage(message);
						}
					}
				}
			});
			thread.start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_la, getResources().getAssets());
			}
		}
	}

	/**
	 * Same lookup as playDlan, but the result goes to AIRPLAY_HANDLER, which sends it to
	 * serviceInfo.
	 */
	public void playAirplay() {
		if (isConnected()) {
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					String string = HttpApi
							.sendDataByHttpClientGet(Constant.vodMediaUr
									+ mVideoAfterAds.getVid());
					if (string != null) {
						Dembo dembo = JsonTools.getVodUrl(string);
						if (dembo != null) {
							Message message = Message.obtain();
							message.obj = dembo;
							message.what = AIRPLAY_HANDLER;
							handler.sendMessage(message);
						}
					}
				}
			});
			thread.start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlaySingleActivity.this,
						R.string.not_content_la, getResources().getAssets());
			}
		}
	}	
}
