/*
 * Plays an on-demand video episode inside an embedded player fragment. When ads match the incoming
 * channel type, it first plays that queue of ad clips, then moves through the episode list as each
 * item completes. The handler is the main-thread meeting point: background threads, the ad
 * watchdog and the tracker's position provider post share links, stream URLs, favorite results and
 * timeouts to it. Shared fields carry playback state: mAdIndex and mIsPlayingAds for the ad queue,
 * mVideoInfo for what is playing, mVideoAfterAds for what follows the ads and playPosition for the
 * episode. onPlayStart, onPlayComplete, againPlay and the list clicks read and update these in
 * turn. When init ends in playError, mpFrag stays null and onStart, onResume, onPause, onRestart,
 * onStop and onDestroy return at once.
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
import android.content.res.Configuration;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.DlanAirplayDeviceAdapter;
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
import com.gridsum.videotracker.entity.VideoInfo;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.cybergarage.upnp.Device;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         点播播放界面
 * 
 */
@SuppressLint("ValidFragment")
public class MediaPlayActivity extends BaseActivity implements
		DLNAContainer.DeviceChangeListener, ServiceListener {


	/**
	 * Cleared on the first landscape change, so the cast button listener is attached once; the
	 * finish button on the controller is rewired on every landscape change.
	 */
	private boolean isFirstConfigue=true;
	/**
	 * DLNA devices copied from DLNAContainer in init and copied again each time the cast picker
	 * opens.
	 */
	List<Device> mDevices;
	/****** AirTest ******/
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	/**
	 * Acquired in init and released in onDestroy; Android drops multicast packets on Wi-Fi unless
	 * such a lock is held, and the mDNS discovery of receivers depends on those packets.
	 */
	private WifiManager.MulticastLock lock;
	/**
	 * Created on a background thread in init; stays null when no non-loopback IPv4 address is
	 * found or creation throws, which is why onDestroy checks it before closing.
	 */
	private JmDNS jmdns;
	private InetAddress deviceAddress;
	/**
	 * Filled from the JmDNS callbacks; serviceAdded and serviceResolved both add, so one receiver
	 * can appear more than once until the cast picker merges entries by name.
	 */
	private List<ServiceInfo> mAirPlayDevices;
	private AirPlayClientService clientService;
	private SharedPreferences prefs;
	/**
	 * Local HTTP server started in init on the "ServerPort" preference of the "DroidPlay" file, or
	 * port 9999 when that preference is unset.
	 */
	private HttpServer http;

	/**
	 * Index of the current episode in videoItem's list; againPlay increments it before its range
	 * check, so after the last episode it can equal the list size, a case onDestroy handles.
	 */
	private int playPosition;// 点播当前位置
	private String channelId;// 栏目id
	public RightRecomInfoAdapter mRecomInfoAdapter;
	private String recomUrl;// 相关视频URL
	private String channelUrl;// 频道URL
	private LinearLayout llChannel;
	private LinearLayout ll_bottom_view;
	private LinearLayout ll_top_view;
	private ViewPager viewpager;
	private GridView gridview_bottom;// 集列表[网格的]
	private ListView listview_bottom;// 集列表[列表的]

	private TextView left_relative_text;
	private TextView right_relative_text;
	private PointVideoItem videoItem;

	private IVodInfoProvider iVodInfoProvider;

	private RelativeLayout botomLayout;
	private MediaPlayFragment mpFrag;
	private TextView mLeftButton;
	private TextView mRightButton;
	private SelfFinalBitmap fb;
	private TextView shoushiLeft;
	private TextView shoushiRight;

	public static String TEST_IMAGE;
	private static final String FILE_NAME = "";

	/**
	 * Set when the "shareadd" preference holds a page link (".shtml"); handler case 63 prefers it
	 * over the two fetched lookup results below.
	 */
	private String myshare = "";// 网址
	private String shareadd;// 存放网址
	private String oneString = "";
	private String liveString = "";
	private String shaString;// 用来分享的链接

	/**
	 * Becomes true on the first onPlayStart and gates sharing from the top button, favorite
	 * clicks, history-position uploads and restarting the ad countdown in onResume.
	 */
	private boolean mCanShare;

	private GestureDetector gestureDetector;

	private LoadingDialog lodingLayout;
	private ImageView mCheckAds;   //查看广告View

	private View mMessageIndicator;

	private ListViewAdapter myListListAdapter;

	/**
	 * Episode whose progress is uploaded when switching; setCurrentPostAndCheckNextPosition reads
	 * it, then moves it to the newly chosen episode.
	 */
	private int lastPlayPositon;

	private static final int MESSAGE_INDICATOR_NUM = 2;

	/**
	 * Countdown over the summed ad durations; started when an ad starts playing and stopped on
	 * pause, screen-off and completion.
	 */
	private AdTimerText mAdTimeText;

	private boolean mIsFirstOnStart = true;

	/**
	 * Ads chosen for this session in init; HANDLER_END_TIME clears it when the first ad does not
	 * start before the watchdog ends.
	 */
	private List<AdBean> mAdBeans;

	/**
	 * Whether an ad queue existed at start; againPlay only checks for the end of the queue when it
	 * is true.
	 */
	private boolean mHasAds = true;

	/**
	 * True while an ad clip is in the player; tracker reporting, history uploads, touch gestures
	 * and the share target all branch on it.
	 */
	private boolean mIsPlayingAds;

	private boolean mNeedPlayAds = true;

	/**
	 * Set by checkNeedRever from the app language; when true the right top button goes back and
	 * the left one shares, otherwise the reverse.
	 */
	private boolean mNeedRever;

	/**
	 * mVideoInfo is what the player is given; mVideoAfterAds holds the intent's main video,
	 * replaced when the user picks an episode while ads run.
	 */
	private cn.ixtato.player.entity.VideoInfo mVideoAfterAds, mVideoInfo;

	/**
	 * Index of the next ad to take, incremented each time one is taken; once the queue ends
	 * againPlay pushes it to size + 1 so later completions skip the end-of-ads branch.
	 */
	private int mAdIndex;

	private View mDialogComplete;

	/**
	 * Lets the end-of-list dialog appear at most once; only onPlayComplete sets it and nothing
	 * resets it.
	 */
	private boolean mHasMediaComplete;

	private AudioManager mAudioManager = null;

	/**
	 * Music-stream volume in system steps, 0 to MaxSound, read by refreshVolume and changed by the
	 * vertical drag in onScroll.
	 */
	private int currentVolume = 0;

	int CurrentSound;
	int MaxSound;

	LinearLayout mSoundLayout;
	LinearLayout mScrollLayout;

	ProgressBar mSoundBar;
	ImageView mScrollImage;
	TextView mScrollCurrent, mScrollDuration;

	VideoView mVideoView;

	private String mTab = "0";

	private VodPlay vodPlay;

	private String userName;
	private String userId;
	private static final int HANDLER_HIDE = 1111;
	private static final int HANDLER_END_TIME = 1112;
	private static final int HANDLER_COLLECT_SUCCESS = 3333;
	private static final int HANDLER_COLLECT_FAILED = 4444;
	private TextView mCollButton;
	private View onShareBackgroundView;
	private VideoTracker vTracker;
	private VideoInfo gsVideoInfo;

	/**
	 * Passed to ClickTimer; if the timer ends before the first ad reports onPlayStart, the whole
	 * ad queue is dropped.
	 */
	int mAdNoResponseTime = 7;

	String serviceKey;

	private static final int REFRESHDLANADAPTER=101;
	/**
	 * Set together with itemPlayPosition when a history lookup returns after an episode switch;
	 * onPlayStart consumes the pair to seek to the stored position once.
	 */
	private boolean firstSeekto;
	/**
	 * Resume position in seconds, as text, from the history lookup; "0" when the user is not
	 * logged in, meaning no seek.
	 */
	private String itemPlayPosition;
	/**
	 * "true", "false" or null while the favorite state is still unknown; the favorite button
	 * refuses to act while it is null.
	 */
	private String isCollectVideo = null;
	/**
	 * Server id of the favorite record, taken from the state query or the add reply; cancelling a
	 * favorite needs it.
	 */
	private String collect_id;
	
	private Animation collectAnimation;
	TimeHelper timeHelper;

	/**
	 * Cleared after the first real-content onPlayStart so the post-ad history entry and seek run
	 * only once.
	 */
	private boolean isFirstPlayAfterAds = true;
	/**
	 * "nullClick" means no episode was clicked during ads; null means a click is waiting for its
	 * history lookup; any other value is the resume position in seconds.
	 */
	private String itemPlayPositonAfterAd = "nullClick";
	VodMetaInfo vodMetaInfo;
	
	private ScreenObserver mScreenObserver;
	
	/**
	 * Last known position in milliseconds, stored in onPause and uploaded in onDestroy; after the
	 * last episode ends it is set to -1, and onPause then stops overwriting it.
	 */
	private long historypostion;
	private boolean isOnPause;
	private int eventID;
	
	TextView progressTimeCurrent;
	TextView progressTimeEnd;
	
	private static final int AIRPLAY_HANDLER=233;
	/**
	 * Direction codes that onFling passes to doResult; only RIGHT and LEFT reach a case there,
	 * while UP and DOWN fall to default.
	 */
	private final int RIGHT=0;
	private final int LEFT=1;
	private final int UP=111;
	private final int DOWN=222;

	/**
	 * Runs on the main thread; background threads, the ad timer and the tracker's position
	 * provider post here so that view and player work happens on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESHDLANADAPTER:
				refreshDlanList();
				break;
			case 10:
				try{
				// Message 10 is posted by the tracker's getPosition, so the controller's current
				// and end time labels follow each position read; the labels are null until
				// onResume finds them, and the catch swallows any failure.
				progressTimeCurrent.setText(timeHelper.getMillTimeToWest(mVideoView.getCurrentPosition()));
				progressTimeEnd.setText(timeHelper.getMillTimeToWest(mVideoView.getDuration()));
				}catch(Exception e){
					
				}
				break;
			case 104:
				// Message 104 carries the parsed stream info from getVideoUrl or playDlan; only a
				// non-empty HLS URL opens ControllerActivity, which receives it under
				// Constant.VODSEREXTR.
				if (msg.obj != null) {
					if (msg.obj instanceof Dembo) {
						Dembo object = (Dembo) msg.obj;
						if (!TextUtils.isEmpty(object.getHls_url())) {

							Intent intent = new Intent(MediaPlayActivity.this,ControllerActivity.class);				
							intent.putExtra(Constant.VODSEREXTR, object.getHls_url());
							startActivity(intent);
						}
					}
				}
				break;
			case AIRPLAY_HANDLER:
				if (msg.obj != null) {
					if (msg.obj instanceof Dembo) {
						Dembo object = (Dembo) msg.obj;
						if (!TextUtils.isEmpty(object.getHls_url())) {
							
							try {
								URL httpUrl =new URL(object.getHls_url());
								// Rebuilds the URL from protocol, host, port, path and query only,
								// so any user-info or fragment part of the HLS URL is left out;
								// serviceInfo is the receiver picked in the cast dialog.
								httpUrl=new URL(httpUrl.getProtocol(),httpUrl.getHost(),httpUrl.getPort(),httpUrl.getPath()+"?"+httpUrl.getQuery());
								clientService.playVideo(httpUrl, serviceInfo);
								Intent intent=new Intent(MediaPlayActivity.this,AirplayActivity.class);
								startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(MediaPlayActivity.this, "播放错误",
										0).show();
								e.printStackTrace();
							}
							
						}
					}
				}
				break;
			// Picks the share link in priority order: a page link in myshare; then, when the
			// lookup text oneString is non-empty, the stored "shareadd" value, or "error" if that
			// value is empty; then the "hls2" field under "hls_url" in the live response, or
			// "error" when parsing fails.
			case 63:
				if (!"".equals(myshare)) {
					shaString = myshare;
				} else if (!"".equals(oneString)) {
					shaString = sp.getString("shareadd", "");
					if ("".equals(shaString)) {
						shaString = "error";
					}
				} else if (!"".equals(liveString)) {
					try {
						JSONObject json = new JSONObject(liveString);

						JSONObject object = json.getJSONObject("hls_url");
						shaString = object.getString("hls2");
					} catch (Exception e) {
						e.printStackTrace();
						shaString = "error";
					}
				}
				break;
			// Posted 1000 ms after a touch ends, so the seek preview and volume bar stay on screen
			// briefly before hiding.
			case HANDLER_HIDE:
				if (mScrollLayout != null) {
					mScrollLayout.setVisibility(View.GONE);
					mSoundLayout.setVisibility(View.GONE);
				}
				break;
			// Sent when ClickTimer ends before the first ad starts. The list is emptied and
			// mAdIndex reset to 0, so in againPlay checkIfPlayAds finds nothing, 0 equals the
			// size, and play goes straight to mVideoAfterAds.
			case HANDLER_END_TIME:
				if (mNeedPlayAds) {
					if (mAdBeans != null) mAdBeans.clear();
					mAdIndex = 0;
					if (mAdTimeText != null) mAdTimeText.close();
					if (mVideoView != null) mVideoView.setOnTouchListener(null);
					againPlay();
				}
				break;
			case HANDLER_COLLECT_SUCCESS:
				// The add request ran through ThreadPools; ending it and re-enabling the button
				// lets the next click start a new one, and collect_id is kept for a later cancel.
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				isCollectVideo = "true";
				CollectAddBean collectAddBean = (CollectAddBean) msg.obj;
				mCollButton
						.setBackgroundResource(R.drawable.media_collect_check);
				CommomUtils.toast_string(
						MediaPlayActivity.this,
						LanguageSwitchUtil
								.getInstance()
								.getSwithString(
										getResources().getString(
												R.string.collect_success)));
				collect_id = collectAddBean.getCollect_id();
				break;
			case HANDLER_COLLECT_FAILED:
				// Failure only re-enables the button and shows the server message when one is
				// present; isCollectVideo keeps its previous value.
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				CollectAddBean collectAddBeanfail = (CollectAddBean) msg.obj;
				if(collectAddBeanfail.getMsg()!=null)
				   CommomUtils.toast_string(MediaPlayActivity.this, collectAddBeanfail.getMsg());
				break;
			}
		}
	};

	/**
	 * 分享用的图片路径：缓存目录下与当前视频图片同名的文件
	 */
	private void initImagePath() {
		// Gives a fixed cache directory path joined with the file name from the current episode's
		// image URL, e.g. ".../pic/ep3.jpg" gives cache path + "/ep3.jpg". Any failure, such as no
		// videoItem, an index out of range or a URL without "/", leaves TEST_IMAGE null, and
		// shareContent then omits the image. Runs from shareContent and, on a background thread,
		// from onResume.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath();
			}
			String img = videoItem.getVideoList().get(playPosition).getVideoImage();
			TEST_IMAGE = "/data/data/com.cn.garreren/cache" + img.substring(img.lastIndexOf("/"), img.length());
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Language is read before init because findViews calls bottomShareClick, which reads
	 * mNeedRever; the bottom layout starts hidden in landscape; the tracker's static device fields
	 * are set before init creates any VodPlay.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.media_play_layout1);
		checkNeedRever();
		ShareSDK.initSDK(this);
		fb = SelfFinalBitmap.create(this);
		botomLayout = (RelativeLayout) findViewById(R.id.media_play_botom_layout);
		
		int screentState=ScreenOrient(this);
		if (screentState == 0) {
			
			botomLayout.setVisibility(View.GONE);
		} else {
			
			botomLayout.setVisibility(View.VISIBLE);

		}

		vTracker = VideoTracker.getInstance("YOUR_GVD_ID", "YOUR_GSD_ID", this);

		VideoTracker.setChip("android" + Build.VERSION.RELEASE);

		VideoTracker.setMfrs(Build.MODEL);

		VideoTracker.setDevice("android");
		init();
	}

	/**
	 * Returns 0 for landscape and 1 for portrait, the values getRequestedOrientation uses for
	 * those two orientations. Any other request, such as unspecified (-1) or sensor, is resolved
	 * from the display size: 1080 wide by 1920 high gives 1.
	 */
	private int ScreenOrient(Activity activity) {
		int orient = activity.getRequestedOrientation();
		// 未指定横竖屏时按显示宽高判断：0 横屏，1 竖屏
		if (orient != 0 && orient != 1) {
			if (displayWidth < displayHeight) {
				orient = 1;
			} else {
				orient = 0;
			}
		}
		return orient;
	}

	/**
	 * Sets up casting (AirPlay client with empty callbacks, multicast lock, JmDNS on a background
	 * thread, local HTTP server), builds the ad queue, then starts either with the first ad or
	 * with the intent's video. Views and the player are built last and only when mVideoInfo is
	 * non-null; otherwise playError shows and nothing else is built.
	 */
	private void init(){
		collectAnimation = AnimationUtils.loadAnimation(MediaPlayActivity.this, R.anim.collect_detail_anim);
		mAirPlayDevices=new ArrayList<ServiceInfo> ();
		clientService=new AirPlayClientService(new AirPlayClientCallback() {
			
			@Override
			public void onStopVideoSuccess() {
			}
			
			@Override
			public void onStopVideoError(String message) {
			}
			
			@Override
			public void onPutImageSuccess(File file) {
			}
			
			@Override
			public void onPutImageError(File file, String message) {
			}
			
			@Override
			public void onPlayVideoSuccess(URL videoUrl) {
			}
			
			@Override
			public void onPlayVideoError(URL videoUrl, String message) {
			}
		});
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		lock = wifi.createMulticastLock("JmDNSLock");
		lock.setReferenceCounted(true);
		lock.acquire();
		// JmDNS creation does network I/O, so it runs off the main thread; any failure is
		// swallowed and jmdns stays null.
		Thread thread = new Thread() {
			public void run() {
				try {
				deviceAddress = getWifiInetAddress();
				if (deviceAddress != null) {
					jmdns = JmDNS.create(deviceAddress);
					
					jmdns.addServiceListener(SERVICE_TYPE,MediaPlayActivity.this);
					}
				} catch (Exception ioe) {
				}
			}
		};
		thread.start();
		
		prefs = getSharedPreferences("DroidPlay", 0);
		http = new HttpServer();
		http.startServer(prefs.getInt("ServerPort", 9999));
		
		mDevices = DLNAContainer.getInstance().getDevices();		

		int adTime = 0;
		mAdBeans = new ArrayList<AdBean>();
		List<AdBean> adbBeans = App.getAdBeanList();
		
		// With a "channelType" extra, an ad is kept when any comma-separated entry of its adarea
		// equals that type; an ad that lists the type twice is queued twice. Without the extra,
		// every ad from App is queued.
		if(getIntent().getStringExtra("channelType")!=null){
			Log.i("MediaPlay", "channelType=="+getIntent().getStringExtra("channelType"));
			if(adbBeans!=null&&adbBeans.size()>0){
				for(int i=0;i<adbBeans.size();i++){
					AdBean adbBean = adbBeans.get(i);
					String adarea = adbBean.getAdarea();
					if(adarea!=null){
					String[] str = adarea.split(",");
					if(str.length>0){
						for(int j=0;j<str.length;j++){
							if(str[j].equals(getIntent().getStringExtra("channelType"))){
								mAdBeans.add(adbBean);
							}
						}
					}
					}
				}
				
			}
			
		}else{
			mAdBeans.addAll(App.getAdBeanList());
		}
		
			// Created in both cases but started only when ads are queued; onPlayStart stops and
			// releases it on the first start of anything.
			clickTimer = new ClickTimer(mAdNoResponseTime);
			clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {

				@Override
				public void onTimeEnd() {
					handler.sendEmptyMessage(HANDLER_END_TIME);
				}
			});
			// No ads: play the intent's video directly and create its tracker session now;
			// addPlayer then creates it again for the same video.
			if (!mNeedPlayAds || mAdBeans == null || mAdBeans.size() <= 0) { // 不需要播放广告，直接播放视频
				mHasAds = false;
				mVideoInfo = (cn.ixtato.player.entity.VideoInfo) getIntent()
						.getSerializableExtra( cn.ixtato.player.entity.VideoInfo.class.getName());
				resetVodPlay(mVideoInfo);
			} else {
				// The first ad is taken here, so mAdIndex is 1 while it plays and checkIfPlayAds
				// supplies the rest. adTime sums every ad's duration: 15 and 30 give 45, and the
				// countdown is set to 44 below. Integer.parseInt throws on a non-numeric duration.
				mHasAds = true;
				AdBean item = mAdBeans.get(mAdIndex);
				mAdIndex++;
				mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
				mVideoInfo.setPort(true);
				mVideoInfo.setFlag(100);
				mVideoInfo.setTitle(item.getTitle());
				mVideoInfo.setVid(item.getVideoid());
				mIsPlayingAds = true;
				for (int i = 0; i < mAdBeans.size(); i++) {
					AdBean adb = (AdBean) mAdBeans.get(i);
					String time = adb.getDuration();
					adTime += Integer.parseInt(time);
				}
				clickTimer.start();
			}
			mTab = getIntent().getStringExtra("tab");
			if (mTab == null) {
				mTab = "0";
			}
			// Holds the intent's video even when no ads run; FragmentA uses its id to find the
			// starting episode in the list.
			mVideoAfterAds = (cn.ixtato.player.entity.VideoInfo) getIntent()
					.getSerializableExtra( cn.ixtato.player.entity.VideoInfo.class.getName());

			// Order matters: findViews creates mAdTimeText, which setTime uses, and addPlayer
			// creates mpFrag, which shareLintener needs.
			if (mVideoInfo == null) {
				playError();
			} else {
				findViews();
				setListener();
				getPlayInfo();
				mAdTimeText.setTime(adTime - 1);
				addPlayer();
				shareLintener();
			}
	}
	
	
/**
 * Duration is converted from milliseconds to whole seconds, e.g. 2,700,000 ms gives 2700; bitrate
 * and frame rate are reported as 0 and fixed. Without a video, fragment or video view it returns
 * early and leaves the previous vodMetaInfo in place.
 */
private void setMetaInfoData(cn.ixtato.player.entity.VideoInfo vInfo){
	if(vInfo==null||mpFrag==null||mVideoView==null)return;
	vodMetaInfo = new VodMetaInfo();
	long  duration=mVideoView.getDuration()/1000L;
	vodMetaInfo.videoDuration=duration;
	vodMetaInfo.setBitrateKbps(0);
	vodMetaInfo.setFramesPerSecond(0);
	vodMetaInfo.setIsBitrateChangeable(false);
}	

	/**
	 * Only "lading" and "slf" turn the button swap off; "alb" and any other language code turn it
	 * on.
	 */
	private void checkNeedRever() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = true;
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = false;
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = false;
		} else {
			mNeedRever = true;
		}
	}

	/**
	 * The fragment's own share action goes through the same shareContent path as the top bar
	 * button, but without the mCanShare check.
	 */
	private void shareLintener() {
		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {
			@Override
			public void onShare(cn.ixtato.player.entity.VideoInfo videoInfo) {
				shareContent();
			}
		});
	}

	/**
	 * Watchdog for the first ad start, created in init; null once any playback has started.
	 */
	ClickTimer clickTimer;

	/**
	 * Any touch hides the end-of-list dialog. Gestures are handled only when the touch lies within
	 * the play area's height and no ad is playing, so ads cannot be seeked by dragging. Returns
	 * false until addPlayer has found the play area.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDialogComplete.setVisibility(View.GONE);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);
			break;
		default:
			break;

		}
		if (lineLayout == null) return false;
		if (event.getY() < lineLayout.getHeight() && !mIsPlayingAds) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return false;
		}
	}
	
	/**@param action RIGHT / LEFT 时按水平滑动距离快进或快退*/
	public void doResult(int action,MotionEvent e1,MotionEvent e2){
		//滑动的距离
		double x = e2.getX()-e1.getX();
		// One pixel of horizontal travel is worth 100 ms, clamped to one minute each way: 250 px
		// gives +25,000 ms, and 800 px hits the 60,000 ms cap. The vertical term changes
		// currentVolume but does not apply it to the stream; MaxSound/2 uses integer division, so
		// 15 gives 7.
		double changeTime=x*100;
		if(changeTime>60000){
			changeTime=60000;
		}
		if(changeTime<-60000){
			changeTime=-60000;
		}
		double position = mVideoView.getCurrentPosition();
		position=position+changeTime;
		
		double y = e1.getY()-e2.getY();
		currentVolume += y/(displayHeight/3)*(MaxSound/2);
		switch (action) {
		
		case RIGHT:
			System.out.println("go right");
			Log.e("error", "....go right....");
			
			// Seeks only when horizontal travel is at least the vertical travel, and clamps the
			// target to the range from 0 to the duration.
			if(Math.abs(x)>=Math.abs(y)){
				if(position<0)position=0;
				if(position>mVideoView.getDuration())position=mVideoView.getDuration();
				mVideoView.seekTo((long)position);
			}
			break;
		case LEFT:
				System.out.println("go right");
				Log.e("error", "....go left.....");
				
				if(Math.abs(x)>=Math.abs(y)){
					if(position<0)position=0;
					if(position>mVideoView.getDuration())position=mVideoView.getDuration();
					mVideoView.seekTo((long)position);
				}
				break;
			
		default:
			break;
		}
	}

	/**
	 * Hands currentVolume to the fragment; does nothing until refreshVolume has obtained the
	 * AudioManager.
	 */
	private void updateVolume() {
		if (mAudioManager != null) {
			mpFrag.setVolume(currentVolume);
		}
	}

	/**
	 * A fling performs the seek; a scroll only previews the target time or adjusts the volume
	 * live.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		// Calls doResult up to twice, once for the vertical direction and once for the horizontal;
		// only the horizontal call can seek.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			if (y > 0) {
				doResult(DOWN, e1, e2);
			} else if (y < 0) {
				doResult(UP, e1, e2);
			}
			if (x > 0) {
				doResult(RIGHT, e1, e2);
			} else if (x < 0) {
				doResult(LEFT, e1, e2);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Distances are measured from the down event, with Y positive for an upward drag. A
			// direction wins only when it leads the other by more than 30 px, so diagonal drags do
			// nothing.
			double Y = e1.getY() - e2.getY();
			double X =  e2.getX() - e1.getX();
			if (Math.abs(X) > Math.abs(Y)) {
				if (Math.abs(X) > Math.abs(Y) + 30) {
					if (X > 0) {
						mScrollImage.setImageResource(R.drawable.media_speed);
					} else {
						mScrollImage.setImageResource(R.drawable.media_backward);
					}
					// The preview uses doResult's 100 ms per pixel, with X capped at 600 px (60
					// s); e.g. 200 px at 10 s shows 30 s, and the result is clamped to the
					// duration.
					if (X > 600) {
						X = 600;
					} else if (X < -600) {
						X = -600;
					}
					if (mVideoView != null) {
						double scroll = X * 100 + mVideoView.getCurrentPosition();
						if (scroll < 0) scroll = 0;
						else if (scroll > mVideoView.getDuration()) scroll = mVideoView.getDuration();
						String currentTime = UCNTVUtils.parseTime2String((long) scroll);
						String duraTime = UCNTVUtils.parseTime2String(mVideoView.getDuration());
						mScrollCurrent.setText(currentTime);
						mScrollDuration.setText(duraTime);
						mSoundLayout.setVisibility(View.GONE);
						mScrollLayout.setVisibility(View.VISIBLE);
					}
				}
			} else if (Math.abs(X) < Math.abs(Y)) {
				if (Math.abs(X) + 30 < Math.abs(Y)) {
					// The bar runs from 0 to displayHeight, as set in addPlayer. On first show it
					// is seeded from the system volume, then moved by a third of the drag. The
					// volume is that fraction of MaxSound: height 960 of 1920 with MaxSound 15
					// gives 7.
					if (mSoundLayout.getVisibility() == View.GONE) {
						refreshVolume();
						mSoundBar.setProgress((int)((currentVolume * 1.0 / MaxSound) * displayHeight));
					}
					int height = (int) (mSoundBar.getProgress() + Y / 3);
					if (height < 0) height = 0;
					if (height > displayHeight) height = displayHeight;
					currentVolume = (int) (height * 1.0 / displayHeight * MaxSound );
					mSoundBar.setProgress(height);
					updateVolume();
					mScrollLayout.setVisibility(View.GONE);
					mSoundLayout.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}
	};
    /**
     * Receiver chosen in the cast dialog; the AIRPLAY_HANDLER case sends the stream to it.
     */
    ServiceInfo serviceInfo;
	private LinearLayout lineLayout;
	/**
	 * Creates the player fragment for mVideoInfo and wires its callbacks, then the volume bar,
	 * gesture detector, analytics event and screen observer. A tracker session starts here only
	 * for real content; after ads, againPlay's playVideo creates one. The transaction is
	 * committed, not executed at once, so the fragment's video view is first read in onStart.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		mVideoInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(
				mVideoInfo.getTitle()));
		if (!mIsPlayingAds) {
            resetVodPlay(mVideoInfo);
            if (vodPlay != null) vodPlay.beginPerparing();
		}
		mpFrag = MediaPlayFragment.newInstance(mVideoInfo);
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {
			// During ads, only starts the countdown. On the first start of real content, with or
			// without ads, it records history and seeks to the stored position. That is the
			// clicked episode's position when one was picked during ads, otherwise the intent's
			// "position". Positions are in seconds, and each seek is delayed 800 ms after start.
			@Override
			public void onPlayStart() {
				if (mNeedPlayAds) {
					if (mIsPlayingAds) {
						mAdTimeText.start();
					} else {
						mAdTimeText.close();
						// 之前播放的是广告,而要播放指定记录的点击影片，则不可以播放MEDIA基本视频，而是要从历史记录播放
						if (isFirstPlayAfterAds) {
							if (itemPlayPositonAfterAd != null&& !itemPlayPositonAfterAd.equals("nullClick")) {
								// 这个只有在point视频点击的could时候，才能进行播放历史记录，才已this的方式，否则播放起始
								addPlayHistory(getIntent().getStringExtra("shareUrl"),videoItem.getVideoList().get(playPosition).getVideoPlayID());
								if (!itemPlayPositonAfterAd.equals("0")) {
									final long p =Long.parseLong(itemPlayPositonAfterAd);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mVideoView.seekTo(p * 1000);
										}
									}, 800);
								}
							} else {
								// 只是播放初始视频,没有进行点击影片
								addPlayHistory(getIntent().getStringExtra("shareUrl"),mVideoAfterAds.getVid());
								if (getIntent().getStringExtra("position")!= null && !getIntent().getStringExtra("position").equals("0")) {
									final long p =Long.parseLong(getIntent().getStringExtra("position"));
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mVideoView.seekTo(p * 1000);
										}
									}, 800);
								}
							}
							isFirstPlayAfterAds = false;
						}
						// 广告播放完成之后，接着的视频播放也要做历史记录的点击事件
						if (itemPlayPosition != null && firstSeekto) {
							addPlayHistory(
									videoItem.getVideoList().get(playPosition).getShareUrl(),
									videoItem.getVideoList().get(lastPlayPositon).getVideoPlayID());
							if (!itemPlayPosition.equals("0")) {
								final long p =Long.parseLong(itemPlayPosition);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mVideoView.seekTo(p * 1000);
									}
								}, 800);
								firstSeekto = false;
							}
						}
					}
				}
				// Any start, ad or not, shows the player responded, so the ad watchdog is stopped
				// and released.
				if (clickTimer != null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer = null;
				}
				mCanShare = true;
				// The duration is known only once playback has started, so tracker preparation
				// ends here with the metadata.
				if(!mIsPlayingAds){
					setMetaInfoData(mVideoInfo);
					if(vodPlay!=null){
						vodPlay.endPerparing(true, vodMetaInfo);
						vodPlay.onStateChanged("playing");
					}
				}
				shoushiLeft.setVisibility(View.GONE);
				shoushiRight.setVisibility(View.GONE);
			}

			@Override
			public void onPlayError(int what, String info) {
				// Only closes tracker preparation as failed for real content; no retry or message
				// is shown here.
				if(!mIsPlayingAds){
					if(vodPlay!=null){
						setMetaInfoData(mVideoInfo);
						vodPlay.endPerparing(false, vodMetaInfo);
					}
				}
			}

			@Override
			public void onPlayComplete() {
				// Ends the analytics event and the countdown, closes the tracker session for real
				// content, then lets againPlay choose the next ad, the main video or the next
				// episode.
				MobileAppTracker.endEvent(eventID, MediaPlayActivity.this);
				mAdTimeText.stop();
				if (vodPlay != null && !mIsPlayingAds) {
					if (vodPlay != null) {
						vodPlay.onStateChanged("stopped");
						vodPlay.endPlay();
					}
				}
				againPlay();
			}

			@Override
			public void onPlayPauseChanged(boolean pause) {
				// Pause and resume are reported to the tracker for real content only.
				if (!mIsPlayingAds && vodPlay != null) {
					if (pause) {
						vodPlay.onStateChanged("paused");
					} else {
						vodPlay.onStateChanged("playing");
					}
				}
			}
		});
		ft.add(R.id.ll_play_area, mpFrag);
		ft.commit();
		// The play area's height bounds touch gestures in onTouchEvent.
		lineLayout = (LinearLayout) findViewById(R.id.ll_play_area);
		refreshVolume();
		// Progress is the volume fraction scaled to screen height: 5 of 15 on a 1920 px screen
		// gives 640.
		if (mSoundBar != null) {
			mSoundBar.setMax(displayHeight);
			mSoundBar.setProgress((int)((currentVolume * 1.0 / MaxSound) * displayHeight));
		}
		gestureDetector = new GestureDetector(MediaPlayActivity.this,onGestureListener);
		
		eventID = MobileAppTracker.beginEvent("点播" + mVideoInfo.getTitle() + "开始", this);
		// The observer pauses and resumes the fragment and ad countdown on screen off and on;
		// onDestroy stops it.
		mScreenObserver = new ScreenObserver(this);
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
	 * Posts a history record only when online and logged in. The page URL comes from the episode
	 * at playPosition, and playtime is Unix seconds, e.g. 1,700,000,000,123 ms gives "1700000000".
	 * A JSON error is printed and the partly built record is still sent.
	 */
	private void addPlayHistory(String shareUrl, String vid) {
		if (!CommomUtils.isConnected(this)) {
			CommomUtils.not_netToast(this);
		} else {
			String user_id = CommomUtils.getUserId(this);
			if (user_id != null) {
				AddHistoryThread addHistoryThread = new AddHistoryThread(new ThreadCallback() {
					@Override
					public void callBack(String result) {
						if (result != null) {
							Log.i("MediaPlay", "addPlayHistory:" + result);
						}
					}
				});
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uid", user_id);
					jsonObject.put("vid", vid);
					jsonObject.put("pageurl", videoItem.getVideoList().get(playPosition).getShareUrl());
					jsonObject.put("playtime",Long.toString(System.currentTimeMillis()/1000));
					String aquireIp = CommomUtils.aquireIp(this);
					jsonObject.put("ip", aquireIp);
					jsonObject.put("clienttype", "2");
					JSONObject jon2 = new JSONObject();
					jon2.put("vsetid", videoItem.getEpisodeid());
					jon2.put("cid", "00");
					jon2.put("category", "1");
					jon2.put("info", videoItem.getEpisodeTitle());
					Log.i("MediaPlay","jon2:" + jon2.toString());
					jsonObject.put("vsetinfo", jon2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				addHistoryThread.execute(jsonObject.toString());
			}
		}
	}

	/**
	 * Uploads a resume position on its own thread, converting milliseconds to whole seconds:
	 * 95,400 gives "95", and the -1 passed for a finished episode gives "0" because long division
	 * truncates toward zero. Skipped offline, before the first playback start and when not logged
	 * in; the response is only logged.
	 */
	public void setHistoryPostion(final String vid,final long currentPosition) {
		if (!CommomUtils.isConnected(this)) {
			CommomUtils.not_netToast(this);
		} else if (mCanShare) {
			final String user_id = CommomUtils.getUserId(this);
			if (user_id != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("uid", user_id);
							jsonObject.put("vid", vid);
							jsonObject.put("position", Long.toString(currentPosition/1000));
							Log.i("MediaPlay","Long.toString(currentPosition):"+ Long.toString(currentPosition));
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("data",URLEncoder.encode(jsonObject.toString(), "UTF-8"));
							params.put("method", "videoformobile.setVideoPosition");
							params.put("client", "8");
							String ret = HttpApi.postOfString("http://history.tv-portal.example/interface/serviceformobile.php",params);
							if (ret != null) {
								Log.i("MediaPlay", "setHistoryPostion ret:" + ret);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}

	/**
	 * On the first start with ads queued, every touch on the video view is consumed, so the ad
	 * cannot be controlled by touch. Seeks report "seeking" for real content, and drags on the
	 * controller are refused. HANDLER_END_TIME and againPlay remove the touch blocker. The
	 * buffering listener is registered again on each start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mpFrag == null) return; // playError: the player was never set up
		mVideoView = mpFrag.getVideoView();
		if (mIsFirstOnStart && mNeedPlayAds && mAdBeans != null
				&& mAdBeans.size() > 0) {
			mVideoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			
			mVideoView.setOnSeekCompleteListener(new PlayListener.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					int currentPosition=mp.getCurrentPosition();
					Log.e("MediaSeek", "seek to" + currentPosition);
					if(!mIsPlayingAds&&vodPlay!=null)
						vodPlay.onStateChanged("seeking");
				}

				@Override
				public void onSeekComplete(CntvPlayer mp) {
					
				}
			});
			mpFrag.getMediaController().setOnDragListener(
					new View.OnDragListener() {
						@Override
						public boolean onDrag(View v, DragEvent event) {
							return false;
						}
					});
		}
		setOnBuffering();
		mIsFirstOnStart = false;
	}

	/**
	 * Builds a new tracker session for vInfo; null leaves the previous vodPlay in place. The
	 * provider reports position in seconds rounded to two decimals, e.g. 83,456 ms gives 83.46. A
	 * read of 0.00, from the start or a failed read, returns the last non-zero value instead. Each
	 * read also posts message 10 to refresh the time labels.
	 */
	private void resetVodPlay(cn.ixtato.player.entity.VideoInfo vInfo) {
		if (vInfo != null) {
			gsVideoInfo = new VideoInfo(vInfo.getChannelId());
			gsVideoInfo.VideoID = vInfo.getVid();
			gsVideoInfo.VideoOriginalName = vInfo.getTitle();
			gsVideoInfo.VideoName = vInfo.getTitle();
			gsVideoInfo.VideoUrl = "http://androidtest.gridsum.com/caption_video.mp4";
			gsVideoInfo.setVideoWebChannel("testChannel/AD");
			gsVideoInfo.setVideoTag("draw/panel");
			gsVideoInfo.extendProperty1 = "Android_" + getVersion();
			gsVideoInfo.Cdn = "p2p";
			iVodInfoProvider = new IVodInfoProvider() {
				double last = 0.0f;

				@Override
				public double getPosition() {
					if (mVideoView == null) {
						return 0.0;
					} else {
						DecimalFormat df = new DecimalFormat("#0.00");
						double temp = 0.0;
						try {
							temp = (double) mVideoView.getCurrentPosition() / 1000d;
						} catch (Exception e) {
						}
						String string = df.format(temp);
						if (string.equals("0.00")) {
							string = df.format(last);
						} else {
							last = temp;
						}
						handler.sendEmptyMessage(10);
						return Double.parseDouble(string);
					}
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
	}

	/**
	 * Reads the music stream's range and level; called before the volume bar is seeded and when
	 * the vertical drag first shows the bar.
	 */
	private void refreshVolume() {
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		MaxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/*
	 * 请求并加载相关推荐
	 */
	private void addRecomFrag() {
		// Builds the recommendation panel from recomUrl, set in getPlayInfo, and hands it to the
		// fragment under key 1.
		UCNTVUtils.myLogD("aaa", "addRecomFrag");
		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);
		mpFrag.addRightInfo(1, mRecomFrag);
	}

	/*
	 * 请求并加载网络数据
	 */
	private void addChanFrag() {
		// Channel panel from channelUrl under key 2; the two selection panels below use keys 4 and
		// 5 with their matching type codes.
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

	/*
	 * 获取相关推荐，相关频道的URL
	 */
	private void getPlayInfo() {
		// Uses the video's channel id, or "cctv6" when it has none. The channel URL comes from the
		// "categoryUrl" extra or a fixed default. The recommendation URL asks for page 1 with up
		// to 100 entries of that channel.
		channelId = mVideoInfo.getChannelId();
		if (channelId == null) channelId = "cctv6";
		channelUrl = getIntent().getStringExtra("categoryUrl");
		if (channelUrl == null) channelUrl = "http://serv.tv-portal.example/json/zhibo/yangshipindao/ysmc/index.json";
		recomUrl = "http://api.tv-portal.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel="
				+ channelId;
	}

	@Override
	protected void initDataSuccess(String url, JSONObject json) {
		super.initDataSuccess(url, json);
	}

	/**
	 * Called from findViews and again on each onResume, so a login made in AccountActivity is
	 * picked up. A nickname of "username", the default, means no login, and userId is only read
	 * for a logged-in user. The favorite state is queried first and sets the button drawable and
	 * isCollectVideo. The click listener then adds or cancels, and the back and share buttons are
	 * wired last.
	 */
	private void bottomShareClick() {
		SharedPreferences spt = getSharedPreferences("user_info", 0);
		if (spt != null) {
			userName = spt.getString("nicknm", "username");
			if (!userName.equals("username")) {
				userId = spt.getString("user_seq_id", null);
			}
		}
		if (userId != null) {
			if (videoItem.getEpisodeid() != null) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("user_id", userId);
				params.put("collect_type", "2");
				params.put("object_id", videoItem.getEpisodeid());
				Log.i("MediaPlay", "call:size" + params.size());
				CollectStateThread collectStateThread = new CollectStateThread(new ThreadCallback() {
					@Override
					public void callBack(String result) {
						if (result != null) {
							try {
								Log.i("MediaPlay", "msg:" + result);
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject != null) {
									String status = jsonObject.getString("status");
									if (status != null) {
										if (status.equals("success")) {
											if (jsonObject.getString("msg")!= null) {
												if (jsonObject.getString("msg").equals("ok")) {
													mCollButton.setBackgroundResource(R.drawable.media_collect_check);
													isCollectVideo = "true";
													collect_id = jsonObject.getString("collect_id");
												} else if (jsonObject.getString("msg").equals("no col")) {
													mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
													isCollectVideo = "false";
												}
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				collectStateThread.execute(params);
			}
		}

		mCollButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No action before playback starts or while offline. Without a login, the click
				// opens the login screen, and while the state is unknown it asks the user to wait.
				// Otherwise the button animates and stays disabled until the add or cancel reply
				// re-enables it.
				if (mCanShare) {
					if (!CommomUtils.isConnected(MediaPlayActivity.this)) {
						CommomUtils.not_netToast(MediaPlayActivity.this);
					} else {
						if (videoItem.getEpisodeid() != null) {
							if (userName == null || userName.equals("username")) {
								CommomUtils.toast_string(MediaPlayActivity.this,LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.login_first)));
								Intent intent = new Intent(MediaPlayActivity.this,AccountActivity.class);
								intent.putExtra("frommediaplay", true);
								startActivity(intent);
							} else {
								if (userId != null) {
									if (isCollectVideo == null) {
										CommomUtils.toast_string(MediaPlayActivity.this,LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.checking_collect_state)));
									} else {
										// 给collect部分加上动画
										mCollButton.startAnimation(collectAnimation);
										mCollButton.setEnabled(false);

										// Adding runs through ThreadPools and reports through
										// HANDLER_COLLECT_SUCCESS or HANDLER_COLLECT_FAILED; it
										// needs the intent's video extra. user_id is sent as a
										// number inside "data" and as text among the params.
										if (isCollectVideo.equals("false")) {
											ThreadPools.startThread(new ThreadPool() {
												@Override
												public void start() {
													if (getIntent().getSerializableExtra(cn.ixtato.player.entity.VideoInfo.class.getName()) != null) {
														JSONObject jsonObject = new JSONObject();
														try {
															jsonObject.put("user_id", Integer.parseInt(userId));
															jsonObject.put("object_id", videoItem.getEpisodeid());
															jsonObject.put("object_title", videoItem.getEpisodeTitle());
															jsonObject.put("collect_type", "2");
															jsonObject.put("source", "2");
															jsonObject.put("product", "7");
															jsonObject.put("object_logo", videoItem.getEpisodePicAdd());
															jsonObject.put("object_url", getIntent().getStringExtra("shareUrl"));
															HashMap<String, String> params = new HashMap<String, String>();
															params.put("user_id", userId);
															params.put("object_id", videoItem.getEpisodeid());
															params.put("object_title", videoItem.getEpisodeTitle());
															params.put("collect_type", "2");
															params.put("source", "2");
															params.put("product", "7");
															params.put("data", jsonObject.toString());
															params.put("object_logo", videoItem.getEpisodePicAdd());
															params.put("object_url", getIntent().getStringExtra("shareUrl"));
															String ret = HttpApi.postOfString("http://col.tv-portal.example/api/addCollection", params);
															if (ret != null) {
																Log.i("MediaPlay", "collect:" + ret);
																CollectAddBean collectAddBean = JsonTools.stringToBean(ret,CollectAddBean.class);
																if (collectAddBean != null) {
																	if (collectAddBean.getStatus().equals("success")) {
																		Message message = Message.obtain();
																		message.what = HANDLER_COLLECT_SUCCESS;
																		message.obj = collectAddBean;
																		handler.sendMessage(message);
																	} else {
																		Message message = Message.obtain();
																		message.what = HANDLER_COLLECT_FAILED;
																		message.obj = collectAddBean;
																		handler.sendMessage(message);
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
										} else {
											// Cancelling needs the collect_id from the state query
											// or the add reply. The button is re-enabled whenever
											// the reply carries a status, and the state flips to
											// "false" only on "success".
											if (collect_id != null) {
												HashMap<String, String> params = new HashMap<String, String>();
												params.put("user_id", userId);
												params.put("collect_type", "2");
												params.put("collect_id", collect_id);
												new CollectCancelThread(new ThreadCallback() {
													@Override
													public void callBack(String result) {
														if (result != null) {
															try {
																JSONObject jsonObject = new JSONObject(result);
																String string = jsonObject.getString("status");
																if (string != null) {
																	mCollButton.setEnabled(true);
																	if (string.equals("success")) {
																		isCollectVideo = "false";
																		mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
																		CommomUtils.toast_string(MediaPlayActivity.this,LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.cacel_collect_success)));
																	}
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													}
												}).execute(params);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
		// mNeedRever decides which top button finishes and which shares; sharing from here waits
		// until playback has started.
		if (mNeedRever) {
			mRightButton.setBackgroundResource(R.drawable.media_back_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_share_selector);
			mRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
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
		} else {
			mRightButton.setBackgroundResource(R.drawable.media_share_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_left_back_selector);
			mLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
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

	/**
	 * Ignored while paused. Title and text come from the current episode, and a share URL of
	 * "error" falls back to the site address. The image path is recomputed by initImagePath and
	 * set only when non-empty. onShareBackgroundView is shown over the player and hidden again in
	 * onResume.
	 */
	private void shareContent() {
		if(isOnPause)return;
		cn.ixtato.player.entity.VideoInfo info = null;
		if (mIsPlayingAds) {
			info = mVideoAfterAds;
		} else {
			info = mVideoInfo;
		}
		System.out.println("分享");
		OnekeyShare oks = new OnekeyShare();
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			oks.setNotification(R.drawable.andriod_icon,getResources().getString(R.string.weiyu_sharing));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			oks.setNotification(R.drawable.andriod_icon,getResources().getString(R.string.lading_sharing));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			oks.setNotification(R.drawable.andriod_icon,getResources().getString(R.string.hayu_sharing));
		} else {
			oks.setNotification(R.drawable.andriod_icon,getResources().getString(R.string.weiyu_sharing));
		}
		oks.setTitle(videoItem.getVideoList().get(playPosition).getVideoTitle());
		shaString = videoItem.getVideoList().get(playPosition).getShareUrl();
		if (shaString.equals("error")) {
			String shareTxt = LanguageSwitchUtil.getInstance().getSwithString(videoItem.getVideoList().get(playPosition).getVideoTitle());
			oks.setText(shareTxt);
			oks.setTitleUrl("http://www.tv-portal.example");
			oks.setUrl("http://www.tv-portal.example");
		} else {
			String shareTxt = LanguageSwitchUtil.getInstance().getSwithString(videoItem.getVideoList().get(playPosition).getVideoTitle()+shaString);
			oks.setText(shareTxt);
			oks.setTitleUrl(shaString);
			oks.setUrl(shaString);
		}
		// 将图片路径传给OnekeyShare设置为分享的图片路径
		initImagePath();
		if(!TextUtils.isEmpty(TEST_IMAGE))
		oks.setImagePath(TEST_IMAGE);
		oks.setSiteUrl("http://www.tv-portal.example");
		oks.setSilent(false);
		oks.disableSSOWhenAuthorize();
		oks.show(this);
		onShareBackgroundView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the views that bottomShareClick uses (mCollButton, videoItem, both top buttons)
	 * before calling it. Gesture hints show only while SPHelper reports first use. The indicator
	 * is half the screen wide, one slot per page, e.g. 1080 gives 540. Episode thumbnails are
	 * requested into the cache directory.
	 */
	private void findViews() {
		llChannel = (LinearLayout) findViewById(R.id.ll_channel_area_test);
		ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
		ll_top_view = (LinearLayout) findViewById(R.id.ll_top_view);
		mSoundLayout = (LinearLayout) findViewById(R.id.media_play_sound);
		mSoundBar = (ProgressBar) findViewById(R.id.media_play_sound_bar);
		mScrollLayout = (LinearLayout) findViewById(R.id.media_play_scroll);
		mScrollImage = (ImageView) findViewById(R.id.media_play_scroll_image);
		mScrollCurrent = (TextView) findViewById(R.id.media_play_scroll_current);
		mScrollDuration = (TextView) findViewById(R.id.media_play_scroll_duration);
		mDialogComplete = findViewById(R.id.media_play_dialog_media_complete);
		mDialogComplete.setVisibility(View.GONE);
		shoushiLeft = (TextView) findViewById(R.id.shoushi_left_view);
		shoushiRight = (TextView) findViewById(R.id.shoushi_right_view);
		mCollButton = (TextView) findViewById(R.id.media_play_collect);
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);

		lodingLayout.setVisibility(View.GONE);// 加载界面
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		SPHelper spHelper = SPHelper.getInstence();
		if (spHelper.isFirstMedia()) {
			shoushiLeft.setVisibility(View.VISIBLE);
			shoushiRight.setVisibility(View.VISIBLE);
			spHelper.hasClickMedia();
		}

		videoItem = (PointVideoItem) getIntent().getSerializableExtra("videoItem");
		mRightButton = (TextView) findViewById(R.id.media_play_back);
		mLeftButton = (TextView) findViewById(R.id.media_play_share);
		bottomShareClick();
		left_relative_text = (MineTextView) findViewById(R.id.left_relative_text);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		right_relative_text = (MineTextView) findViewById(R.id.right_relative_text);

		mMessageIndicator = findViewById(R.id.media_play_message_indicator);
		mMessageIndicator.getLayoutParams().width = displayWidth
				/ MESSAGE_INDICATOR_NUM;
		mMessageIndicator.postInvalidate();
		onShareBackgroundView = findViewById(R.id.media_player_on_share_background);
		setData();
		mAdTimeText = (AdTimerText) findViewById(R.id.media_play_ad_time_text);
		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));
		mCheckAds = (ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);
		// Opens the link of the ad now playing: mAdIndex was incremented when the ad was taken, so
		// the current ad sits at mAdIndex - 1.
		mCheckAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(mAdBeans.get(mAdIndex - 1).getVideoadd());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		if (!mNeedPlayAds) {
			mAdTimeText.close();
		}
		llChannel.setVisibility(View.VISIBLE);

		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_lading);
			right_relative_text.setText(R.string.introduce_lading);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_slf);
			right_relative_text.setText(R.string.introduce_slf);
		} else {
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		}
		if (videoItem != null) {
			for (PointVideoList video : videoItem.getVideoList()) {
			UCNTVUtils.getLoadImage(getCacheDir().getPath(), video.getVideoImage(), new ImageView(this));
			}
		}
		ll_top_view.setVisibility(View.GONE);
		ll_bottom_view.setVisibility(View.VISIBLE);
	}

	/**
	 * Two pages, the episode list (FragmentA) and programme info (FragmentB); the two tab labels
	 * wired in setListener jump between them.
	 */
	private void setData() {
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		try {
			FragmentA fragment1 = new FragmentA(this);
			FragmentB fragment2 = new FragmentB();
			list.add(fragment1);
			list.add(fragment2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ChatAdatper adatper = new ChatAdatper(getSupportFragmentManager(), list);
		viewpager.setAdapter(adatper);
		viewpager.setCurrentItem(0);
		// 添加页卡切换监听器
		viewpager.setOnPageChangeListener(new ViewPagerOnChangeListener());
	}

	/**
	 * Restarts the fragment only if it is visible, and resumes the ad countdown only while an ad
	 * is playing.
	 */
	private void doSomethingOnScreenOn() {
		if(mpFrag.isVisible()){
		mpFrag.onStart();
		if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) mAdTimeText.start();
		}
	}
	
	
	/**
	 * Pauses the fragment and, during ads, freezes the countdown so it does not run while the
	 * screen is off.
	 */
	private void doSomethingOnScreenOff() {
		mpFrag.onPause();
		if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) mAdTimeText.stop();
	}

	private class ViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) { }

		/**
		 * The indicator moves half as far as the page: halfway from page 0 on a 1080 px page gives
		 * an offset of 540 and a margin of 270. Settling on page 1 reports offset 0, and skipping
		 * that update keeps the indicator on its second slot instead of snapping back.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMessageIndicator.getLayoutParams();
			layoutParams.leftMargin = positionOffsetPixels / MESSAGE_INDICATOR_NUM;
			if (position == 1 && positionOffsetPixels == 0) { } else {
				mMessageIndicator.setLayoutParams(layoutParams);
			}
		}

		@Override
		public void onPageSelected(int index) { }
	}

	private void setListener() {
		left_relative_text.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});

		right_relative_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});
	}

	/**
	 * Reports "error_end" to the tracker for real content, then shows a dialog whose button
	 * finishes the activity.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");
		if (!mIsPlayingAds&&vodPlay!=null) vodPlay.onStateChanged("error_end");
		new AlertDialog.Builder(this).setTitle("提示").setMessage("播放错误!").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}).show();
	}
	/**
	 * Landscape hides the bottom layout and hooks the controller's finish and cast buttons;
	 * portrait shows the bottom layout again. Only the first landscape switch wires the cast
	 * button.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("onConfigurationChanged");
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息 
        int ori = mConfiguration.orientation ; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { 
            System.out.println("竖屏"); 
            botomLayout.setVisibility(View.GONE);
            if (mpFrag != null && mpFrag.getMediaController() != null) {
        		if (mpFrag.getMediaController().getControllerView() != null) {
        			View finishView = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_finish);
        			finishView.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					finish();
        				}
        			});
        		}
        		if(isFirstConfigue){
        		View dlanView=mpFrag.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);
        		  isFirstConfigue=false;
        		dlanView.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						// Each open restarts DLNAService and merges DLNA devices and mDNS
						// receivers into one name-keyed map. A receiver listed twice in
						// mAirPlayDevices appears once, and an mDNS name equal to a DLNA name
						// replaces that device. A pick is dispatched by the stored object's type:
						// a Device goes to playDlan, a ServiceInfo to playAirplay.
						Intent intent = new Intent(getApplicationContext(), DLNAService.class);
						mDevices = DLNAContainer.getInstance().getDevices();
						startService(intent);
						final Map<String,Object> map=new HashMap<String, Object>();
						List<Object> devices=new ArrayList<Object>();
						for(Device item:mDevices){
						map.put(item.getFriendlyName(), item);
						}
						for(ServiceInfo item:mAirPlayDevices){
							map.put(item.getName(), item);
						}
						 Set<String> keySet= map.keySet();
						 Iterator<String> iterator= keySet.iterator();
						 while(iterator.hasNext()){
							 String key=iterator.next();
							 devices.add(map.get(key));
						 }
						if(map.size()>0){
						mDeviceAdapter= (new DlanAirplayDeviceAdapter(MediaPlayActivity.this, devices));
						View dialogView=View.inflate(MediaPlayActivity.this, R.layout.dlna_dialog_view, null);
						dlanListView=(ListView)dialogView.findViewById(R.id.dlan_dialog_list);			
						dlanListView.setAdapter(mDeviceAdapter);
						TextView dlnaTitle=(TextView)dialogView.findViewById(R.id.dlna_list_title);			
						dlanLodingPro=(ImageView)dialogView.findViewById(R.id.dlan_prog_img);
						dlnaTitle.setText("\u062a\u06c6\u06cb\u06d5\u0646\u062f\u0649\u0643\u0649 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u0644\u06d5\u0631 \u062a\u06d0\u067e\u0649\u0644\u062f\u0649");
						if (devices.size()==0) {
							dlanListView.setVisibility(View.INVISIBLE);
							dlanLodingPro.setVisibility(View.VISIBLE);
							 Drawable drawable = dlanLodingPro.getBackground();     
						        if (drawable instanceof AnimationDrawable) {     
						            AnimationDrawable a = (AnimationDrawable)drawable;    
						            a.start();  
						}
						}else{
							dlanListView.setVisibility(View.VISIBLE);
							dlanLodingPro.setVisibility(View.INVISIBLE);
						}
						
						final Dialog dialog = new Dialog(MediaPlayActivity.this,R.style.transparent_dialog);
						dialog.setContentView(dialogView);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
						
						mDeviceAdapter.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {
							@Override
							public void onItemClick(String serverName) {
								Object target=map.get(serverName);
								if(target instanceof Device){
									dialog.dismiss();
									DLNAContainer.getInstance().setSelectedDevice((Device)target);
									playDlan();
								}else if(target instanceof ServiceInfo){
									dialog.dismiss();
									serviceInfo=(ServiceInfo) target;
									playAirplay();
								}
							}
						});
						
						// Later device changes arrive through onDeviceChange and refresh this
						// dialog via refreshDlanList.
						DLNAContainer.getInstance().setDeviceChangeListener(MediaPlayActivity.this);
						} else {
							Toast.makeText(MediaPlayActivity.this, "设备未找到",0).show();
						}
				}
			});
        		}
            } 
        }else{
        	botomLayout.setVisibility(View.VISIBLE);
        	
        }
        
   }

	/**
	 * Fetches the stream description for the current vid on a new thread; a parsed result goes to
	 * handler message 104, which opens ControllerActivity. Offline, a toast is shown for the three
	 * known languages and nothing for others.
	 */
	public void getVideoUrl() {
		if (isConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String getJson = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr+mVideoInfo.getVid());
					if (getJson != null) {
						Dembo vodUrl = JsonTools.getVodUrl(getJson);
						if (vodUrl != null) {
							Message msg = Message.obtain();
							msg.obj = vodUrl;
							msg.what = 104;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToastALB(MediaPlayActivity.this,R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_la, getResources().getAssets());
			}
		}
		
	}

	/**
	 * Hands the refresh to the handler's thread so the dialog views are changed on the UI thread.
	 */
	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);
	}


	/**
	 * With no devices the animated spinner replaces the list; otherwise a one-shot or running
	 * animation is stopped and the list shown. Both cases do nothing until the cast dialog has
	 * created its views.
	 */
	private void refreshDlanList() {
		if(DLNAContainer.getInstance().getDevices().size()==0){
			if(dlanLodingPro!=null&&dlanListView!=null){
				dlanLodingPro.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);
				
				 Drawable drawable = dlanLodingPro.getBackground();     
			        if (drawable instanceof AnimationDrawable) {     
			            AnimationDrawable a = (AnimationDrawable)drawable;    
			            a.start();  
			}
		}
		}else{
			if(dlanLodingPro!=null&&dlanListView!=null){
				dlanLodingPro.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);
				
				Drawable drawable = dlanLodingPro.getBackground(); 
				
				   if (drawable instanceof AnimationDrawable) {     
			            AnimationDrawable a = (AnimationDrawable)drawable;
			            
			            if(a.isOneShot()||a.isRunning()){
			            	a.stop();
			            	dlanLodingPro.setVisibility(View.GONE);
			            }
			}
		}
		}
		if (mDeviceAdapter != null) mDeviceAdapter.notifyDataSetChanged();
		
	}


	/**
	 * The first Back in landscape returns to portrait instead of leaving, and a Back in portrait
	 * goes to the default handling. Other keys give the fragment a chance to handle volume first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mpFrag != null && !mpFrag.isPortraitScreen()) {
			result=true;
			mpFrag.setPortrait();
		}else{
			if (mpFrag != null) mpFrag.onKeyDownVolume(keyCode, event);
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
	/**
	 * Episode page. It reads and writes the activity's fields directly, and the context passed by
	 * setData is used to inflate its view.
	 */
	public class FragmentA extends Fragment {
		Context context;

		public FragmentA() {
			
		}

		public FragmentA(Context context) {
			this.context = context;
		}

		private GridViewAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = View.inflate(context, R.layout.fragment1, null);
			timeHelper = TimeHelper.getInstance();
			gridview_bottom = (GridView) view.findViewById(R.id.listview_bottom);
			listview_bottom = (ListView) view.findViewById(R.id.listview_bottom1);
			TrackerLog.logLevel = 0;
			int setPosi = 0;
			String videoPlayID;
			// The starting episode is the one whose id equals mVideoAfterAds, or index 0 when none
			// matches; playPosition and lastPlayPositon both start there. Tab "0" shows the list,
			// "1" the grid, and any other value shows the list without an adapter.
			for(int i=0;i<videoItem.getVideoList().size();i++){
				videoPlayID = videoItem.getVideoList().get(i).getVideoPlayID();
				if(videoPlayID.equals(mVideoAfterAds.getVid())){
					setPosi=i;
					break;
				}
			}
			playPosition = setPosi;
			lastPlayPositon = playPosition;

			if(mTab.equals("0")){
				listview_bottom.setVisibility(View.VISIBLE);
				gridview_bottom.setVisibility(View.GONE);
				myListListAdapter = new ListViewAdapter(setPosi);
				listview_bottom.setAdapter(myListListAdapter);
				listview_bottom.setDivider(null);
				listview_bottom.setCacheColorHint(0);
				listview_bottom.setSelection(setPosi);
				listview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The adapter is rebuilt because its rows are cached with the
							// highlight fixed at creation. During ads the choice only replaces
							// mVideoAfterAds; the history lookup stores its resume position, and
							// the episode plays when the ads end. Outside ads, the old episode's
							// progress is uploaded and the switch starts at once. Both "position"
							// and "shareadd" preferences are written, and parserShare then
							// refreshes the share link.
							itemPlayPositonAfterAd = null;
							final PointVideoList video = videoItem.getVideoList().get(position);
							//标记滑动后的Y轴位置
							int scrollY = listview_bottom.getScrollY();
							//狀態選擇器
							myListListAdapter = new ListViewAdapter(position);
							listview_bottom.setAdapter(myListListAdapter);
							listview_bottom.setSelection(position);
							playPosition = position;
							SharedPreferences.Editor ed = sp.edit();
							ed.putInt("position", position);
							ed.commit();
							if (mpFrag != null) {
								mpFrag.onDestroy();
							}
							mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
							mVideoInfo.setPort(true);
							mVideoInfo.setFlag(100);
							mVideoInfo.setTitle(video.getVideoTitle());
							mVideoInfo.setVid(video.getVideoPlayID());
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("shareadd", video.getVideoPlayID());
							edit.commit();
							String videoPlayID = video.getVideoPlayID();
							if (mIsPlayingAds) {
								mVideoAfterAds = mVideoInfo;
								// 1.广告视频播放才可以进行点击
								// 2.初始化检查播放位置,并且播放检查到的历史位置数据
								if (userId != null) {
									lodingLayout.setVisibility(View.VISIBLE);
									CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
										@Override
										public void callBack(String result) {
											itemPlayPositonAfterAd = result;
											playVideoAfterAdAndItemClick();
											lodingLayout.setVisibility(View.GONE);
										}
									});
									checkPlayHistoryPostionThread.execute(userId,videoPlayID);
								} else {
									itemPlayPositonAfterAd = "0";
									lodingLayout.setVisibility(View.GONE);
								}

							} else {
								lodingLayout.setVisibility(View.VISIBLE);
								setCurrentPostAndCheckNextPosition(position,video,mVideoInfo,false);
							}
							parserShare();

						}
					});
			}else if(mTab.equals("1")){
				gridview_bottom.setVisibility(View.VISIBLE);
				listview_bottom.setVisibility(View.GONE);
				adapter = new GridViewAdapter(setPosi);
				gridview_bottom.setAdapter(adapter);
				gridview_bottom.setCacheColorHint(0);
				gridview_bottom.setSelection(setPosi);
				gridview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Same rules as the list click; here mVideoAfterAds is replaced after
							// the history lookup has been started.
							itemPlayPositonAfterAd = null;
							final PointVideoList video = videoItem.getVideoList().get(position);
							SharedPreferences.Editor ed = sp.edit();
							ed.putInt("position", position);
							ed.commit();
							playPosition = position;
							GridViewAdapter listAdapter = new GridViewAdapter(playPosition);
							gridview_bottom.setAdapter(listAdapter); // gridView
							gridview_bottom.setSelection(playPosition); // 设置了列表显示的位置
							if (mpFrag != null) {
								mpFrag.onDestroy();
							}
							mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
							mVideoInfo.setPort(true);
							mVideoInfo.setFlag(100);
							mVideoInfo.setTitle(video.getVideoTitle());
							mVideoInfo.setVid(video.getVideoPlayID());
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("shareadd", video.getVideoPlayID());
							edit.commit();
							String videoPlayID = video.getVideoPlayID();
							if (mIsPlayingAds) {
								// 1.广告视频播放才可以进行点击
								// 2. 初始化检查播放位置,并且播放检查到的历史位置数据
								if (userId != null) {
									lodingLayout.setVisibility(View.VISIBLE);
									CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
										@Override
										public void callBack(String result) {
											itemPlayPositonAfterAd = result;
											playVideoAfterAdAndItemClick();
											lodingLayout.setVisibility(View.GONE);
										}
									});
									checkPlayHistoryPostionThread.execute(userId,videoPlayID);
								} else {
									itemPlayPositonAfterAd = "0";
									lodingLayout.setVisibility(View.GONE);
								}
								mVideoAfterAds = mVideoInfo;
							} else {
								lodingLayout.setVisibility(View.VISIBLE);
								setCurrentPostAndCheckNextPosition(position,video,mVideoInfo,false);
							}
							parserShare();
						}
					});
			} else {
				listview_bottom.setVisibility(View.VISIBLE);
				gridview_bottom.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Info page: one list row built by MyMessageAdapter from videoItem's fields.
	 */
	@SuppressLint("ValidFragment")
	public class FragmentB extends Fragment {
		@SuppressLint("ValidFragment")
		public FragmentB() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment2, null);
			ListView msgList = (ListView) view.findViewById(R.id.message_pro);
			msgList.setAdapter(new MyMessageAdapter());
			msgList.setCacheColorHint(0);
			msgList.setDivider(null);
			return view;
		}
	}

	/**
	 * isFinish is true when againPlay advances after a natural end, and -1 is then uploaded for
	 * the previous episode; a manual switch uploads the current position. The history lookup for
	 * the new episode then sets itemPlayPosition and firstSeekto and plays, while a logged-out
	 * user starts at "0".
	 */
	private void setCurrentPostAndCheckNextPosition(int position,final PointVideoList video,final cn.ixtato.player.entity.VideoInfo videoInfo,boolean isFinish) {
		if(isFinish){
			setHistoryPostion(videoItem.getVideoList().get(lastPlayPositon).getVideoPlayID(), -1);
		}else{
			setHistoryPostion(videoItem.getVideoList().get(lastPlayPositon).getVideoPlayID(),mVideoView.getCurrentPosition());
		}
		lastPlayPositon = position;
		if (userId != null) {
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
				@Override
				public void callBack(String result) {
					itemPlayPosition = result;
					firstSeekto = true;
					playVideo(videoInfo);
					lodingLayout.setVisibility(View.GONE);
				}
			});
			checkPlayHistoryPostionThread.execute(userId, video.getVideoPlayID());
		} else {
			itemPlayPosition = "0";
			firstSeekto = true;
			playVideo(videoInfo);
			lodingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the next ad only while mAdIndex is below the queue size, advancing the index, and
	 * plays it in the existing fragment; returns whether an ad was started.
	 */
	private boolean checkIfPlayAds() {
		boolean playingAds = false;
		if (mNeedPlayAds && mAdBeans != null
				&& mAdIndex < mAdBeans.size()) {
			AdBean item = mAdBeans.get(mAdIndex);
			mAdIndex++;
			mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(item.getTitle());
			mVideoInfo.setVid(item.getVideoid());
			mVideoInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(mVideoInfo.getTitle()));
			mpFrag.playVideo(mVideoInfo);
			playingAds = true;
		}
		return playingAds;
	}

	/**
	 * With two ads: the first plays with index 1; its completion plays ad 2 (index 2); the next
	 * sees 2 == size, sets index 3 and plays mVideoAfterAds. When the main video completes, 3 is
	 * neither below nor equal to 2, so the episode logic advances. Without an episode list the end
	 * dialog shows.
	 */
	private void againPlay() {
		if (checkIfPlayAds()) { // 继续播放广告
			return;
		}
		if (mNeedPlayAds && mHasAds) {
			if (mAdBeans == null) {
				return;
			}
			if (mAdIndex == mAdBeans.size()) {
				// 逻辑到这一步，广告已经播放完毕
				mAdIndex++;
				mIsPlayingAds = false;
				if (mVideoView != null) {
					mVideoView.setOnTouchListener(null);
				}
				if (mVideoAfterAds == null) {
					playError();
					return;
				}
				mVideoInfo = mVideoAfterAds;
				playVideo(mVideoInfo);
				return;
			}
		}
		if (videoItem == null) {
			onPlayComplete();
		} else {
			mIsPlayingAds = false;
			if(mTab.equals("0")){
				// The list tab advances one episode; past the end it shows the end dialog and
				// stops position saving for onDestroy.
				playPosition++;
				if (playPosition < videoItem.getVideoList().size()) {
					myListListAdapter = new ListViewAdapter(playPosition);
					listview_bottom.setAdapter(myListListAdapter);
					listview_bottom.setSelection(playPosition);
					PointVideoList video = videoItem.getVideoList().get(playPosition);
					SharedPreferences.Editor ed = sp.edit();
					ed.putInt("position", playPosition);
					ed.commit();
					if (mpFrag != null) mpFrag.onDestroy();
					mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
					mVideoInfo.setPort(true);
					mVideoInfo.setFlag(100);
					mVideoInfo.setTitle(video.getVideoTitle());
					mVideoInfo.setVid(video.getVideoPlayID());
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", video.getVideoPlayID());
					edit.commit();
					setCurrentPostAndCheckNextPosition(playPosition,video,mVideoInfo,true);
					parserShare();
				} else {
					onPlayComplete();
					historypostion = -1;//进行记忆初始化，因为播放完了，如果不初始化而播放完最后一集流程就会进行记录，后续又进行播放其他视频就会出错
				}
			}else if(mTab.equals("1")){
				// The grid adapter is rebuilt before the range check, so after the last episode
				// the highlight index equals the size and matches no cell.
				playPosition++;
				GridViewAdapter adapter = new GridViewAdapter(playPosition);
				gridview_bottom.setAdapter(adapter);
				gridview_bottom.setSelection(playPosition);
				if (playPosition < videoItem.getVideoList().size()) {
					PointVideoList video = videoItem.getVideoList().get(playPosition);
					SharedPreferences.Editor ed = sp.edit();
					ed.putInt("position", playPosition);
					ed.commit();
					if (mpFrag != null) mpFrag.onDestroy();
					mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
					mVideoInfo.setPort(true);
					mVideoInfo.setFlag(100);
					mVideoInfo.setTitle(video.getVideoTitle());
					mVideoInfo.setVid(video.getVideoPlayID());
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", video.getVideoPlayID());
					edit.commit();
					setCurrentPostAndCheckNextPosition(playPosition,video,mVideoInfo,true);
					parserShare();
				} else {
					onPlayComplete();
					historypostion = -1;//进行记忆初始化，因为播放完了，如果不初始化而播放完最后一集流程就会进行记录，后续又进行播放其他视频就会出错
				}
			}
		}
	}

	/**
	 * start player
	 * @param vInfo
	 */
	private void playVideo(cn.ixtato.player.entity.VideoInfo vInfo) {
		// Closes the tracker session for the previous real content, opens a new one unless an ad
		// is playing, translates the title and hands the video to the existing fragment.
		if(vodPlay!=null&&!mIsPlayingAds&&vodPlay!=null){
			vodPlay.onStateChanged("stopped");
			vodPlay.endPlay();
		}
		if(!mIsPlayingAds){
			resetVodPlay(vInfo);
		}
		if(vodPlay!=null){
			vodPlay.beginPerparing();
		}
		vInfo.setTitle(LanguageSwitchUtil.getInstance().getSwithString(vInfo.getTitle()));
		mpFrag.playVideo(vInfo);
	}

	/**
	 * Shows the end-of-list dialog once; any touch in onTouchEvent hides it again.
	 */
	private void onPlayComplete() {
		if (mDialogComplete == null
				|| mHasMediaComplete) {
			return;
		}
		mHasMediaComplete = true;
		mDialogComplete.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mpFrag == null) return; // playError: the player was never set up
		// Finds the controller's time labels that message 10 updates. The share overlay is hidden
		// and the tracker told playback is visible. The ad countdown restarts only after playback
		// began, and the language and favorite state are read again.
		isOnPause=false;
		if(mpFrag!=null){
			if(mpFrag.getMediaController()!=null){
			if(mpFrag.getMediaController().getControllerView()!=null){
				progressTimeCurrent=(TextView)mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_current);
				progressTimeEnd=(TextView)mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_end);
			}
		}
		}
		new Thread() {
			public void run() {
				initImagePath();
			};
		}.start();
		
		
		onShareBackgroundView.setVisibility(View.GONE);
		if (vodPlay != null) {
			vodPlay.onStateChanged("playing");
			vodPlay.setVisibility(true);
		}
		if(mCanShare){
			mAdTimeText.start();
		}
		checkNeedRever();
		
		bottomShareClick();

		// Same three-way share-link lookup as parserShare, except that a page link is matched
		// anywhere in the value rather than only at its end; the default "no" goes to the lookup
		// branch.
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.contains(".shtml")) {
			myshare = shareadd;
			android.os.Message msg = android.os.Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) {
			new Thread() {
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);
					android.os.Message msg = android.os.Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		} else {
			new Thread() {
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl
							+ shareadd);
					android.os.Message msg = android.os.Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		}
	}

	/**
	 * 监听播放器缓冲变化的过程
	 */
	private void setOnBuffering() {
		// Buffering is reported to the tracker for real content from both listener variants.
		if (mVideoView != null) {
			mVideoView.setOnBufferingUpdateListener(new PlayListener.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					if(!mIsPlayingAds&&vodPlay!=null)
						vodPlay.onStateChanged("buffering");
				}

				@Override
				public void onBufferingUpdate(CntvPlayer player, int percent) {
					if(!mIsPlayingAds&&vodPlay!=null)
						vodPlay.onStateChanged("buffering");
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mpFrag == null) return; // playError: the player was never set up
		// Stores the position for onDestroy's upload unless it is the -1 left after the last
		// episode, tells the tracker playback paused and hidden, then pauses the fragment.
		isOnPause=true;
		mAdTimeText.stop();
		if(!mIsPlayingAds){
			if(historypostion!=-1){
				historypostion = mVideoView.getCurrentPosition();
			}
			if(vodPlay!=null){
				vodPlay.onStateChanged("paused");
				vodPlay.setVisibility(false);
			}
		}
		mpFrag.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mpFrag == null) return; // playError: the player was never set up
		// The fragment is restarted by hand here, and by doSomethingOnScreenOn when the screen
		// comes back on.
		mpFrag.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mpFrag == null) return; // playError: the player was never set up
		// The tracker is told "stopped" only for real content; the session itself stays open until
		// onDestroy or the next playVideo.
		mpFrag.onStop();
		if(!mIsPlayingAds&&vodPlay!=null){
			vodPlay.onStateChanged("stopped");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Order: the history upload uses playPosition, or the last episode when playPosition ran
		// past the end, before videoItem is cleared below. Networking is torn down next: multicast
		// lock, JmDNS (closed on its own thread), the receiver client, and finally DLNAService.
		if (mpFrag == null) return; // playError: the player was never set up
		mScreenObserver.stopScreenStateUpdate();
		MobileAppTracker.endEvent(eventID, this);//关闭埋点跟踪
		
		if(!mIsPlayingAds){
			if(playPosition<videoItem.getVideoList().size()){
			setHistoryPostion(videoItem.getVideoList().get(playPosition).getVideoPlayID(),historypostion);
			}else{
				setHistoryPostion(videoItem.getVideoList().get(videoItem.getVideoList().size()-1).getVideoPlayID(),historypostion);
			}
			if(vodPlay!=null){
				vodPlay.endPlay();
				vodPlay=null;
				iVodInfoProvider=null;
			}
		}

		if(videoItem!=null){
			videoItem.getVideoList().clear();
			videoItem = null;
		}
		
		if(lock!=null){
			lock.release();
		}
		if(jmdns!=null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (jmdns != null) {
						try {
						jmdns.removeServiceListener(SERVICE_TYPE,MediaPlayActivity.this);
						jmdns.close();
						} catch (Exception exception) {
						}
					}	
				}
			}).start();
		}
		if(clientService!=null){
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
		gridview_bottom=null;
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

		 fb = null;
		 shoushiLeft=null;
		 shoushiRight=null;

		 TEST_IMAGE=null;
		 myListListAdapter=null;

		 mMessageIndicator=null;
		 mAdTimeText=null;
		 mAdBeans=null;
		 mVideoAfterAds=null;
		 mDialogComplete=null;
		 
		 Intent intent=new Intent(getApplicationContext(), DLNAService.class);
		 stopService(intent);
	}

	/**
	 * A "nullClick" value plays mVideoAfterAds. Any other non-null value plays it only once ads
	 * are over; during ads the queue keeps running and againPlay plays it later.
	 */
	private synchronized void playVideoAfterAdAndItemClick() {
		// 判断是否用户点击过实质的影片视频
		if(itemPlayPositonAfterAd!=null&&itemPlayPositonAfterAd.equals("nullClick")){
				playVideo(mVideoAfterAds);
		} 
		if(!mIsPlayingAds&&itemPlayPositonAfterAd!=null){
			playVideo(mVideoAfterAds);
		}
	}

	/**
	 * Caches one view per position and ignores convertView, so a row's highlight is fixed when
	 * first built; moving the highlight means creating a new adapter with the new position.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private HashMap<Integer, View> lmap;
		private int clickTemp = -1;

		public GridViewAdapter(int position) {
			clickTemp = position;
			lmap = new HashMap<Integer, View>();
		}

		@Override
		public int getCount() {
			return videoItem.getVideoList().size();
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			final PointVideoList video = videoItem.getVideoList().get(position);
			ViewHolder1 holder1 = null;
			View view = null;
			if (lmap.get(position) == null) {
				holder1 = new ViewHolder1();
				view = View.inflate(MediaPlayActivity.this,R.layout.listview_bottom, null);
				holder1.tv = (TextView) view.findViewById(R.id.test_demo);
				LinearLayout test_demo_layout = (LinearLayout) view
						.findViewById(R.id.test_demo_layout);
				String data_num = sp.getString("data_num", "");
				if ("PAGE1394592490321728".equals(data_num)) {
					holder1.tv.setText(video.getNum());
				} else {
					holder1.tv.setText(video.getNum());
				}
				if (clickTemp == position) {
					test_demo_layout.setBackgroundResource(R.drawable.grid_back_check);
				} else {
					test_demo_layout.setBackgroundResource(R.drawable.grid_back);
				}
				lmap.put(position, view);
				view.setTag(holder1);
			} else {
				view = lmap.get(position);
				holder1 = (ViewHolder1) view.getTag();
			}
			return view;
		}
	}

	static class ViewHolder {
		MyTextView tv1;
		MyTextView tv2;
	}

	/**
	 * 点播节目单列表
	 */

	private class ListViewAdapter extends BaseAdapter {
		/**
		 * Copies the episode list when built, while getCount reads videoItem's list each time.
		 * Rows are cached per position as in the grid adapter.
		 */
		private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		List<PointVideoList> data = new ArrayList<PointVideoList>();
		private int currentPosition;
		public ListViewAdapter(int currentPosition) {
			if (videoItem != null) {
				data.addAll(videoItem.getVideoList());
			}
			this.currentPosition = currentPosition;
		}

		@Override
		public int getCount() {
			return videoItem == null ? 0 : videoItem.getVideoList().size();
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			PointVideoList video = data.get(position);
			ViewHolder1 holder1 = null;
			View view = null;
			if (lmap.get(position) == null) {
				holder1 = new ViewHolder1();
				view = View.inflate(MediaPlayActivity.this,R.layout.listview_bottom_list, null);
				holder1.tv = (TextView) view.findViewById(R.id.test_demo);
				holder1.leftLayout = (LinearLayout) view
						.findViewById(R.id.left_media_pic_layout);
				holder1.rightLayout = (LinearLayout) view
						.findViewById(R.id.right_media_pic_layout);
				holder1.itemPic = (ImageView) view
						.findViewById(R.id.media_listview_item_pic);
				holder1.rightPic = (ImageView) view
						.findViewById(R.id.right_media_listview_item_pic);
				// Thumbnail boxes are one eighth of the screen wide and (width/16)*3 high: 1080
				// gives 135 by 201, since 1080/16 truncates to 67.
				ViewGroup.LayoutParams leftParams = holder1.leftLayout.getLayoutParams();
				leftParams.width = displayWidth / 8;
				leftParams.height = (displayWidth / 16) * 3;
				ViewGroup.LayoutParams rightParams = holder1.rightLayout
						.getLayoutParams();
				rightParams.width = displayWidth / 8;
				rightParams.height = (displayWidth / 16) * 3;
				
				LinearLayout test_demo_layout = ((LinearLayout) view
						.findViewById(R.id.test_demo_layout));
				
				   if(test_demo_layout!=null){
					  if(currentPosition==position){
						  test_demo_layout.setBackgroundResource(R.drawable.grid_back_check);
					  }else{
						  test_demo_layout.setBackgroundResource(R.drawable.grid_back);
					  }
				   }

				// The thumbnail goes on the right for "alb" and unknown languages, and on the left
				// for "lading" and "slf".
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					holder1.leftLayout.setVisibility(View.GONE);
					holder1.rightLayout.setVisibility(View.VISIBLE);
					fb.display(holder1.rightPic, video.getVideoImage());
					holder1.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					holder1.leftLayout.setVisibility(View.VISIBLE);
					holder1.rightLayout.setVisibility(View.GONE);

					fb.display(holder1.itemPic, video.getVideoImage());
					holder1.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					holder1.leftLayout.setVisibility(View.VISIBLE);
					holder1.rightLayout.setVisibility(View.GONE);

					fb.display(holder1.itemPic, video.getVideoImage());
					holder1.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
				}else {
					holder1.leftLayout.setVisibility(View.GONE);
					holder1.rightLayout.setVisibility(View.VISIBLE);
					fb.display(holder1.rightPic, video.getVideoImage());
					holder1.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				LanguageSwitchUtil.getInstance().setTxtStr(holder1.tv, video.getVideoTitle());
				lmap.put(position, view);
				view.setTag(holder1);
			} else {
				view = lmap.get(position);
				holder1 = (ViewHolder1) view.getTag();
			}
			return view;
		}
	}

	static class ViewHolder1 {
		ImageView itemPic;
		ImageView rightPic;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		TextView tv;
	}

	/**
	 * Shows one info row while videoItem exists. Each of the ten texts gets the label for the
	 * current language plus the field value; other languages leave the texts as inflated.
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
			View view = View.inflate(MediaPlayActivity.this,
					R.layout.message_pro, null);
			MyTextView msg_text1 = (MyTextView) view
					.findViewById(R.id.msg_text1);
			MyTextView msg_text2 = (MyTextView) view
					.findViewById(R.id.msg_text2);
			MyTextView msg_text3 = (MyTextView) view
					.findViewById(R.id.msg_text3);
			MyTextView msg_text4 = (MyTextView) view
					.findViewById(R.id.msg_text4);
			MyTextView msg_text5 = (MyTextView) view
					.findViewById(R.id.msg_text5);
			MyTextView msg_text6 = (MyTextView) view
					.findViewById(R.id.msg_text6);
			MyTextView msg_text7 = (MyTextView) view
					.findViewById(R.id.msg_text7);
			MyTextView msg_text8 = (MyTextView) view
					.findViewById(R.id.msg_text8);
			MyTextView msg_text9 = (MyTextView) view
					.findViewById(R.id.msg_text9);
			MyTextView msg_text10 = (MyTextView) view
					.findViewById(R.id.msg_text10);

			String title_wei = getResources().getString(R.string.title_wei);
			String title_ha = getResources().getString(R.string.title_ha);
			String title_la = getResources().getString(R.string.title_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text1.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text1,title_wei,getIntent().getStringExtra("shareTitle"));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text1, title_ha,
						getIntent().getStringExtra("shareTitle"));
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text1, title_la,
						getIntent().getStringExtra("shareTitle"));
			}

			String episodecount_wei = getResources().getString(
					R.string.episodecount_wei);
			String episodecount_ha = getResources().getString(
					R.string.episodecount_ha);
			String episodecount_la = getResources().getString(
					R.string.episodecount_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text2
						.setTypeface(Typeface.createFromAsset(getResources()
								.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text2, episodecount_wei,
						videoItem.getEpisodecount());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text2, episodecount_ha,
						videoItem.getEpisodecount());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text2, episodecount_la,
						videoItem.getEpisodecount());
			}

			String director_wei = getResources().getString(
					R.string.director_wei);
			String director_ha = getResources()
					.getString(R.string.director_ha);
			String director_la = getResources()
					.getString(R.string.director_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text3
						.setTypeface(Typeface.createFromAsset(getResources()
								.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text3, director_wei,
						videoItem.getDirector());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text3, director_ha, videoItem.getDirector());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text3, director_la, videoItem.getDirector());
			}

			String editor_wei = getResources().getString(R.string.editor_wei);
			String editor_ha = getResources().getString(R.string.editor_ha);
			String editor_la = getResources().getString(R.string.editor_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text4.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text4, editor_wei, videoItem.getEditor());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text4, editor_ha, videoItem.getEditor());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text4, editor_la, videoItem.getEditor());
			}

			String actors_wei = getResources().getString(R.string.actors_wei);
			String actors_ha = getResources().getString(R.string.actors_ha);
			String actors_la = getResources().getString(R.string.actors_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text5.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text5, actors_wei, videoItem.getActors());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text5, actors_ha, videoItem.getActors());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text5, actors_la, videoItem.getActors());
			}

			String presentyear_wei = getResources().getString(
					R.string.presentyear_wei);
			String presentyear_ha = getResources().getString(
					R.string.presentyear_ha);
			String presentyear_la = getResources().getString(
					R.string.presentyear_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text6
						.setTypeface(Typeface.createFromAsset(getResources()
								.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text6, presentyear_wei,
						videoItem.getPresentyear());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text6, presentyear_ha,
						videoItem.getPresentyear());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text6, presentyear_la,
						videoItem.getPresentyear());
			}
			String presentarea_wei = getResources().getString(
					R.string.presentarea_wei);
			String presentarea_ha = getResources().getString(
					R.string.presentarea_ha);
			String presentarea_la = getResources().getString(
					R.string.presentarea_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text7
						.setTypeface(Typeface.createFromAsset(getResources()
								.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text7, presentarea_wei,
						videoItem.getPresentarea());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text7, presentarea_ha,
						videoItem.getPresentarea());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text7, presentarea_la,
						videoItem.getPresentarea());
			}
			String video_album_secondclass_wei = getResources().getString(
					R.string.video_album_secondclass_wei);
			String video_album_secondclass_ha = getResources().getString(
					R.string.video_album_secondclass_la);
			String video_album_secondclass_la = getResources().getString(
					R.string.video_album_secondclass_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text8, video_album_secondclass_wei,
						videoItem.getVideo_album_secondclass());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				msg_text8.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text8, video_album_secondclass_ha,
						videoItem.getVideo_album_secondclass());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text8, video_album_secondclass_la,
						videoItem.getVideo_album_secondclass());
			}

			String languagetype_wei = getResources().getString(
					R.string.languagetype_wei);
			String languagetype_ha = getResources().getString(
					R.string.languagetype_ha);
			String languagetype_la = getResources().getString(
					R.string.languagetype_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text9, languagetype_wei,
						videoItem.getLanguagetype());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				msg_text9.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text9, languagetype_ha,
						videoItem.getLanguagetype());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text9, languagetype_la,
						videoItem.getLanguagetype());
			}

			String description_wei = getResources().getString(
					R.string.description_wei);
			String description_ha = getResources().getString(
					R.string.description_ha);
			String description_la = getResources().getString(
					R.string.description_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text10.setTypeface(Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
				setStringData(msg_text10, description_wei,
						videoItem.getDescription());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text10, description_ha,
						videoItem.getDescription());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text10, description_la,
						videoItem.getDescription());
			}
			return view;
		}

		/**
		 * Shows "label : value", or the label alone when the value is null or empty.
		 */
		private void setStringData(MyTextView tv, String msg, String data) {
			if (TextUtils.isEmpty(data)) {
				LanguageSwitchUtil.getInstance().setTxtStr(tv, msg);
			} else {
				LanguageSwitchUtil.getInstance().setTxtStr(tv, msg + " : " + data);
			}

		}
	}

	/**
	 * 根据 shareadd 的内容获取用来分享的链接
	 */
	private void parserShare() {
		// A value ending in ".shtml" is used directly; one containing "channel=" is fetched as a
		// live description; anything else is appended to Constant.dbVDNurl and fetched. Each path
		// ends in handler message 63, which picks the final link.
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.endsWith(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) {
			new Thread() {
				@Override
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			new Thread() {
				@Override
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl
							+ shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	@Override
	public void serviceAdded(final ServiceEvent event) {
		// The unresolved entry is listed at once, and resolution is requested with a 1000 ms
		// timeout; serviceResolved then adds the resolved entry as well.
		mAirPlayDevices.add(event.getInfo());
		handler.post(new Runnable() {
			public void run() {
					jmdns.requestServiceInfo(event.getType(), event.getName(), 1000L);
			}
		});
	}

	@Override
	public void serviceRemoved(ServiceEvent event) {
		mAirPlayDevices.remove(event.getInfo().getKey());
		
	}

	@Override
	public void serviceResolved(ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		
	}

	
	/**
	 * Called after a DLNA device is stored as selected in DLNAContainer; fetches the stream the
	 * same way as getVideoUrl, and message 104 opens ControllerActivity.
	 */
	public void playDlan() {
		Log.i("mediaplay", "out");
		if (isConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("mediaplay",mVideoInfo.getVid());
					String getJson = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr+mVideoInfo.getVid());
					Log.i("mediaplay", "json");
					if (getJson != null) {
						Dembo vodUrl = JsonTools.getVodUrl(getJson);
						Log.i("mediaplay", String.valueOf(vodUrl));
						if (vodUrl != null) {
							Message msg = Message.obtain();
							msg.obj = vodUrl;
							msg.what = 104;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_la, getResources().getAssets());
			}
		}
		
	}
	/**
	 * Views of the open cast dialog, kept so refreshDlanList can update them; null until the
	 * dialog is first opened.
	 */
	ListView dlanListView;
	DlanAirplayDeviceAdapter mDeviceAdapter;
	private ImageView dlanLodingPro;
	/**
	 * @return the first non-loopback IPv4 address, or null
	 */
	private InetAddress getWifiInetAddress() {
		// Returns the first non-loopback IPv4 address over all interfaces in enumeration order;
		// any exception gives null, and init then skips JmDNS.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress address = enumIpAddr.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Same fetch as playDlan, but the result goes to AIRPLAY_HANDLER, which sends it to
	 * serviceInfo and opens AirplayActivity.
	 */
	public void playAirplay() {
		if (isConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String getJson = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr+mVideoInfo.getVid());
					Log.i("mediaplay", "json");
					if (getJson != null) {
						Dembo vodUrl = JsonTools.getVodUrl(getJson);
						if (vodUrl != null) {
							Message msg = Message.obtain();
							msg.obj = vodUrl;
							msg.what = AIRPLAY_HANDLER;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this, R.string.not_content_la, getResources().getAssets());
			}
		}
	}
	
}
