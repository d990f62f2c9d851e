/*
 * Full-screen playback activity: onCreate sets the layout, starts the share SDK and InitThread2,
 * gets a video tracker and then runs initData. initData reads the VideoInfo extra, and with none
 * it shows an error dialog and builds nothing else. Otherwise it fills tracking metadata, finds
 * the views, sets click listeners, computes channel URLs and adds a MediaPlayFragment. Flag 101
 * marks live video, shown with the "prolist" program list, and flag 100 gets localized series and
 * introduction labels. Lifecycle callbacks stop and restart the fragment, and onResume either
 * posts message 64 for a cached share link or starts ShareUrlThread.
 */
package com.cn.garreren;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.myview.ChannelSelectorView;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.ui.page.adapter.MediaPagerAdapter;
import com.cn.garreren.util.ExitHintHelper;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.IVodInfoProvider;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MediaPlay1Activity extends BaseActivity {

    /**
     * Read from the intent extra keyed by the VideoInfo class name; null sends initData to the
     * error dialog.
     */
    VideoInfo videoInfo;
    /** 播放器 */
    private MediaPlayFragment playFragment;
    private String channelListUrl;
    private String epgUrl;
    private String seriesUrl;

    private VideoTracker videoTracker;
    private com.gridsum.videotracker.entity.VideoInfo trackerVideoInfo;
    private IVodInfoProvider vodInfoProvider;
    VodMetaInfo vodMetaInfo = new VodMetaInfo();
    VodPlay vodPlay;

    /**
     * Id returned by beginEvent when the player is added and passed to endEvent in onDestroy; it
     * keeps the int default 0 if the player was never added.
     */
    int trackEventId;
    /** 频道ID */
    private String channelId;

    /** 是否是直播 */
    private boolean isLive;

    /** 播放器的事件监听 */
    private LiveCallback playerStateListener = new MediaLiveCallback(this, this);

    /**
     * onResume posts a message with what 64 here when the stored share address already ends in
     * ".shtml".
     */
    Handler handler = new PlayHandler(this);

    String shareTitle;
    String shareAddress;
    String shareText;
    String shtmlUrl;

    /** 频道播放单 */
    private LinearLayout channelAreaLayout;
    /** 最下面的频道播放单相关信息 */
    private LinearLayout bottomLayout;
    /** 点播上面的节目单 */
    private LinearLayout topLayout;
    /*** 列表展示的数据 */
    private ListView liveListView;
    /** live LIst pro text */
    private MyTextView liveProText;
    /***** 列表适配器 */
    private ProgramListAdapter liveProAdapter;

    /**
     * Raw list from the "prolist" extra, read only in live mode; it may be null, and then the live
     * list gets no adapter.
     */
    ArrayList proList;

    /** 最下面展示频道列表，播放列表的 */
    private GridView bottomGrid;

    /** 最下面展示频道列表，播放列表的 */
    private ListView bottomList;

    private ListView messageList;
    /** 频道列表按钮 */
    private RelativeLayout leftPanel;
    TextView leftText;
    ImageView leftImage;
    /** 节目单列表按钮 */
    private RelativeLayout rightPanel;
    TextView rightText;
    ImageView rightImage;
    /** 频道选择控件 */
    private ChannelSelectorView channelSelector;
    /** 滑动菜单 */
    private ViewPager viewPager;
    /**
     * Static, so the path last computed by any instance is what all of them see; loadShareImage
     * sets it to null on failure.
     */
    public static String shareImagePath;

    /**
     * Needs videoTracker to be set first, because the non-null branch calls newVodPlay on it.
     */
    private void initData() {

        // Hands the cache directory path and the "shareImgUrl" extra to ExitHintHelper.cacheImage,
        // along with a new ImageView that is not in any layout.
        ExitHintHelper.cacheImage(new StringBuilder(String.valueOf(getCacheDir().getPath()))
                .toString(), getIntent().getStringExtra("shareImgUrl"), new ImageView(
                this));

        // 加载数据
        videoInfo = (VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());
        // On this branch no views, listeners or fragment are set up, so playFragment stays null;
        // the lifecycle callbacks check for that before using it.
        if (videoInfo == null) {
            showPlayError();// 播放错误
        } else {
            // 添加日志
            trackerVideoInfo = new com.gridsum.videotracker.entity.VideoInfo(
                    videoInfo.getChannelId());
            trackerVideoInfo.VideoOriginalName = videoInfo.getTitle();
            trackerVideoInfo.VideoName = "";
            trackerVideoInfo.VideoUrl = "http://androidtest.gridsum.com/caption_video.mp4";
            trackerVideoInfo.setVideoWebChannel("testChannel/AD");
            trackerVideoInfo.setVideoTag("draw/panel");
            trackerVideoInfo.Cdn = "3rd网宿";
            // The duration is fixed at 24 * 60.0 = 1440.0 whatever the real video is.
            vodMetaInfo.videoDuration = 24 * 60.;
            vodMetaInfo.setBitrateKbps(0);
            vodMetaInfo.setFramesPerSecond(0);
            vodMetaInfo.setIsBitrateChangeable(false);
            // vodPlay must exist before addPlayerFragment, which calls beginPerparing and
            // onStateChanged on it.
            vodPlay = videoTracker.newVodPlay(trackerVideoInfo, vodInfoProvider);

            // The steps below run in a fixed order: initViews must come before initClickListeners,
            // which attaches to panels found there, and addPlayerFragment must come before
            // setPlayerListeners, which uses the playFragment it creates.
            isLive = (videoInfo.getFlag() == 101);
            System.out.println("isLiveFlag=" + isLive);
            // 初始化界面控件
            initViews();
            // 设置监听器
            initClickListeners();
            // 加载播放信息
            loadPlayInfoUrls();
            // 添加播放器
            addPlayerFragment();
            // 播放器监听器设置
            setPlayerListeners();
        }
    }

    /**
     * First picks a path by external storage state, then overwrites it with the app cache
     * directory plus the last path segment of the "shareImgUrl" extra.
     */
    final void loadShareImage() {

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                shareImagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "1400143468313_70.jpg";
            } else {
                shareImagePath = getApplication().getFilesDir().getAbsolutePath()
                        + "1400143468313_70.jpg";
            }

          String imgUrl = getIntent().getStringExtra("shareImgUrl");
          // For an extra like ".../pics/a.jpg", lastIndexOf gives the final slash, and substring
          // to the end keeps the slash, so "/a.jpg" is appended to the cache directory.
          int start =  imgUrl.lastIndexOf("/");
          int end = imgUrl.length();
          
          shareImagePath = "/data/data/com.cn.garreren/cache"+ imgUrl.substring(start, end);

            System.out.println("图片路径："+shareImagePath);

        } catch (Throwable e) {
            // Any failure, including a missing extra that throws on lastIndexOf, leaves the path
            // null.
            shareImagePath = null;
            e.printStackTrace();
        }
    }

    /**
     * Restarts playback by calling the fragment's onStart directly, and only while it is visible;
     * playFragment must already be set by addPlayerFragment.
     */
    final void resumePlayer() {

        if (playFragment.isVisible()) {
            playFragment.onStart();
        }
    }

    /**
     * Calls the fragment's onStop directly; like resumePlayer, it requires playFragment to be set.
     */
    final void stopPlayer() {

        playFragment.onStop();
    }

    private void setPlayerListeners() {
        playFragment.setOnShareListener(new ShareClickListener(this));
    }

    /**
     * The fragment goes into R.id.ll_play_area through a committed transaction; commit runs
     * asynchronously, so the fragment may not be attached yet when its listeners are set below.
     */
    private void addPlayerFragment() {
        ExitHintHelper.log("aaa", "addPlayer");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        playFragment = MediaPlayFragment.newInstance(videoInfo);
        fragmentTransaction.add(R.id.ll_play_area, playFragment);
        fragmentTransaction.commit();
        // 测试MobileAppTracker点播的自定义事件开始
        String eventName = "点播" + videoInfo.getTitle() + "开始";
        // Starts a named custom event built from the title; onDestroy ends it using the returned
        // id.
        trackEventId = MobileAppTracker.beginEvent(eventName, this);
        // 点播分析开始埋点
        vodPlay.beginPerparing();
        vodPlay.onStateChanged("playing"); // 表示视频开始播放
        // 播放器回调方法
        playFragment.setOnPlayerListener(new PlayerEventListener(this));
        channelSelector = new ChannelSelectorView(this);
        // Channel selections from this selector are delivered to ChannelSelectListener.
        channelSelector.setChannelSelectListener(new ChannelSelectListener(this));
    }

    /**
     * Only stores URLs and makes no request; the series and EPG URLs end with the channel id, so a
     * video with no channel id gets the "cctv6" default, e.g. "...&c=cctv6".
     */
    private void loadPlayInfoUrls() {
        ExitHintHelper.log("aaa", "getPlayInfo");
        channelId = videoInfo.getChannelId();
        if (channelId == null) {
            channelId = "cctv6";
        }
        channelListUrl = "http://serv.cbox.ixtato.cn/json/zhibo/yangshipindao/ysmc/index.json";
        // 系列剧  视频集
        seriesUrl = "http://api.ixtato.cn/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel=" + channelId;
        // 节目单
        epgUrl = "http://tv.ixtato.cn/api/epg/info2?&d=0&c=" + channelId;

        Log.e("TEST", "num=1:" + channelId);
        Log.e("TEST", "num=2:" + seriesUrl);
        Log.e("TEST", "num=3:" + epgUrl);

    }

    private void initViews() {

        channelAreaLayout = (LinearLayout) findViewById(R.id.ll_channel_area_test);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_view);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_view);
        // 下面频道列表展示的GridView
        bottomGrid = (GridView) findViewById(R.id.listview_bottom);
        // 直播和系列剧的列表
        bottomList = (ListView) findViewById(R.id.listview_bottom1);
        // 普通频道列表及节目单借钮
        leftPanel = (RelativeLayout) findViewById(R.id.left_relative);
        leftText = (TextView) findViewById(R.id.left_relative_text);
        leftImage = (ImageView) findViewById(R.id.left_relative_image);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 节目单按钮
        rightPanel = (RelativeLayout) findViewById(R.id.right_relative);
        rightText = (TextView) findViewById(R.id.right_relative_text);
        rightImage = (ImageView) findViewById(R.id.right_relative_image);
        initPager();

        messageList = (ListView) findViewById(R.id.message_pro);
        channelAreaLayout.setVisibility(View.VISIBLE);

        // Flag 101 hides the bottom bar and shows the top program list, flag 100 keeps the layout
        // and localizes the panel labels, and any other flag changes neither.
        if (videoInfo.getFlag() == 101) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            proList = (ArrayList) getIntent().getSerializableExtra("prolist");

            liveListView = (ListView) findViewById(R.id.live_listview_pro);
            liveProText = (MyTextView) findViewById(R.id.live_textview_pro);
            // A language that matches none of the constants falls back to the weiyu text, the same
            // as the first branch.
            if (LanguageConfig.getInstance().getLanguage().equals(AppConstants.LANGUAGE_WEIYU)) {
                liveProText.setText(R.string.pro_weiyu);
            } else if (LanguageConfig.getInstance().getLanguage().equals(AppConstants.LANGUAGE_HAYU)) {
                liveProText.setText(R.string.pro_hayu);
            } else if (LanguageConfig.getInstance().getLanguage().equals(AppConstants.LANGUAGE_LADING)) {
                liveProText.setText(R.string.pro_lading);
            } else {
                liveProText.setText(R.string.pro_weiyu);
            }

            liveProAdapter = new ProgramListAdapter(this, this);
            // With a null proList the adapter is not attached and the list stays empty, but the
            // divider and cache color settings below are still applied.
            if (proList != null) {
                liveListView.setAdapter(liveProAdapter);
            }
            liveListView.setDivider(null);
            liveListView.setCacheColorHint(0);

        } else if (videoInfo.getFlag() == 100) {

            // Compares with string literals on the left, so a null language just falls through to
            // the weiyu default.
            if ("weiyu".equals(LanguageConfig.getInstance().getLanguage()))
            {
                leftText.setText(R.string.series_weiyu);
                rightText.setText(R.string.introduce_weiyu);
            } else if ("hayu".equals(LanguageConfig.getInstance().getLanguage()))
            {
                leftText.setText(R.string.series_hayu);
                rightText.setText(R.string.introduce_hayu);
            } else if ("lading".equals(LanguageConfig.getInstance().getLanguage()))
            {
                leftText.setText(R.string.series_lading);
                rightText.setText(R.string.introduce_lading);
            } else {
                leftText.setText(R.string.series_weiyu);
                rightText.setText(R.string.introduce_weiyu);
            }

        }

    }

    /** 初始化滑动菜单 */
    private void initPager() {

        // Page order is list order: the channel page is position 0 and the program page is
        // position 1, and setCurrentItem(0) opens on the channel page.
        final ArrayList views = new ArrayList();
        ChannelPageView channelPage = new ChannelPageView(this);
        ProgramPageView programPage = new ProgramPageView(this);

        views.add(channelPage);
        views.add(programPage);
        MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), views);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener2(this));

    }

    /**
     * Depends on initViews having looked up both panels; called earlier, the panels would be null.
     */
    private void initClickListeners() {

        leftPanel.setOnClickListener(new LeftPanelClickListener(this));

        rightPanel.setOnClickListener(new RightPanelClickListener(this));
    }

    /** 播放失败 ,顯示失敗對話框 */
    private void showPlayError() {
        ExitHintHelper.log("aaa", "playError");
        // When reached from initData's null-video branch, vodPlay was never created, so this guard
        // skips the tracker's error report.
        if (vodPlay != null) {
            vodPlay.onStateChanged("error_end");// 视频因错误停止播放
        }
        /** 播放错误 */
        new AlertDialog.Builder(this).setTitle("提示").setMessage("播放错误!")
                .setPositiveButton("确定", new ErrorDialogListener(this)).show();
    }

    /**
     * Only logs; the views are not rebuilt or resized here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("onConfigurationChanged");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("zl", "MediaPlayActivity onStart");
        // The layout must be set before initData, whose initViews step looks up views by id in it.
        setContentView(R.layout.u_media_play);
        /** 初始化sharesdk */
        ShareSDK.initSDK(this);
        // videoTracker, set on the next line, must be assigned before initData, which calls
        // newVodPlay on it.
        new InitThread2(this).start();
        // 需要向服务器申请的appid
        videoTracker = VideoTracker.getInstance("YOUR_GVD_PROFILE_ID", "YOUR_GSD_PROFILE_ID", this);
        // 初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        // If initData took the error branch, this ends event id 0, the field's default.
        super.onDestroy();
        // 测试MobileAppTracker点播的自定义事件结束
        MobileAppTracker.endEvent(trackEventId, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape the first Back press only switches to portrait and consumes the key; the
        // repeat-count check ignores auto-repeats from a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && playFragment != null && !playFragment.isPortraitScreen()) {
            playFragment.setPortrait();
            return true;
        }

        // Every other key, including Back in portrait, goes to the fragment's volume handler and
        // then to default handling, so Back in portrait finishes the activity.
        if (playFragment != null) {
            playFragment.onKeyDownVolume(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops the fragment on each pause; onRestart, not onResume, is what calls onStart again.
        if (playFragment != null) {
            playFragment.onStop();
        }
        // Applies the push-left-in and push-right-out animation pair to the transition.
        overridePendingTransition(R.anim.base_push_left_in, R.anim.base_push_right_out);

    }

    /**
     * Runs only after the activity was stopped, so it restarts what onPause and onStop halted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (playFragment != null) {
            playFragment.onStart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading bar when the fragment is already visible, as when returning to this
        // screen.
        if (playFragment != null && playFragment.isVisible()) {
            ProgressBar progressBar = ((ProgressBar) this
                    .findViewById(R.id.pb_progressBar));
            progressBar.setVisibility(View.GONE);
        }

        // Reads the static config preferences opened in BaseActivity.onCreate; with no stored
        // value the default "no" fails the ".shtml" test.
        shareAddress = MediaPlay1Activity.sharedPreferences.getString("shareadd", "no");
        // 如果地址以.shtml结尾说明已经获取过短连接地址了
        if (shareAddress.endsWith(".shtml")) {
            shtmlUrl = shareAddress;
            Message message = Message.obtain();
            // Code 64 is what the handler receives when shtmlUrl already holds the stored short
            // address; otherwise a new ShareUrlThread starts on each resume.
            message.what = 64;
            handler.sendMessage(message);
        } else {
            new ShareUrlThread(this).start();
        }

    }

    @Override
    protected void onStop() {
        // Together with onPause, a pause followed by a stop calls the fragment's onStop twice.
        super.onStop();
        if (playFragment != null) {
            playFragment.onStop();
        }
    }

}
