/*
 * Plays a live channel inside a MediaPlayFragment, optionally preceded by a queue of ads, and
 * surrounds it with a program schedule, volume gestures, collect and share buttons, and casting to
 * DLNA or AirPlay receivers. onCreate reaches init, which picks either the first ad or the
 * channel, then runs findViews, getPlayInfo and addPlayer in that order. Player callbacks then
 * drive againPlay through the remaining ads to mVideoAfterAds. Background threads do the network
 * and discovery work and report back through the single handler by message code, and that handler
 * is where views and the fields shared with those threads get updated. onResume, onPause,
 * onRestart, onStop and onDestroy return early when mpFrag is null, which is the state playError
 * leaves behind.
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
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.cn.garreren.adapter.JieMuAdapter;
import com.cn.garreren.airplay.AirPlayClientCallback;
import com.cn.garreren.airplay.AirPlayClientService;
import com.cn.garreren.airplay.AirplayActivity;
import com.cn.garreren.airplay.HttpServer;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.dlna.ControllerActivity;
import com.cn.garreren.dlna.DLNAContainer;
import com.cn.garreren.dlna.DLNAService;
import com.cn.garreren.dlna.bean.Live;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.AdBean;
import com.cn.garreren.model.CollectAddBean;
import com.cn.garreren.model.JieMuDanModel;
import com.cn.garreren.model.JimuDanChannel;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.myview.AdTimerText;
import com.cn.garreren.myview.LiveSegmentView;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.myview.ScreenObserver;
import com.cn.garreren.onekeyshare.OnekeyShare;
import com.cn.garreren.parser.GsonTools;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.player.ChannelInfoFragment;
import com.cn.garreren.player.RecomInfoFragment;
import com.cn.garreren.player.RightRecomInfoAdapter;
import com.cn.garreren.player.SelectInfoFragment;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.CollectCancelThread;
import com.cn.garreren.thread.CollectStateThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.ClickTimer;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.DateUtil;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.media.VideoView;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * Listens to DLNAContainer for DLNA device changes, but registers for them only once the cast
 * dialog has been opened. It also acts as the JmDNS ServiceListener for AirPlay receivers found by
 * the discovery thread that init starts.
 */
@SuppressLint("ValidFragment") public class MediaPlayLiveActivity extends BaseActivity implements
		DLNAContainer.DeviceChangeListener, ServiceListener {
	/**
	 * Path of the local image attached to shares. initImagePath sets it on a background thread,
	 * and it is null when that path cannot be built, in which case shareContent attaches no image.
	 */
	public static String TEST_IMAGE;
	private static final int HANDLER_HIDE = 2;
	private static final int HANDLER_COLLECT_SUCCESS = 3333;
	private static final int HANDLER_COLLECT_FAILED = 4444;
	/**
	 * Sent by clickTimer when no playback has started before it runs out. onPlayStart stops and
	 * discards the timer, so this only arrives when the first ad never started.
	 */
	private static final int HANDLER_END_TIME = 1112;
	private MediaPlayFragment mpFrag;
	/**
	 * The item currently handed to the player: an ad built from an AdBean while ads run, otherwise
	 * the channel taken from the intent.
	 */
	private VideoInfo videoInfo;
	private String channelId;
	private String channelUrl;
	private String recomUrl;
	private LinearLayout llChannel;
	private LinearLayout ll_top_view;
	private ListView mLiveProjectList;
	/**
	 * Source of the LivePlay tracking sessions created in initNewLivePlay.
	 */
	private VideoTracker vTracker;
	private boolean isOnPause;
	private ILiveInfoProvider iLiveInfoProvider;
	private RelativeLayout botomLayout;
	private TextView mMediaShare, mMediaBack,mCollButton;
	/**
	 * Dates from DateUtil.getDate, indexed by the week bar's segment index and sent as the d
	 * parameter of the schedule request.
	 */
	private String[] dateVals;
	private String liveChannel;
	private View onShareBackgroundView;
	/**
	 * Share address chosen by message 63. The text error makes shareContent fall back to the site
	 * address.
	 */
	private String shaString;
	/**
	 * Stream description passed to every tracking call; setMetaInfoData replaces it only when the
	 * player view already exists.
	 */
	LiveMetaInfo liveMetaInfo = new LiveMetaInfo();
	private AudioManager audioManager = null;
	private int currentVolume = 0;
	/**
	 * Set on the first onPlayStart. Until then the share and collect buttons do nothing, and
	 * onResume restarts the ad countdown only once it is true.
	 */
	private boolean mCanShare;
	private String shareadd;
	/**
	 * Three inputs to message 63, checked in this order: a direct .shtml address, the reply
	 * fetched from Constant.dbVDNurl for any other address, and the reply fetched from an address
	 * containing channel=.
	 */
	private String myshare = "";
	private String oneString = "";
	private String liveString = "";
	private SharedPreferences prefs;
	/**
	 * True for the alb language and for any language not listed in checkNeedRever. It decides
	 * which of the two top buttons acts as back and which as share.
	 */
	private boolean needRever;
	/**
	 * Local HTTP server started in init on the port saved in preferences.
	 */
	private HttpServer http;
	/**
	 * Ads to play before the channel. init filters them by channelType, and they are cleared when
	 * the ad start times out.
	 */
	private List<AdBean> mAdBeans;
	/**
	 * Index of the next ad to play. While an ad is on screen it sits at mAdIndex - 1, which the
	 * check-ads button relies on.
	 */
	private int mAdIndex;
	/**
	 * mAdNoResponseTime is passed to ClickTimer as the limit for the first ad to start.
	 */
	int MaxSound, CurrentSound, mAdNoResponseTime = 7;
	ClickTimer clickTimer;
	private AdTimerText mAdTimeText;
	/**
	 * The channel from the intent, kept apart from videoInfo so that againPlay can switch to it
	 * after the last ad. Collect, share and casting read its title and detail URL.
	 */
	private VideoInfo mVideoAfterAds;

	/**
	 * Stays true until the cast button in the landscape controller has its listener, so later
	 * rotations don't wire it again.
	 */
	private boolean isConfigue = true;

	/**
	 * Created on the main thread and the only route by which background results reach views; each
	 * case below handles one message code.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Hides the volume overlay; onTouchEvent posts this 1000 ms after a finger lifts.
			case HANDLER_HIDE:
				if (MediaPlayLiveActivity.this.mSoundLayout != null) {
					MediaPlayLiveActivity.this.mSoundLayout
							.setVisibility(View.GONE);
				}
				break;

			case 1:
				// program schedule loaded: fill the list and scroll near the current program
				JimuDanChannel jiemuDanChannel = (JimuDanChannel) msg.obj;
				if (jiemuDanChannel != null) {
					JieMuAdapter jieMuAdapter = new JieMuAdapter(
							MediaPlayLiveActivity.this,
							jiemuDanChannel.getProgram());
					mLiveProjectList.setAdapter(jieMuAdapter);
					mLiveProjectList.setSelected(true);
					List<JieMuDanModel> pros = jiemuDanChannel.getProgram();
					int currentPro = 0;
					long currentTime = System.currentTimeMillis();
					// Keeps the last program whose start and end, both in epoch seconds, enclose
					// the current time. Entries with non-numeric times are skipped, and if none
					// match, index 0 stays chosen and the list does not scroll.
					for (int i = 0; i < pros.size(); i++) {
						if (pros.get(i).getSt().matches("\\d+")
								&& pros.get(i).getEt().matches("\\d+")) {
							if (currentTime > Long.parseLong(pros.get(i).getSt()) * 1000
									&& currentTime < Long.parseLong(pros
											.get(i).getEt()) * 1000) {
								currentPro = i;

							}
						}

					}
					// Scrolls only when the current program is past index 2, leaving one earlier
					// program above it. For index 5 the list starts at index 4; for indexes 0 to 2
					// it stays at the top.
					if (currentPro > 2) {
						mLiveProjectList.setSelection(currentPro - 1);
					}
				}

				break;
			case HANDLER_END_TIME:
				// the ad did not start in time: drop the ads and play the program
				if (mNeedPlayAds) {
					if (mAdBeans != null) {
						mAdBeans.clear();
					}
					mAdIndex = 0;
					if (mAdTimeText != null) {
						mAdTimeText.close();
					}
					if (mpFrag != null) {
						if (mpFrag.getVideoView() != null) {
							// Removes the touch blocker that onStart installed for the first ad.
							mpFrag.getVideoView().setOnTouchListener(null);
						}
					}
					againPlay();
				}
				break;
			case 63:
				// resolve the address used for sharing
				if (!"".equals(myshare)) {
					shaString = myshare;
				} else if (!"".equals(oneString)) {
					// For an address fetched from Constant.dbVDNurl only a non-empty reply
					// matters; the address itself is read back from the shareadd preference.
					shaString = sp.getString("shareadd", "");
					if ("".equals(shaString)) {
						shaString = "error";
					}
				} else if (!"".equals(liveString)) {
					// The reply fetched from a channel= address is JSON whose hls_url object
					// supplies hls2; any parse failure maps to error.
					try {
						JSONObject object = new JSONObject(liveString);
						JSONObject object2 = object.getJSONObject("hls_url");
						shaString = object2.getString("hls2");
					} catch (Exception e) {
						e.printStackTrace();
						shaString = "error";
					}
				}
				break;
			// Posted by onDeviceChange whenever DLNAContainer reports a device change.
			case REFRESHDLANADAPTER:
				refreshDlanList();
				break;
			case 104:
				// Message 104 carries a Live from playDlan or getVideoUrl. Its first HDS address
				// is handed to ControllerActivity under Constant.VODSEREXTR; an empty address
				// opens nothing.
				if (msg.obj != null && msg.obj instanceof Live) {
					Live live = (Live) msg.obj;
					if (!TextUtils.isEmpty(live.getHds_url().getHds1())) {

						Intent intent = new Intent(
								MediaPlayLiveActivity.this,
								ControllerActivity.class);
						intent.putExtra(Constant.VODSEREXTR, live.getHds_url().getHds1());
						Log.i("KzLive", "hdslurl"
								+ live.getHds_url().getHds1());
						MediaPlayLiveActivity.this.startActivity(intent);

					}

				}

				break;
			case AIRPLAY_HANDLER:
				// AIRPLAY_HANDLER carries a Live from playAirplay. The first HLS address is
				// rebuilt from protocol, host, port, path and query, sent to the receiver saved in
				// serviceInfo, and then AirplayActivity opens. Any exception shows a toast
				// instead.
				if (msg.obj != null && msg.obj instanceof Live) {
					Live live = (Live) msg.obj;
					if (!TextUtils.isEmpty(live.getHls_url().getHls1())) {

						try {
							URL url = new URL(live.getHls_url().getHls1());
							URL url1 = new URL(url.getProtocol(),
									url.getHost(), url.getPort(),
									url.getPath() + "?" + url.getQuery());

							Log.e("KzAirplay", live.getHds_url().getHds1());
							Log.e("KzAirplay", url1.getPath() + url1.getQuery());
							clientService.playVideo(url1, serviceInfo);
							Intent intent = new Intent(
									MediaPlayLiveActivity.this,
									AirplayActivity.class);
							MediaPlayLiveActivity.this.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(MediaPlayLiveActivity.this, "\u64ad\u653e\u9519\u8bef",
									Toast.LENGTH_SHORT).show();
							Log.e("KzAirplay", e.getMessage());
							e.printStackTrace();

						}
					}

				}

				break;
			case HANDLER_COLLECT_SUCCESS:

				// Posted from the add-collection job on the pool. It ends that job, re-enables the
				// button disabled on click, and stores collect_id, which a later cancel needs.
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				isCollectVideo = "true";
				CollectAddBean collectAddBean = (CollectAddBean) msg.obj;
				mCollButton
						.setBackgroundResource(R.drawable.media_collect_check);
				CommomUtils.toast_string(
						MediaPlayLiveActivity.this,
						LanguageSwitchUtil.getInstance().getSwithString(
								getResources().getString(
										R.string.collect_success)));
				collect_id = collectAddBean.getCollect_id();
				break;
			case HANDLER_COLLECT_FAILED:
				// Ends the pool job and re-enables the button; the server's message is shown when
				// it has one.
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				CollectAddBean collectAddBeanfail = (CollectAddBean) msg.obj;
				if (collectAddBeanfail.getMsg() != null) {
					CommomUtils.toast_string(MediaPlayLiveActivity.this,
							collectAddBeanfail.getMsg());
				}
				break;
			default:
				break;
			}
		}
	};

	public RightRecomInfoAdapter mRecomInfoAdapter;

	/**
	 * Direction codes passed to doResult; doResult does not read its action argument.
	 */
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private final int UP = 111;
	private final int DOWN = 222;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onScroll(MotionEvent touchStart, MotionEvent event,
				float distanceX, float distanceY) {
			// moveY is positive when the finger moved up and moveX when it moved right, both
			// measured from the gesture's first touch.
			double moveY = touchStart.getY() - event.getY();
			double moveX = event.getX() - touchStart.getX();

			// mostly vertical drag changes the volume
			if (Math.abs(moveX) < Math.abs(moveY) - 30) {
				// On the first vertical step of a gesture the bar is resynced to the stream
				// volume, scaled to displayHeight. Volume 6 of 15 on a 1920-pixel screen gives
				// progress 768.
				if (mSoundLayout.getVisibility() == View.GONE) {
					refreshVolume();
					mSoundBar.setProgress((int) ((currentVolume * 1.0 / MaxSound) * displayHeight));
				}
				// Each scroll event adds a third of the total distance dragged since the touch
				// began, clamped to 0..displayHeight. Dragging 90 pixels up from 768 gives 798,
				// and 798 / 1920 * 15 truncates to volume 6.
				int progress = (int) (mSoundBar.getProgress() + (moveY / 3));
				if (progress < 0) {
					progress = 0;
				}
				if (progress > displayHeight) {
					progress = displayHeight;
				}
				currentVolume = (int) (1.0 * progress / displayHeight * MaxSound);
				mSoundBar.setProgress(progress);
				// Pushes the new level to the music stream and to the player.
				updateVolume();
				mSoundLayout.setVisibility(View.VISIBLE);
			} else if (moveX > 0) {
				doResult(RIGHT, touchStart, event);
			} else if (moveX < 0) {
				doResult(LEFT, touchStart, event);
			}

			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// With a threshold of 0 any movement counts, so a diagonal fling calls doResult twice,
			// once per axis.
			float verticalMinDistance = 0;

			float moveX = e2.getX() - e1.getX();
			float moveY = e2.getY() - e1.getY();

			if (moveY > verticalMinDistance) {
				doResult(DOWN, e1, e2);
			} else if (moveY < -verticalMinDistance) {
				doResult(UP, e1, e2);
			}

			if (moveX > verticalMinDistance) {
				doResult(RIGHT, e1, e2);
			} else if (moveX < -verticalMinDistance) {
				doResult(LEFT, e1, e2);
			}

			return true;
		}
	};

	/**
	 * Derives a seek offset of 100 units per horizontal pixel, clamped to plus or minus 60000, so
	 * a 700-pixel drag to the right gives 60000. It also shifts currentVolume by the vertical
	 * distance. Neither value is sent to the player or the audio stream here.
	 */
	public void doResult(final int action, MotionEvent touchStart,
			MotionEvent event) {
		VideoView player = mpFrag.getVideoView();

		double addVal = (event.getX() - touchStart.getX()) * 100;
		if (addVal > 60000) {
			addVal = 60000;
		} else if (addVal < -60000) {
			addVal = -60000;
		}
		// the seek target is computed but not applied
		@SuppressWarnings("unused")
		double moveDouble = player.getCurrentPosition() + addVal;

		double moveY = touchStart.getY() - event.getY();
		// A third of displayHeight moves the volume by MaxSound / 2 in integer division. With 1920
		// pixels and MaxSound 15, a 320-pixel upward drag from 6 gives 6 + 0.5 * 7 = 9.5, which
		// truncates to 9.
		currentVolume = (int) (currentVolume + (moveY / (displayHeight / 3))
				* (MaxSound / 2));
	}

	/**
	 * Does nothing until refreshVolume has fetched audioManager. It sets STREAM_MUSIC with no UI
	 * flags and mirrors the level on the fragment.
	 */
	private void updateVolume() {
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
			mpFrag.setVolume(currentVolume);
		}
	}

	/**
	 * Reads the music stream's range and current level; the volume bar and gestures both scale
	 * against MaxSound.
	 */
	private void refreshVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MaxSound = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private LiveSegmentView live_textview_pro;


	private int eventID;

	/**
	 * Volume overlay and its bar; addPlayer sets the bar's range to 0..displayHeight.
	 */
	LinearLayout mSoundLayout;
	ProgressBar mSoundBar;
	/**
	 * null while the collect state is unknown, then true or false as text. A click while it is
	 * null only shows a checking message.
	 */
	private String isCollectVideo = null;
	/**
	 * Gates the whole ad path; nothing in this class assigns it after its declaration.
	 */
	private boolean mNeedPlayAds = true;
	/**
	 * True while an ad rather than the channel is on the player. Tracking calls and the ad
	 * countdown depend on it.
	 */
	private boolean mIsPlayingAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("zl", "MediaPlayActivity onStart");
		setContentView(R.layout.media_play_live_layout);
		// Runs before init because findViews, reached from init, reads needRever to assign the
		// back and share buttons.
		checkNeedRever();
		ShareSDK.initSDK(this);
		botomLayout = (RelativeLayout) findViewById(R.id.media_play_botom_layout);

		// Decides the bottom bar from the orientation at launch; onConfigurationChanged keeps it
		// in step afterwards.
		int screentState = ScreenOrient(this);

		// the bottom bar is hidden in landscape
		if (screentState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			botomLayout.setVisibility(View.GONE);
		} else
			botomLayout.setVisibility(View.VISIBLE);
		liveChannel = getIntent().getStringExtra("liveChannel");
		// The tracker and its chip, maker and device tags are set before init, whose
		// initNewLivePlay asks vTracker for a LivePlay.
		vTracker = VideoTracker.getInstance("YOUR_GVD_ID",
				"YOUR_GSD_ID", this);
		VideoTracker.setChip("android" + android.os.Build.VERSION.RELEASE);

		VideoTracker.setMfrs(android.os.Build.MODEL);
		VideoTracker.setDevice("android");
		init();
	}

	/**
	 * Replaces livePlay with a new tracking session built from the channel id and title plus fixed
	 * URL, channel, tag and CDN values. Its provider reports 0 frames per second and 0 bitrate. A
	 * null vInfo leaves the previous livePlay in place.
	 */
	public void initNewLivePlay(VideoInfo vInfo) {

		if (vInfo != null) {
			com.gridsum.videotracker.entity.VideoInfo videoInfo = new com.gridsum.videotracker.entity.VideoInfo(
					vInfo.getChannelId());
			videoInfo.VideoOriginalName = vInfo.getTitle();
			videoInfo.VideoName = vInfo.getTitle();
			videoInfo.VideoUrl = "http://androidtest.gridsum.com/caption_video.mp4";
			videoInfo.setVideoWebChannel("testChannel/AD");
			videoInfo.setVideoTag("draw/panel");
			videoInfo.extendProperty1 = "Android_" + getVersion();
			videoInfo.Cdn = "p2p";
			videoInfo.VideoTVChannel = vInfo.getChannelId();
			iLiveInfoProvider = new ILiveInfoProvider() {

				@Override
				public double getFramesPerSecond() {
					return 0;
				}

				@Override
				public double getBitrate() {
					return 0;
				}
			};

			livePlay = vTracker.newLivePlay(videoInfo, iLiveInfoProvider);

		}

	}
	
	

	/**
	 * Returns the requested orientation when it is landscape or portrait. For anything else it
	 * decides from displayWidth and displayHeight, and equal sizes count as landscape.
	 */
	private int ScreenOrient(Activity activity) {
		int orientation = activity.getRequestedOrientation();
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			if (displayWidth < displayHeight) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
		return orientation;
	}

	/**
	 * Sets up AirPlay discovery and the local HTTP server, builds the ad list, then picks what
	 * plays first. With ads, videoInfo becomes the first ad, mIsPlayingAds is set and clickTimer
	 * starts. Otherwise videoInfo is the intent's channel and its tracking session is created now.
	 * A null videoInfo ends in playError, and then neither the views nor the player are set up.
	 */
	private void init() {
		collectAnimation = AnimationUtils.loadAnimation(this,
				R.anim.collect_detail_anim);
		mAirPlayDevices = new ArrayList<ServiceInfo>();
		// Every callback is empty, so AirPlay results are not reported back to the activity.
		clientService = new AirPlayClientService(new AirPlayClientCallback() {

			@Override
			public void onStopVideoSuccess() {

			}

			@Override
			public void onStopVideoError(String reason) {

			}

			@Override
			public void onPutImageSuccess(File file) {

			}

			@Override
			public void onPutImageError(File file, String reason) {

			}

			@Override
			public void onPlayVideoSuccess(URL url) {

			}

			@Override
			public void onPlayVideoError(URL url, String reason) {

			}
		});
		final WifiManager wifi = (WifiManager) getSystemService(android.content.Context.WIFI_SERVICE);
		// The WiFi stack filters multicast packets unless a multicast lock is held, and JmDNS
		// discovery needs them. onDestroy releases this single acquire.
		lock = wifi.createMulticastLock("JmDNSLock");
		lock.setReferenceCounted(true);
		lock.acquire();
		// discover AirPlay devices on the local network
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// If no IPv4 address is found, discovery is skipped, and any failure is
					// swallowed, leaving mAirPlayDevices empty.
					deviceAddress = getWifiInetAddress();
					if (deviceAddress != null) {
						jmdns = JmDNS.create(deviceAddress);
						jmdns.addServiceListener(SERVICE_TYPE,
								MediaPlayLiveActivity.this);
					}
				} catch (Exception e) {
				}
			}
		};
		thread.start();

		
		
		
		prefs = getSharedPreferences("DroidPlay", Context.MODE_PRIVATE);

		// Start the HTTP server
		http = new HttpServer();
		// Uses the ServerPort value from the DroidPlay preferences, or 9999 when none is saved.
		http.startServer(prefs.getInt("ServerPort", 9999));

		UCNTVUtils.getLoadImage(getCacheDir().getPath(),
				getIntent().getStringExtra("shareImgUrl"), new ImageView(this));


		mAdBeans = new ArrayList<AdBean>();

		// with a channel type only the ads for that area are played
		List<AdBean> appAdBeans = App.getAdBeanList();
		if (getIntent().getStringExtra("channelType") != null) {

			Log.i("KzLive",
					"channelType=="
							+ getIntent().getStringExtra("channelType"));
			if (appAdBeans != null && appAdBeans.size() > 0) {

				for (int i = 0; i < appAdBeans.size(); i++) {
					AdBean bean = appAdBeans.get(i);
					
					// adarea is a comma list of channel types. An ad is added once per matching
					// tag, so a type listed twice adds the ad twice; an ad with a null adarea is
					// left out.
					String bean_tag = bean.getAdarea();
					if (bean_tag != null) {
						String[] bean_tags = bean_tag.split(",");

						if (bean_tags.length > 0) {

							for (int j = 0; j < bean_tags.length; j++) {

								if (bean_tags[j].equals(getIntent()
										.getStringExtra("channelType"))) {

									mAdBeans.add(bean);
								}
							}
						}
					}
				}
			}

		} else if (appAdBeans != null) {

			// Without a channelType in the intent, every app ad is queued.
			mAdBeans.addAll(appAdBeans);

		}

		// If playback has not started when this timer ends, HANDLER_END_TIME drops the ads and
		// plays the channel.
		clickTimer = new ClickTimer(mAdNoResponseTime);
		clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {
			@Override
			public void onTimeEnd() {
				handler.sendEmptyMessage(HANDLER_END_TIME);
			}
		});
		// Total length of all queued ads, not only the first, shown by mAdTimeText after
		// findViews. Each duration must be integer text or parseInt throws. Two ads of 15 give 30
		// and setTime(29); with no ads the call is setTime(-1).
		int adTime = 0;
		
		if (mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0) {
			AdBean bean = mAdBeans.get(mAdIndex);
			++mAdIndex;
			videoInfo = new VideoInfo();
			videoInfo.setPort(true);
			videoInfo.setFlag(100);
			videoInfo.setTitle(bean.getTitle());
			videoInfo.setVid(bean.getVideoid());
			mIsPlayingAds = true;
			for (int i = 0; i < mAdBeans.size(); i++) {
				AdBean adBean = mAdBeans.get(i);
				String time = adBean.getDuration();
				adTime += Integer.parseInt(time);
			}
			clickTimer.start();
		} else {
			videoInfo = (VideoInfo) getIntent().getSerializableExtra(
					VideoInfo.class.getName());
			setMetaInfoData(videoInfo);
			initNewLivePlay(videoInfo);
		}
		// Always the intent's channel, even when videoInfo now holds an ad.
		mVideoAfterAds = (VideoInfo) getIntent().getSerializableExtra(
				VideoInfo.class.getName());
		
		
		if (videoInfo == null) {
			playError();
		} else {
			findViews();
			// findViews must run first because it assigns mAdTimeText.
			mAdTimeText.setTime(adTime-1);
			getPlayInfo();
			addPlayer();
			shareLintener();
		}
		
		
		
	}

	/**
	 * Routes the fragment's own share action to shareContent.
	 */
	private void shareLintener() {
		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {
			@Override
			public void onShare(VideoInfo videoInfo) {
				shareContent();
			}
		});
	}
	private LivePlay livePlay;
	
	
	/**
	 * Resets liveMetaInfo to a fixed-rate stream with 0 bitrate and 0 fps, but only when the
	 * fragment and its VideoView exist. Called from init, the fragment is not yet added, so the
	 * field keeps its initial instance.
	 */
	private void setMetaInfoData(VideoInfo vInfo){
		if (vInfo != null) {
			if (mpFrag != null) {
				VideoView video = mpFrag.getVideoView();
				if (video != null) {
					liveMetaInfo = new LiveMetaInfo();
					liveMetaInfo.setBitrateKbps(0);
					liveMetaInfo.setFramesPerSecond(0);
					liveMetaInfo.setIsBitrateChangeable(false);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Adds the fragment for videoInfo to the play area and syncs the volume bar. It routes
	 * play-area touches to the gesture detector, begins the usage event and the tracking session
	 * if one exists, and subscribes to player and screen events.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		mpFrag = MediaPlayFragment.newInstance(videoInfo);
		ft.add(R.id.ll_play_area, mpFrag);
		ft.commit();
		LinearLayout playArea = (LinearLayout) findViewById(R.id.ll_play_area);
		refreshVolume();
		// Starts the bar at the current stream level so the first drag moves from the real volume.
		if (mSoundBar != null) {
			mSoundBar.setMax(displayHeight);
			mSoundBar.setProgress((int) ((currentVolume * 1.0 / MaxSound) * displayHeight));
		}
		gestureDetector = new GestureDetector(this, onGestureListener);
		playArea.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("error", "....touch....do.....");
				return gestureDetector.onTouchEvent(event);
			}
		});
		// The event begun here ends in onPlayComplete for the channel and again in onDestroy.
		eventID = MobileAppTracker.beginEvent("\u70b9\u64ad" + videoInfo.getTitle()
				+ "\u5f00\u59cb", this);
		if (livePlay != null) {
			livePlay.beginPerparing();
			livePlay.onStateChanged("buffering");
		}
		// Callbacks fire for ads and the channel alike. mIsPlayingAds tells them apart, and
		// tracking is reported only for the channel.
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {

			@Override
			public void onPlayStart() {
				// An ad start runs the countdown; the channel start closes it.
				if (mNeedPlayAds) {
					if (mIsPlayingAds) {
						mAdTimeText.start();
					} else {
						mAdTimeText.close();
					}
				}
				// The first start of anything cancels the no-response timeout for good.
				if (clickTimer != null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer = null;
				}
				mCanShare = true;
				if (!mIsPlayingAds && livePlay != null) {
					livePlay.endPerparing(true, liveMetaInfo);
					livePlay.onStateChanged("playing");
				}
			}

			@Override
			public void onPlayError(int errorCode, String errorMsg) {
				if (!mIsPlayingAds && livePlay != null) {
					livePlay.endPerparing(false, liveMetaInfo);
				}
			}

			@Override
			public void onPlayComplete() {
				// The end of an ad moves on through againPlay; the end of the channel closes the
				// usage event and the tracking session.
				mAdTimeText.stop();
				if (mIsPlayingAds) {
					againPlay();
				} else {
					MobileAppTracker.endEvent(eventID, MediaPlayLiveActivity.this);
					if (!mIsPlayingAds && livePlay != null) {
						livePlay.generalEndPerparing(true, liveMetaInfo);
						livePlay.endPlay();
					}
				}
			}

			@Override
			public void onPlayPauseChanged(boolean paused) {
				if (!mIsPlayingAds) {
					if (paused) {
						if (livePlay != null) {
							livePlay.onStateChanged("paused");
						}
					} else if (livePlay != null) {
						livePlay.onStateChanged("playing");
					}
				}
			}
		});
		// Pauses and resumes the player with the screen through doSomethingOnScreenOff and
		// doSomethingOnScreenOn.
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

	private void addRecomFrag() {
		UCNTVUtils.myLogD("aaa", "addRecomFrag");

		// Places a recommendation fragment for recomUrl in the player's right panel under key 1.
		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);

		mpFrag.addRightInfo(1, mRecomFrag);
	}

	private void addChanFrag() {
		UCNTVUtils.myLogD("aaa", "addChanFrag");

		// Places the channel list from channelUrl in the right panel under key 2.
		ChannelInfoFragment mChanFrag = ChannelInfoFragment
				.newInstance(channelUrl);
		mpFrag.addRightInfo(2, mChanFrag);
	}

	private void addSelectEpiFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectEpiFrag");

		// Places a selection fragment under key 4 for a fixed video set id.
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 4);
		mpFrag.addRightInfo(4, mSelectFrag);
	}

	private void addSelectBestFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectBestFrag");

		// Same video set as addSelectEpiFrag, in mode 5 and under key 5.
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 5);
		mpFrag.addRightInfo(5, mSelectFrag);
	}

	private void getPlayInfo() {
		// Falls back to the cctv6 channel id and a default category address when the item or the
		// intent lacks them, and builds recomUrl from the channel id.
		channelId = videoInfo.getChannelId();
		if (channelId == null) {
			channelId = "cctv6";
		}
		channelUrl = getIntent().getStringExtra("categoryUrl");

		if (channelUrl == null) {
			channelUrl = "http://serv.cbox.ixtato.cn/json/zhibo/yangshipindao/ysmc/index.json";
		}

		recomUrl = "http://api.ixtato.cn/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel="
				+ channelId;
	}

	@Override
	protected void initDataSuccess(String url, JSONObject msg) {
		super.initDataSuccess(url, msg);
	}

	// collect, back and share buttons
	private void bottomShareClick() {
		// Reads the login from the user_info preferences, where the nickname username means nobody
		// is logged in. userId is read only for a real nickname and is not cleared otherwise.
		// Called from findViews and again from every onResume, so returning from the login screen
		// refreshes both state and listeners.
		SharedPreferences spt = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		if (spt != null) {
			userName = spt.getString("nicknm", "username");
			if (!userName.equals("username")) {
				userId = spt.getString("user_seq_id", null);
			}

		}

		// a logged-in user: ask whether this channel is already collected
		if (userId != null) {

			// The state query identifies the channel by mVideoAfterAds's detail URL and
			// collect_type.
			HashMap<String, String> call = new HashMap<String, String>();
			call.put("user_id", userId);
			call.put("collect_type", collect_type);
			call.put("object_id", mVideoAfterAds.getDetailUrl());

			Log.i("KzLive", "call:size" + call.size());

			new CollectStateThread(new ThreadCallback() {

				@Override
				public void callBack(String msg) {

					// A msg of ok means collected and carries collect_id, and no col means not
					// collected. Any other reply leaves isCollectVideo null, so clicks keep
					// showing the checking message.
					if (msg != null) {

						try {

							Log.i("KzLive", "msg:" + msg);

							JSONObject json = new JSONObject(msg);
							if (json != null) {
								String status = json.getString("status");
								if (status != null) {
									if (status.equals("success")) {
										if (json.getString("msg") != null) {
											if (json.getString("msg").equals(
													"ok")) {
												mCollButton
														.setBackgroundResource(R.drawable.media_collect_check);
												isCollectVideo = "true";
												collect_id = json
														.getString("collect_id");

											} else if (json.getString("msg")
													.equals("no col")) {
												mCollButton
														.setBackgroundResource(R.drawable.media_collect_normal);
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

			}).execute(call);

		}

		mCollButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicks do nothing before playback has started. Without network a toast appears;
				// without a login the account screen opens with frommediaplay set.
				if (mCanShare) {
					if (!CommomUtils.isConnected(MediaPlayLiveActivity.this)) {
						CommomUtils.not_netToast(MediaPlayLiveActivity.this);
					} else {
						if (userName == null || userName.equals("username")) {
							CommomUtils.toast_string(
									MediaPlayLiveActivity.this,
									LanguageSwitchUtil.getInstance()
											.getSwithString(
													getResources().getString(
															R.string.login_first)));
							Intent intent = new Intent(
									MediaPlayLiveActivity.this,
									AccountActivity.class);
							intent.putExtra("frommediaplay", true);
							startActivity(intent);
						} else {
							if (userId != null) {
								if (isCollectVideo == null) {
									CommomUtils
											.toast_string(
													MediaPlayLiveActivity.this,
													LanguageSwitchUtil
															.getInstance()
															.getSwithString(
																	getResources()
																			.getString(
																					R.string.checking_collect_state)));
								} else {

									// The button stays disabled until an add or cancel reply
									// re-enables it.
									mCollButton
											.startAnimation(collectAnimation);
									mCollButton.setEnabled(false);
									// Adding runs on ThreadPools. userId must parse as an integer
									// for the data body; otherwise the NumberFormatException is
									// caught and nothing is posted.
									if (isCollectVideo.equals("false")) {
										ThreadPools
												.startThread(new ThreadPool() {

													@Override
													public void start() {
														if (getIntent()
																.getSerializableExtra(
																		VideoInfo.class
																				.getName()) != null) {
															// The same fields travel both inside the JSON data
															// body and as separate form fields. source 2 and
															// product 7 are sent as given.
															JSONObject data = new JSONObject();
															try {
																data.put(
																		"user_id",
																		Integer.parseInt(userId));
																data.put(
																		"object_id",
																		mVideoAfterAds
																				.getDetailUrl());
																data.put(
																		"object_title",
																		mVideoAfterAds
																				.getTitle());
																data.put(
																		"collect_type",
																		collect_type);
																data.put(
																		"source",
																		"2");
																data.put(
																		"product",
																		"7");
																data.put(
																		"object_logo",
																		getIntent()
																				.getStringExtra(
																						"shareImgUrl"));
																data.put(
																		"object_url",
																		shareadd);
																data.put(
																		"video_pid",
																		liveChannel);

																HashMap<String, String> call = new HashMap<String, String>();
																call.put(
																		"user_id",
																		userId);
																call.put(
																		"object_id",
																		mVideoAfterAds
																				.getDetailUrl());
																call.put(
																		"object_title",
																		mVideoAfterAds
																				.getTitle());
																call.put(
																		"collect_type",
																		collect_type);
																call.put(
																		"source",
																		"2");
																call.put(
																		"product",
																		"7");
																call.put(
																		"data",
																		data.toString());
																call.put(
																		"object_logo",
																		getIntent()
																				.getStringExtra(
																						"shareImgUrl"));
																call.put(
																		"object_url",
																		shareadd);
																call.put(
																		"video_pid",
																		liveChannel);
																String collectStr = HttpApi
																		.postOfString(
																				"http://col.apps.ixtato.cn/api/addCollection",
																				call);
																// A success status goes to HANDLER_COLLECT_SUCCESS,
																// and anything else goes to HANDLER_COLLECT_FAILED
																// with the bean for its message. A null reply or
																// bean posts nothing.
																if (collectStr != null) {
																	Log.i("KzLive",
																			"collect:"
																					+ collectStr);
																	CollectAddBean collectBean = JsonTools
																			.stringToBean(
																					collectStr,
																					CollectAddBean.class);
																	if (collectBean != null) {
																		if (collectBean
																				.getStatus()
																				.equals("success")) {
																			Message message = Message
																					.obtain();
																			message.what = HANDLER_COLLECT_SUCCESS;
																			message.obj = collectBean;
																			handler.sendMessage(message);

																		} else {
																			Message message = Message
																					.obtain();
																			message.what = HANDLER_COLLECT_FAILED;
																			message.obj = collectBean;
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
										// Cancelling uses the collect_id saved by the state query
										// or by the add reply.
										if (collect_id != null) {

											HashMap<String, String> cancel = new HashMap<String, String>();
											cancel.put("user_id", userId);
											cancel.put("collect_type",
													collect_type);
											cancel.put("collect_id", collect_id);

											new CollectCancelThread(
													new ThreadCallback() {
														@Override
														public void callBack(
																String msg) {
															if (msg != null) {
																try {
																	JSONObject json = new JSONObject(
																			msg);
																	String result = json
																			.getString("status");
																	if (result != null) {
																		mCollButton
																				.setEnabled(true);

																		// Any status re-enables the button; only success
																		// flips the state to not collected.
																		if (result
																				.equals("success")) {

																			isCollectVideo = "false";
																			mCollButton
																					.setBackgroundResource(R.drawable.media_collect_normal);
																			CommomUtils
																					.toast_string(
																							MediaPlayLiveActivity.this,
																							LanguageSwitchUtil
																									.getInstance()
																									.getSwithString(
																											getResources()
																													.getString(
																															R.string.cacel_collect_success)));
																		}
																	}

																} catch (JSONException e) {
																	e.printStackTrace();
																}
															}
														}
													}).execute(cancel);

										}
									}
								}
							}
						}
					}
				}
			}
		});

		// back and share swap places for right-to-left languages
		if (needRever) {
			mMediaBack
					.setBackgroundResource(R.drawable.media_back_selector);
			mMediaShare
					.setBackgroundResource(R.drawable.media_share_selector);
			mMediaBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.d("media_play_back", "----media_play_back---");
					finish();
				}
			});
			mMediaShare.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View arg0) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		
		} else {
			// The roles are swapped here: mMediaShare shows the back icon and finishes, while
			// mMediaBack shows the share icon and shares.
			mMediaBack
					.setBackgroundResource(R.drawable.media_share_selector);
			mMediaShare
					.setBackgroundResource(R.drawable.media_left_back_selector);
			mMediaShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.d("media_play_back", "----media_play_back---");
					finish();
				}
			});
			mMediaBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		}
	}

	/**
	 * Builds and shows the share sheet unless the activity is paused. The notification text
	 * follows the app language, and alb and unlisted languages use the same string. The link is
	 * newshareurl from the intent when it is not blank, otherwise shaString, or the site address
	 * when shaString is error; the text is shareTitle followed by that link. onResume hides the
	 * dimming view again.
	 */
	private void shareContent() {
		if (!isOnPause) {
			System.out.println("\u5206\u4eab");
			OnekeyShare oks = new OnekeyShare();
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.weiyu_sharing));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.lading_sharing));
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.hayu_sharing));
			} else {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.weiyu_sharing));
			}
			if (mVideoAfterAds != null) {
				oks.setTitle(mVideoAfterAds.getTitle());
			}
			// fall back to the site address when no share address was resolved
			String shareUrl;
			if (shaString.equals("error")) {
				shareUrl = "http://garreren.ixtato.cn";
			} else {
				shareUrl = shaString;
			}
			String newShareUrl = getIntent().getStringExtra("newshareurl");
			if (newShareUrl == null || newShareUrl.trim().length() == 0) {
				oks.setText((getIntent().getStringExtra("shareTitle")
						+ shareUrl).trim());
				oks.setTitleUrl(shareUrl);
				oks.setUrl(shareUrl);
			} else {
				oks.setText((getIntent().getStringExtra("shareTitle")
						+ newShareUrl).trim());
				oks.setTitleUrl(newShareUrl);
				oks.setUrl(newShareUrl);
			}

			System.out.println("\u56fe\u7247\u8def\u5f84\uff1a" + MediaPlayActivity.TEST_IMAGE);
			if (!TextUtils.isEmpty(TEST_IMAGE)) {
				oks.setImagePath(TEST_IMAGE);
			}
			oks.setSiteUrl("http://garreren.ixtato.cn");
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			oks.show(this);

			onShareBackgroundView.setVisibility(View.VISIBLE);
		}
	}

	private ImageView mCheckAds;

	private Animation collectAnimation;
	
	/**
	 * Binds views and button handlers, sets up the ad countdown, requests today's schedule, and
	 * builds the week bar, whose selection reloads the schedule for that day.
	 */
	private void findViews() {

		llChannel = (LinearLayout) findViewById(R.id.ll_channel_area_test);

		ll_top_view = (LinearLayout) findViewById(R.id.ll_top_view);

		mSoundLayout = (LinearLayout) findViewById(R.id.media_play_sound);
		mSoundBar = (ProgressBar) findViewById(R.id.media_play_sound_bar);

		mMediaBack = (TextView) findViewById(R.id.media_play_back);
		mMediaShare = (TextView) findViewById(R.id.media_play_share);
		mCollButton = (TextView) findViewById(R.id.media_play_collect);

		
		// Needs mCollButton, mMediaBack and mMediaShare assigned above.
		bottomShareClick();
		
		llChannel.setVisibility(View.VISIBLE);
		onShareBackgroundView = findViewById(R.id.media_player_on_share_background);
		dateVals = DateUtil.getDate();

		ll_top_view.setVisibility(View.VISIBLE);

		mLiveProjectList = (ListView) findViewById(R.id.live_listview_pro);
		live_textview_pro = (LiveSegmentView) findViewById(R.id.live_textview_pro);

		mAdTimeText = (AdTimerText) findViewById(R.id.media_play_ad_time_text);
		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));
		mCheckAds = (ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);
		mCheckAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the landing address of the ad on screen, which sits at mAdIndex - 1.
				Uri uri = Uri.parse(mAdBeans.get(mAdIndex-1).getVideoadd());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);  
				startActivity(it);
			}
		});
		
		if (!mNeedPlayAds) {
			mAdTimeText.close();
		}

		// today's date as yyyyMMdd for the program schedule request
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String temp_str = sdf.format(dt);

		Calendar now = Calendar.getInstance();

		int year = now.get(Calendar.YEAR);
		int month = (now.get(Calendar.MONTH) + 1);
		int day = now.get(Calendar.DAY_OF_MONTH);

		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		// number is Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, and it indexes weekDays
		// directly.
		int number = calendar.get(Calendar.DAY_OF_WEEK);

		String[] weekDays = { "", "\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c",
				"\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d" };

		// segment index of today in the week bar
		int indexsign = 0;

		// Each branch matches the label at its own weekDays position, so the result is Monday 5,
		// Tuesday 4, Wednesday 3, Thursday 2, Friday 1, Saturday 0 and Sunday 6.
		if ("\u661f\u671f\u4e00".equals(weekDays[number])) {
			indexsign = 5;
		} else if ("\u661f\u671f\u4e8c".equals(weekDays[number])) {
			indexsign = 4;
		} else if ("\u661f\u671f\u4e09".equals(weekDays[number])) {
			indexsign = 3;
		} else if ("\u661f\u671f\u56db".equals(weekDays[number])) {
			indexsign = 2;

		} else if ("\u661f\u671f\u4e94".equals(weekDays[number])) {
			indexsign = 1;
		} else if ("\u661f\u671f\u516d".equals(weekDays[number])) {
			indexsign = 0;
		} else if ("\u661f\u671f\u65e5".equals(weekDays[number])) {
			indexsign = 6;
		}

		// The reply is a JSON object keyed by the channel name. Its value goes through GsonTools
		// and reaches the handler as message 1; failures, including a missing key, are only
		// printed.
		if (isConnected()) {
		final ArrayList<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>();
		parameter.add(new BasicNameValuePair("c", liveChannel));
		parameter.add(new BasicNameValuePair("serviceId", "channel"));
		parameter.add(new BasicNameValuePair("d", temp_str));
		parameter.add(new BasicNameValuePair("t", "json"));

			new Thread() {
				public void run() {
					try {

						String pointString = HttpApi.sendDataByHttpClientGetGBK(
								Constant.JIEMUDANURL, 
								parameter);
						JSONObject jsonObject = new JSONObject(pointString);
						Object object = jsonObject.get(liveChannel);
						Log.e("KzProgram", object.toString());
						JimuDanChannel jiemuDanChannel = GsonTools
								.getJieMuDan(object.toString());
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = jiemuDanChannel;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				Toast.makeText(MediaPlayLiveActivity.this, 
						getResources().getString(R.string.alb_net_wrong), Toast.LENGTH_SHORT).show();
			}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				Toast.makeText(MediaPlayLiveActivity.this, 
						getResources().getString(R.string.lad_net_wrong), Toast.LENGTH_SHORT).show();
			}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				Toast.makeText(MediaPlayLiveActivity.this, 
						getResources().getString(R.string.slf_net_wrong), Toast.LENGTH_SHORT).show();
			}
		}

		// Seven labels for the week bar, in segment order.
		String[] name_txt = { "\u0633\u06d5\u0646\u0628\u0649", "\u062c\u06c7\u0645\u0627",
				"\u0628\u06d5\u064a\u0633\u06d5\u0646\u0628\u0649", "\u0633\u0627\u0631\u0633\u06d5\u0646\u0628\u0649",
				"\u0633\u06d5\u064a\u0633\u06d5\u0646\u0628\u0649", "\u062f\u06c7\u064a\u0633\u06d5\u0646\u0628\u0649",
				"\u062c\u06d5\u0643\u0633\u06d5\u0646\u0628\u0649" };

		live_textview_pro.setValue(this, name_txt);
		live_textview_pro.setTextSize(9);
		live_textview_pro.setTextColor(getResources()
				.getColor(R.color.black));
		live_textview_pro.setDefaultBarItem(indexsign);

		live_textview_pro
				.setOnSegmentBarChangedListener(new LiveSegmentView.OnSegmentBarChangedListener() {
					@Override
					public void onBarItemChanged(int segmentItemIndex) {
						// Same request as above, with the date taken from dateVals at the chosen
						// segment, so dateVals needs an entry for every segment index.
						if (isConnected()) {
							final ArrayList<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>();
							parameter.add(new BasicNameValuePair("c", liveChannel));
							parameter.add(new BasicNameValuePair("serviceId",
									"channel"));
							parameter.add(new BasicNameValuePair("d",
									dateVals[segmentItemIndex]));
							parameter.add(new BasicNameValuePair("t", "json"));

							new Thread() {
								public void run() {
									try {

										String pointString = HttpApi.sendDataByHttpClientGetGBK(
												Constant.JIEMUDANURL,
												parameter);
										JSONObject jsonObject = new JSONObject(pointString);
										Object object = jsonObject.get(liveChannel);
										JimuDanChannel jiemuDanChannel = GsonTools
												.getJieMuDan(object.toString());
										Log.e("KzProgram", jiemuDanChannel.toString());
										Message msg = Message.obtain();
										msg.what = 1;
										msg.obj = jiemuDanChannel;
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						} else {
							if ("alb".equals(MyLanguage.getInstance().getLgage())) {
								Toast.makeText(MediaPlayLiveActivity.this, 
										getResources().getString(R.string.alb_net_wrong), Toast.LENGTH_SHORT).show();
							}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
								Toast.makeText(MediaPlayLiveActivity.this, 
										getResources().getString(R.string.lad_net_wrong), Toast.LENGTH_SHORT).show();
							}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
								Toast.makeText(MediaPlayLiveActivity.this, 
										getResources().getString(R.string.slf_net_wrong), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

		// Removes the divider and the cache color hint from the schedule list.
		mLiveProjectList.setDivider(null);
		mLiveProjectList.setCacheColorHint(0);
	}

	/**
	 * Shows a toast with a day label: index 0 shows the label at weekDays[1], and indexes 1 to 6
	 * show weekDays[7] down to weekDays[2].
	 */
	private void caluteDate(int indexVal) {
		switch (indexVal) {
		case 0:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u65e5",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u516d",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u4e94",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u56db",
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u4e09",
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u4e8c",
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(MediaPlayLiveActivity.this, "\u661f\u671f\u4e00",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Resumes the player only while its fragment is visible, and the ad countdown only while an ad
	 * plays.
	 */
	private void doSomethingOnScreenOn() {
		if (mpFrag.isVisible()) {
			mpFrag.onStart();
			if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
				mAdTimeText.start();
			}
		}
	}

	/**
	 * Stops the player, and stops the ad countdown while an ad plays.
	 */
	private void doSomethingOnScreenOff() {
		mpFrag.onStop();
		if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
			mAdTimeText.stop();
		}
	}

	/**
	 * Marks the tracking session as ended by error when the channel was playing, then shows a
	 * dialog whose button closes the activity.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");
		if (!mIsPlayingAds) {
			if (livePlay != null) {
				livePlay.onStateChanged("error_end");
			}
		}
		
		
		new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u64ad\u653e\u9519\u8bef!")
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("onConfigurationChanged");

		Configuration mConfiguration = this.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("\u7ad6\u5c4f");

			botomLayout.setVisibility(View.GONE);

			if (mpFrag != null && mpFrag.getMediaController() != null) {

				if (mpFrag
						.getMediaController().getControllerView() != null) {
					View view = mpFrag.getMediaController()
							.getControllerView()
							.findViewById(R.id.ibtn_finish);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});

				}
				// the DLNA/AirPlay button is wired only once
				if (isConfigue) {
					View view = mpFrag
							.getMediaController()
							.getControllerView()
							.findViewById(R.id.player_button_dlan);
					isConfigue = false;
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Starts DLNAService and reads whatever DLNA devices DLNAContainer
							// holds at this moment.
							Intent i = new Intent(getApplicationContext(),
									DLNAService.class);
							mDevices = DLNAContainer.getInstance().getDevices();
							startService(i);

							// DLNA and AirPlay devices keyed by their names
							final Map<String, Object> mDeviceModels = new HashMap<String, Object>();

							List<Object> mDeviceLists = new ArrayList<Object>();
							// A DLNA device and an AirPlay service with the same name collide, and
							// the AirPlay entry wins because it is put later. Duplicate AirPlay
							// entries from serviceAdded and serviceResolved collapse here.
							for (Device dv : mDevices) {
								mDeviceModels.put(dv.getFriendlyName(), dv);
							}
							for (ServiceInfo dv : mAirPlayDevices) {

								mDeviceModels.put(dv.getName(), dv);
							}

							Set<String> dKeys = mDeviceModels.keySet();
							for (String key : dKeys) {
								mDeviceLists.add(mDeviceModels.get(key));
							}

							// With no devices only a toast appears; the dialog opens only when at
							// least one device is known.
							if (mDeviceModels.size() <= 0) {

								Toast.makeText(MediaPlayLiveActivity.this,"\u8bbe\u5907\u672a\u627e\u5230", Toast.LENGTH_SHORT).show();
							} else {

								mDeviceAdapter = new DlanAirplayDeviceAdapter(
										MediaPlayLiveActivity.this,
										mDeviceLists);

								View contentView = View.inflate(
										MediaPlayLiveActivity.this,
										R.layout.dlna_dialog_view, null);

								dlanListView = (ListView) contentView
										.findViewById(R.id.dlan_dialog_list);

								dlanListView.setAdapter(mDeviceAdapter);
								TextView dlnaTitle = (TextView) contentView.findViewById(R.id.dlna_list_title);
								dlanLodingPro = (ImageView) contentView
										.findViewById(R.id.dlan_prog_img);
								LanguageSwitchUtil
										.getInstance()
										.setTxtStr(
												dlnaTitle,
												"\u062a\u06c6\u06cb\u06d5\u0646\u062f\u0649\u0643\u0649 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u0644\u06d5\u0631 \u062a\u06d0\u067e\u0649\u0644\u062f\u0649");
								if (mDeviceLists.size() == 0) {
									dlanListView.setVisibility(View.INVISIBLE);
									dlanLodingPro
											.setVisibility(View.VISIBLE);

									Drawable drawable = dlanLodingPro
											.getBackground();
									if (drawable instanceof AnimationDrawable) {
										((AnimationDrawable) drawable).start();
									}
								} else {
									dlanListView.setVisibility(View.VISIBLE);
									dlanLodingPro
											.setVisibility(View.INVISIBLE);
								}
								final Dialog dialog = new Dialog(
										MediaPlayLiveActivity.this,
										R.style.transparent_dialog);
								dialog.setContentView(contentView);
								dialog.setCanceledOnTouchOutside(true);

								dialog.show();
								// The clicked name is looked up in the map. The value's type
								// decides the path: DLNA through playDlan, or AirPlay through
								// playAirplay after saving serviceInfo.
								mDeviceAdapter
										.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {

											@Override
											public void onItemClick(
													String friendName) {

												Object o = mDeviceModels
														.get(friendName);

												if (o instanceof Device) {
													dialog.dismiss();
													DLNAContainer.getInstance()
															.setSelectedDevice(
																	(Device) o);

													playDlan();
												} else if (o instanceof ServiceInfo) {
													dialog.dismiss();
													serviceInfo = (ServiceInfo) o;
													playAirplay();
												}

											}
										});
								// From now on, device changes refresh the open list through
								// REFRESHDLANADAPTER.
								DLNAContainer.getInstance()
										.setDeviceChangeListener(
												MediaPlayLiveActivity.this);
							}

						}

					});

				}
			}
		} else {
			botomLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Looks up the live stream addresses by the channel title in lower case, appended to
	 * Constant.lIVEURLPRE, and posts the parsed Live as message 104. Nothing is posted without
	 * network or a parsable reply.
	 */
	public void getVideoUrl() {
		if (isConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String json = HttpApi
							.sendDataByHttpClientGet(Constant.lIVEURLPRE
									+ mVideoAfterAds.getTitle().toLowerCase());
					if (json != null) {
						Log.i("KzLive", json);
						Live live = JsonTools.getLiveUrl(json);
						if (live != null) {
							Log.i("KzLive", live.toString());
							Log.i("KzLive", "live not null");
							Message msg = Message.obtain();
							msg.obj = live;
							msg.what = 104;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		}
	}

	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);
	}

	/**
	 * Message code for refreshing the cast dialog's device list.
	 */
	private static final int REFRESHDLANADAPTER = 101;
	private static final int LIVEJIEMUSIGN = 1;
	private PointVideoItem videoItem;

	private ScreenObserver mScreenObserver;

	/**
	 * With no DLNA devices, shows the loading animation in place of the list. Otherwise it shows
	 * the list and stops the animation, hiding its image when it was running or one-shot. Views
	 * are touched only once the cast dialog has created them.
	 */
	private void refreshDlanList() {
		if (DLNAContainer.getInstance().getDevices().size() == 0) {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro
						.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);

				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).start();
				}
			}
		} else {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro
						.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);

				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable rocketAnimation = (AnimationDrawable) drawable;
					if (rocketAnimation.isOneShot()
							|| rocketAnimation.isRunning()) {
						rocketAnimation.stop();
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
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& mpFrag != null && !mpFrag.isPortraitScreen()) {
			mpFrag.setPortrait();
		} else {
			if (mpFrag != null) {
				mpFrag.onKeyDownVolume(keyCode, event);
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Type code sent with every collect request.
	 */
	private String collect_type = "3";
	private String collect_id;
	private String userId;
	private String userName;

	@Override
	protected void onResume() {
		super.onResume();
		if (mpFrag == null) return; // playError: the player was never set up
		isOnPause = false;
		onShareBackgroundView.setVisibility(View.GONE);
		// live streams show no time labels
		if(mpFrag!=null){
			if(mpFrag.getMediaController()!=null){
				if(mpFrag.getMediaController().getControllerView()!=null){
					View mediaTimeProgress =  mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_current);
					if(mediaTimeProgress!=null)
						mediaTimeProgress.setVisibility(View.GONE);
					View mediaTimeEndText =  mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_end);
					if(mediaTimeEndText!=null){
						mediaTimeEndText.setVisibility(View.GONE);
					}
				
				}
				
			}
		}

		// initImagePath runs off the main thread; shareContent reads TEST_IMAGE later.
		new Thread() {

			@Override
			public void run() {
				initImagePath();
			}

		}.start();
	
		checkNeedRever();
		// Re-reads login and collect state, for instance after the login screen opened from the
		// collect button.
		bottomShareClick();
		// Once playback has begun, the countdown stopped in onPause is started again.
		if (mCanShare) {
			mAdTimeText.start();
		}

		if (!mIsPlayingAds) {
			if(livePlay != null){
				livePlay.onStateChanged("playing");
				livePlay.setVisibility(true);
			}
		}

		// The share source is the shareadd preference, with no as the default. Each branch fills
		// one input of message 63 and posts it; the fetching branches do so from a background
		// thread.
		shareadd = sp.getString("shareadd", "no");

		// A value containing .shtml anywhere is used as is, and channel= addresses are fetched
		// directly. Anything else, including the default no, is appended to Constant.dbVDNurl and
		// fetched.
		if (shareadd.contains(".shtml")) {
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
	protected void onPause() {
		super.onPause();
		if (mpFrag == null) return; // playError: the player was never set up
		isOnPause = true;
		mpFrag.onStop();
		mAdTimeText.stop();
		if (!mIsPlayingAds) {
			if(livePlay != null){
				livePlay.onStateChanged("paused");
				livePlay.setVisibility(false);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mpFrag == null) return; // playError: the player was never set up
		// Restarts the player after the activity returns from the stopped state.
		mpFrag.onStart();
	}

	/**
	 * Lets onStart block touches only on the activity's first start.
	 */
	private boolean mIsFirstStart = true;

	@Override
	protected void onStart() {
		super.onStart();
		// touches on the video are swallowed while the first ad plays
		if (mIsFirstStart && mNeedPlayAds && mAdBeans != null
				&& mAdBeans.size() > 0) {
			mpFrag.getVideoView().setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return true;
				}
			});
		}
		// Only the first start blocks touches; HANDLER_END_TIME and againPlay remove the blocker.
		mIsFirstStart = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mpFrag == null) return; // playError: the player was never set up
		mpFrag.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mpFrag == null) return; // playError: the player was never set up
		mScreenObserver.stopScreenStateUpdate();
		
		MobileAppTracker.endEvent(eventID, this);
		Log.e("test", ".....media...destory....");
		if (videoItem != null) {
			videoItem.getVideoList().clear();
			videoItem = null;
		}
		
		if (!mIsPlayingAds) {
			if(livePlay != null){
				livePlay.endPlay();
				livePlay.generalEndPerparing(true, liveMetaInfo);
				livePlay = null;
			}
		}
		
		if (lock != null) {
			lock.release();
		}
		if (jmdns != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (jmdns != null) {
						try {
							jmdns.removeServiceListener(SERVICE_TYPE,
									MediaPlayLiveActivity.this);
							jmdns.close();
						} catch (Exception ex) {
						}
					}
				}
			}).start();
		}
		if (clientService != null) {
			clientService.shutdown();
		}

		mpFrag = null;
		videoInfo = null;
		channelId = null;
		channelUrl = null;
		recomUrl = null;
		mRecomInfoAdapter = null;
		llChannel = null;
		ll_top_view = null;
		mLiveProjectList = null;
		live_textview_pro = null;
		vTracker = null;
		iLiveInfoProvider = null;
		botomLayout = null;
		mMediaShare = null;
		mMediaBack = null;
		dateVals = null;
		liveChannel = null;
		onShareBackgroundView = null;
		shaString = null;
		liveMetaInfo = null;
		shareadd = null;
		myshare = null;
		oneString = null;
		liveString = null;
		mAdBeans = null;
		mVideoAfterAds = null;
		if (mAdTimeText != null) {
			mAdTimeText.close();
			mAdTimeText = null;
		}
	}

	/**
	 * Same share resolution as in onResume, except that a direct address must end with .shtml
	 * rather than merely contain it.
	 */
	private void parserSha() {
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

	/**
	 * Only lading and slf turn needRever off; alb and any other language turn it on.
	 */
	private void checkNeedRever() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			needRever = true;
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			needRever = false;
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			needRever = false;
		} else {
			needRever = true;
		}
	}

	// plays the next ad if one is left
	private boolean checkIfPlayAds() {
		boolean ifPlayAds = false;
		// Builds the ad item the same way init does and hands it to the running fragment. It
		// returns false once mAdIndex reaches the list size or the list has been dropped.
		if (mNeedPlayAds && mAdBeans != null && mAdIndex < mAdBeans.size()) {
			ifPlayAds = true;
			AdBean bean = mAdBeans.get(mAdIndex);
			++mAdIndex;
			videoInfo = new VideoInfo();
			videoInfo.setPort(true);
			videoInfo.setFlag(100);
			videoInfo.setTitle(bean.getTitle());
			videoInfo.setVid(bean.getVideoid());
			mpFrag.playVideo(videoInfo);
		}
		return ifPlayAds;
	}

	/**
	 * Called when an ad completes or the ad start times out. When no ad is left, it clears
	 * mIsPlayingAds, removes the touch blocker, and starts the channel with a fresh tracking
	 * session; a missing channel ends in playError.
	 */
	private void againPlay() {
		if (!checkIfPlayAds()) {
			mIsPlayingAds = false;
			if (mpFrag != null) {
				if (mpFrag.getVideoView() != null) {
					mpFrag.getVideoView().setOnTouchListener(null);
				}
			}
			if (mVideoAfterAds == null) {
				playError();
			} else {
				setMetaInfoData(mVideoAfterAds);
				initNewLivePlay(mVideoAfterAds);
				if (livePlay != null) {
					livePlay.beginPerparing();
					livePlay.onStateChanged("buffering");
				}
				mpFrag.playVideo(mVideoAfterAds);
			}
		}
	}

	private static final String FILE_NAME = "";
	/**
	 * mDNS service type browsed for AirPlay receivers.
	 */
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	/**
	 * Message code for starting AirPlay playback with a fetched Live.
	 */
	private static final int AIRPLAY_HANDLER = 233;

	private InetAddress deviceAddress;
	private JmDNS jmdns;
	/**
	 * Filled from the ServiceListener callbacks and read when the cast dialog opens.
	 */
	private List<ServiceInfo> mAirPlayDevices;
	private List<Device> mDevices;
	/**
	 * Sends AirPlay play requests; onDestroy shuts it down.
	 */
	private AirPlayClientService clientService;

	ListView dlanListView;
	private ImageView dlanLodingPro;
	DlanAirplayDeviceAdapter mDeviceAdapter;

	/**
	 * TEST_IMAGE ends up as the app cache path plus the last path segment of shareImgUrl, so an
	 * image address ending in /a/b.jpg gives the cache path plus /b.jpg. A missing shareImgUrl
	 * throws, which is caught and leaves TEST_IMAGE null.
	 */
	private void initImagePath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath();
			}
			String img = getIntent().getStringExtra("shareImgUrl");
			TEST_IMAGE = "/data/data/com.cn.garreren/cache"
					+ img.substring(img.lastIndexOf("/"), img.length());
			System.out.println("\u56fe\u7247\u8def\u5f84\uff1a" + TEST_IMAGE);

		} catch (Throwable e) {
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	// first non-loopback IPv4 address of the device
	private InetAddress getWifiInetAddress() {
		// Returns null when no such address exists or enumeration fails; init then skips
		// discovery.
		try {
			final Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				final NetworkInterface intf = en.nextElement();
				final Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					final InetAddress tmpInetAddress = enumIpAddr
							.nextElement();
					if (!tmpInetAddress.isLoopbackAddress()) {
						if (tmpInetAddress instanceof Inet4Address) {
							return tmpInetAddress;
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	@Override
	public void serviceAdded(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		handler.post(new Runnable() {

			@Override
			public void run() {
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1000);

			}
		});

	}

	@Override
	public void serviceRemoved(final ServiceEvent event) {
		mAirPlayDevices.remove(event.getInfo().getKey());

	}

	@Override
	public void serviceResolved(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());

	}

	/**
	 * The AirPlay receiver picked in the cast dialog, read by the AIRPLAY_HANDLER case.
	 */
	ServiceInfo serviceInfo;
	String serviceKey;
	/**
	 * Multicast lock acquired in init for JmDNS and released in onDestroy.
	 */
	private WifiManager.MulticastLock lock;
	
	/**
	 * Same lookup as getVideoUrl, but it posts AIRPLAY_HANDLER so the stream goes to the receiver
	 * in serviceInfo.
	 */
	public void playAirplay() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String json = HttpApi
							.sendDataByHttpClientGet(Constant.lIVEURLPRE
									+ mVideoAfterAds.getTitle().toLowerCase());
					if (json != null) {
						Log.i("KzLive", json);
						Live live = JsonTools.getLiveUrl(json);
						if (live != null) {
							Log.i("KzLive", live.toString());
							Log.i("KzLive", "live not null");
							Message msg = Message.obtain();
							msg.obj = live;
							msg.what = AIRPLAY_HANDLER;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Same lookup as getVideoUrl, posting message 104 for the DLNA device already selected in
	 * DLNAContainer.
	 */
	public void playDlan() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String json = HttpApi.sendDataByHttpClientGet(
							Constant.lIVEURLPRE
							+ mVideoAfterAds.getTitle().toLowerCase());
					if (json != null) {
						Log.i("KzLive", json);
						Live live = JsonTools.getLiveUrl(json);
						if (live != null) {
							Log.i("KzLive", live.toString());
							Log.i("KzLive", "live not null");
							Message msg = Message.obtain();
							msg.obj = live;
							msg.what = 104;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		}
	}

	static class ViewHolder {
		MyTextView tv1;
		MyTextView tv2;
	}

}
