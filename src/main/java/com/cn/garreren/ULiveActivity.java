/*
 * Shows the live list screen: a pull-to-refresh list, a spinning progress image and a no-network
 * view. On create it builds the views, binds listeners, then loads data. When online, loadData
 * fills two parameter lists (a main and an extra API call, each with the stored language type) and
 * starts LiveLoadTask on this activity. When offline it shows the clickable loading view instead.
 * The back key needs two presses within 2000 ms to exit, and onResume registers a broadcast
 * receiver and sets the texts again for the current language.
 */
package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.util.ExitHintHelper;
import com.cn.garreren.myview.MyListView;
import com.cn.garreren.myview.MyTextView;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

/**
 * 直播界面，加载两个列表
 */
public class ULiveActivity extends BaseActivity {

    final private String tag = "ULiveActivity";
    RelativeLayout loadingView;
    MyListView liveListView;
    private MyTextView loadingText;
    private MyTextView netText;
    ArrayList liveList;
    ImageView progressImage;
    LinearLayout progressBackground;
    VideoInfo videoInfo;
    LiveListAdapter liveAdapter;
    String liveTitle;

    /**
     * Time of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long lastBackTime = 0;

    /**
     * Request parameters for the main live list call, rebuilt on each online loadData.
     */
    ArrayList apiParams;

    /**
     * Request parameters for the second call, built the same way but with the extra API name.
     */
    ArrayList apiParams2;

    /**
     * Needs initViews to have run first, since all three views are found there.
     */
    private void bindListeners() {
        liveListView.setOnRefreshListener(new LiveRefreshListener(this));
        liveListView.setOnItemClickListener(new LiveItemClickListener(this));
        loadingView.setOnClickListener(new LoadViewClickListener(this));
    }

    /**
     * Called from onCreate and not private, so the listener classes given this activity can use it
     * too.
     */
    final void loadData() {
        if (isNetworkConnected()) {
            progressImage.setVisibility(View.VISIBLE);
            progressBackground.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            apiParams = new ArrayList();
            apiParams.add(new BasicNameValuePair("api", AppConstants.LIVE_LIST_API));
            // Stored under "lgageType"; if nothing is saved yet, "0" is sent as the language type.
            apiParams.add(new BasicNameValuePair("LanguageType", prefs.getString("lgageType", "0")));

            apiParams2 = new ArrayList();
            apiParams2.add(new BasicNameValuePair("api", AppConstants.LIVE_EXTRA_API));
            apiParams2.add(new BasicNameValuePair("LanguageType", prefs.getString("lgageType", "0")));
            // Both parameter lists are filled before the task starts, so the task, which holds
            // this activity, finds them ready.
            new LiveLoadTask(this).start();
        } else {
            // Offline: the list and spinner are hidden and the loading view shows; its click
            // listener is bound in bindListeners.
            loadingView.setVisibility(View.VISIBLE);
            liveListView.setVisibility(View.GONE);
            progressImage.setVisibility(View.GONE);
            progressBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Built with this activity twice, once as each constructor argument.
     */
    LiveCallback loadListener = new LiveDataListener(this, this);

    /**
     * 初始化页面布局
     */
    private void initViews() {

        // Looks up every view and starts the spinner; the list stays hidden until data shows it.
        progressImage = (ImageView) findViewById(R.id.live_progress);
        progressBackground = (LinearLayout) findViewById(R.id.live_progress_background);
        loadingText = (MyTextView) findViewById(R.id.live_loading_text);
        loadingView = (RelativeLayout) findViewById(R.id.relative_loadview);
        netText = (MyTextView) findViewById(R.id.live_net_text);
        liveListView = (MyListView) findViewById(R.id.listview_live);
        liveListView.setDivider(null);
        // A cache color hint of 0 (transparent) keeps the list from drawing a solid color behind
        // rows while scrolling.
        liveListView.setCacheColorHint(0);
        progressImage.setVisibility(View.VISIBLE);
        progressBackground.setVisibility(View.VISIBLE);
        ((AnimationDrawable) progressImage.getBackground()).start();
        liveListView.setVisibility(View.GONE);
        liveListView.showPullDownTime();
        if (AppConstants.WEIYU.equals(LanguageConfig.getInstance().getLanguage())) {
            loadingText.setText(getResources()
                    .getString(R.string.weiyu_loading_val));
        } else if (AppConstants.LADING.equals(LanguageConfig.getInstance()
                .getLanguage())) {
            loadingText.setText(getResources().getString(
                    R.string.lading_loading_val));
        } else if (AppConstants.SILAFU.equals(LanguageConfig.getInstance()
                .getLanguage())) {
            loadingText.setText(getResources().getString(
                    R.string.silafu_loading_val));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live);
        // Order matters: bindListeners and loadData use the view fields that initViews sets.
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * 退出提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime = new Date().getTime();
            // The first press at t sets lastBackTime; a press before t+2000 exits and clears the
            // "config" preferences editor, and a later one shows the hint again.
            if (nowTime - lastBackTime < 2000) {
                App.exitApp();

                this.getSharedPreferences("config", MODE_PRIVATE).edit()
                        .clear();
                return super.onKeyDown(keyCode, event);
            } else {
                lastBackTime = nowTime;
                if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
                    ExitHintHelper.show(this, R.string.alb_back, getResources()
                            .getAssets());
                } else if ("hayu".equals(LanguageConfig.getInstance()
                        .getLanguage())) {
                    ExitHintHelper.show(this, R.string.lading_back,
                            getResources().getAssets());
                } else if ("lading".equals(LanguageConfig.getInstance()
                        .getLanguage())) {
                    // For "lading" the hint is a plain Toast; the other values go through
                    // ExitHintHelper.
                    Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ExitHintHelper.show(this, R.string.alb_back, getResources()
                            .getAssets());
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Listens for the "com.cn.data" broadcast; it is registered in onResume.
     */
    private BroadcastReceiver dataReceiver = new LiveDataReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.cn.data");
        registerReceiver(dataReceiver, iFilter);
        if (AppConstants.WEIYU.equals(LanguageConfig.getInstance().getLanguage())) {
            netText.setText(R.string.please_check_page_w);
        } else if (AppConstants.LADING.equals(LanguageConfig.getInstance()
                .getLanguage())) {
            netText.setText(R.string.please_check_page_h);
        } else if (AppConstants.SILAFU.equals(LanguageConfig.getInstance()
                .getLanguage())) {
            netText.setText(R.string.please_check_page_l);
        }
        // Set again on each resume so a language changed elsewhere appears on return; the three
        // keys match those used in initViews.
        if (loadingText != null) {

            if (AppConstants.WEIYU.equals(LanguageConfig.getInstance()
                    .getLanguage())) {
                loadingText.setText(getResources().getString(
                        R.string.weiyu_loading_val));
            } else if (AppConstants.LADING.equals(LanguageConfig.getInstance()
                    .getLanguage())) {
                loadingText.setText(getResources().getString(
                        R.string.lading_loading_val));
            } else if (AppConstants.SILAFU.equals(LanguageConfig.getInstance()
                    .getLanguage())) {
                loadingText.setText(getResources().getString(
                        R.string.silafu_loading_val));
            }
        }
    }

}
