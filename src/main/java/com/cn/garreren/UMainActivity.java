/*
 * Shows the home screen: a pull-to-refresh scroll view holding a banner pager with radio-button
 * dots, a title line and a two-column grid. onCreate builds the view tree and starts an
 * InitThread; loadData posts the home API request on a FetchThread when online, and populateViews
 * lays out banners, dots and grid from dataSource. The static BaseActivity.pageSize, also written
 * by the tab activity, decides whether onPause scrolls to the bottom and is reset in onResume.
 * onStart and onStop start and stop a single-thread scheduler running PollTask, and two back
 * presses within two seconds exit the app.
 */
package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.model.HomeData;
import com.cn.garreren.model.HomeItem;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.refresh.RefreshScrollView;
import com.cn.garreren.util.ExitHintHelper;
import com.cn.garreren.util.StringTransform;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.view.MyGridViewMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UMainActivity extends BaseActivity {
	MyTextView titleView;
	int currentPage = 0;
	private MyGridViewMain gridView;
	List pageViews;
	RadioGroup dotGroup;
	ViewPager viewPager;
	String[] titles;
	RefreshScrollView refreshLayout;
	private ProgressBar mainProgress;
	String mainParam,extraUrl;
	ScrollView scrollView;
	private final String tag = UMainActivity.class.getSimpleName();

	/**
	 * Set on the first populateViews call, so only that call draws the first dot with dot_n; later
	 * calls draw it with dot_c like the others.
	 */
	private boolean firstDotSelected;
	LiveCallback callback = new MainCallback(this, this);
	Handler handler = new MainHandler(this);

	/**
	 * Used only by formatTime to build the refresh label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	HomeData dataSource;
	// Receives the com.cn.data broadcast
	private BroadcastReceiver dataReceiver = new DataReceiver(this);

    int pendingCount = 0;
    /**
     * Time of the previous back press in ms; starting at 0 means the first press only arms the
     * exit.
     */
    private long lastBackPress = 0;
    /**
     * Recreated in every onStart and shut down in onStop, so PollTask runs only between those two
     * calls.
     */
    ScheduledExecutorService scheduler;
    /**
     * Formats a timestamp for the last updated label; 0 gives an empty string.
     */
	private String formatTime(long time){
		return (0L == time) ? "" : dateFormat.format(new Date(time));
	}

	final void updateLastUpdated(){
		// Always passes the current time, so formatTime never takes its empty-string branch here.
		long currentTime = System.currentTimeMillis();
		String label = formatTime(currentTime);
		refreshLayout.setLastUpdatedLabel(label);
	}

    final void loadData() {
        // The POST fields are built before the network check; when offline the method returns
        // without sending a request or showing any notice.
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("api", AppConstants.HOME_API));

        // Language type from the preferences, "0" when unset.
        postParams.add(new BasicNameValuePair("LanguageType", prefs.getString("lgageType", "0")));
        if (!isNetworkConnected()) {
            return;
        }
        // The request runs on its own thread, so this method returns before any response arrives.
        FetchThread fetch = new FetchThread(this,postParams);
        fetch.start();
    }
	final void bindListeners() {
		// Needs the views to exist already; each listener is given this activity.
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		viewPager.setOnTouchListener(new PageTouchListener(this));

        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

	final void populateViews() {
		// Requires at least one banner, since titles[0] is read further down.
		titles = new String[dataSource.getBanners().size()];
		String tolongstr1;
		for (int i = 0; i < dataSource.getBanners().size(); i++) {
			tolongstr1 = ((HomeItem) dataSource.getBanners().get(i)).getTitle();
			// Only for "hayu" and "lading" are non-empty titles passed through
			// StringTransform.transform; null or empty titles, and every other language, keep the
			// raw title.
			if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				if (tolongstr1 != null && tolongstr1.length() != 0)
					tolongstr1 = StringTransform.transform(tolongstr1);
			} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				if (tolongstr1 != null && tolongstr1.length() != 0)
					tolongstr1 = StringTransform.transform(tolongstr1);
			}
			titles[i] = tolongstr1;
		}
		// One placeholder ImageView per banner, showing unload_bg3 and center-cropped.
		pageViews = new ArrayList();
		dotGroup = (RadioGroup) findViewById(R.id.dotGroupButton);

		for (int i = 0; i < dataSource.getBanners().size(); i++) {
			ImageView localImageView = new ImageView(this);
			localImageView.setImageResource(R.drawable.unload_bg3);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pageViews.add(localImageView);
		}
		// Dots are rebuilt on each call, so the old ones are removed first.
		dotGroup.removeAllViews();

		for (int i = 0; i < dataSource.getBanners().size(); i++) {
			RadioButton radioButton = new RadioButton(this);
			// Both the id and the tag hold the banner index i.
			radioButton.setId(i);
			if (i == 0) {
				if (!this.firstDotSelected) {
					radioButton.setButtonDrawable(R.drawable.dot_n);
					this.firstDotSelected = true;
				} else {
					radioButton.setButtonDrawable(R.drawable.dot_c);
				}
			} else {
				radioButton.setButtonDrawable(R.drawable.dot_c);
			}
			// Dot size in pixels: 30x40 only when the screen is exactly 1080 wide, otherwise
			// 20x30.
			if (screenWidth == 1080) {
				radioButton.setLayoutParams(new FrameLayout.LayoutParams(30,
						40));
			} else {
				radioButton.setLayoutParams(new FrameLayout.LayoutParams(20,
						30));
			}
			radioButton.setTag(Integer.valueOf(i));
			dotGroup.addView(radioButton);
		}

		titleView.setText(titles[0]);

		viewPager.setAdapter(new PageAdapter(this,pageViews));

		gridView.setAdapter(new GridAdapter(this));
		LinearLayout.LayoutParams gridLp = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		// One row per two items, with odd counts rounded up. Row height is a 16:9 tile half the
		// width minus 20, plus 36dp: at width 1080 that is 530*9/16 = 298 px plus the 36dp. Six
		// items and five items both give 3 rows (5 uses (5+1)/2). A further 10 px is added.
		if (dataSource.getGridItems().size() % 2 == 0) {
			gridLp.height = ((screenWidth - 20) / 2 * 9 / 16 + ExitHintHelper
					.dip2px(this, 36.0F)) * dataSource.getGridItems().size() / 2 + 10;
		} else {
			gridLp.height = ((screenWidth - 20) / 2 * 9 / 16 + ExitHintHelper
					.dip2px(this, 36.0F)) * (dataSource.getGridItems().size() + 1) / 2 + 10;
		}
		gridLp.width = screenWidth;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager
				.getLayoutParams();
		// 16:9 banner area: width 1080 gives 9720/16 = 607 with integer division.
		params.height = screenWidth * 9 / 16;
		params.width = screenWidth;

		// Scrolls back to the top after the relayout; skipped if scrollView has not been set yet.
		if (scrollView != null) {
			scrollView.fullScroll(View.FOCUS_UP);
			scrollView.scrollTo(0, -900);
		}
	}

    final void bindViews() {
        this.mainProgress = ((ProgressBar)findViewById(R.id.main_progress));
        this.titleView = ((MyTextView)findViewById(R.id.tv_title));
        this.viewPager = ((ViewPager)findViewById(R.id.vp));
        this.gridView = ((MyGridViewMain)findViewById(R.id.gridview));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Testtest only while the "flag" preference is false, then stores true so later
        // launches skip it.
        boolean appInitialized = prefs.getBoolean("flag", false);
        if (!appInitialized) {
            Intent testt = new Intent(this, Testtest.class);
            startActivity(testt);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("flag", true);
            edit.commit();
        }

        // RefreshScrollView becomes the content view and its refreshable ScrollView hosts the
        // inflated main layout, so views from R.layout.main are found through findViewById
        // afterwards.
        refreshLayout = new RefreshScrollView(this);
        refreshLayout.setBackgroundColor(0xffeaf5f7);
        refreshLayout.setSelected(false);

        setContentView(refreshLayout);
        scrollView = (ScrollView) refreshLayout.getRefreshableView();
        View mainView = View.inflate(getApplicationContext(),R.layout.main, null);
        scrollView.addView(mainView);

        scrollView.fullScroll(View.FOCUS_UP);
        scrollView.scrollTo(0, 0);

        // The label is set before any data has been loaded.
        updateLastUpdated();

        mainParam = getIntent().getStringExtra("main");

        // The remaining setup runs on InitThread.
        new InitThread(this).start();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = new Date().getTime();
                // A second press within 2000 ms exits through App.exitApp and lets the default
                // back handling run; otherwise the time is stored and a hint is shown.
                if (currentTime - lastBackPress < 2 * 1000) {
                    App.exitApp();
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "config", 0).edit();
                    editor.clear();
                    return super.onKeyDown(keyCode, event);
                } else {
                    lastBackPress = currentTime;
                }
                // The hint depends on the language: "lading" uses a plain Toast with slf_back,
                // "hayu" uses lading_back through ExitHintHelper, and "weiyu" or any other value
                // uses alb_back through ExitHintHelper.
                if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
                    ExitHintHelper
                            .showHint(this, R.string.alb_back, getResources()
                                    .getAssets());
                } else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
                    ExitHintHelper.showHint(this,
                                    R.string.lading_back, getResources()
                                            .getAssets());
                } else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
                    Toast.makeText(this,R.string.slf_back, Toast.LENGTH_SHORT).show();
                } else {
                    ExitHintHelper.showHint(this,
                                    R.string.alb_back,
                                    getResources().getAssets());
                }
                // Consumes the first press, so the activity stays open.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // A pageSize of 1 or 2 skips the scroll to the bottom; UMainTabActivity.onSearch sets 1
        // before it opens search.
        if (BaseActivity.pageSize != 1 && BaseActivity.pageSize != 2) {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollView.scrollTo(0, 900);
            }

            if (refreshLayout != null) {
                refreshLayout.invalidate();
            }
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume for the com.cn.data action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.data");
        registerReceiver(dataReceiver, filter);
        // Any value except 2 is reset to 0 here.
        if (BaseActivity.pageSize != 2) {
            BaseActivity.pageSize = 0;
        }
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
            scrollView.scrollTo(0, -900);
        }
    }


    @Override
    protected void onStart() {
        // PollTask first runs 2 s after start and then every 5 s, on the scheduler's thread rather
        // than the UI thread.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new PollTask(this), 2, 5,
                TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Shut down here; the next onStart creates a new executor.
        scheduler.shutdown();
        super.onStop();
    }
}
