/*
 * Shows a grid of point items and opens PointMoiveActivity for a tapped one. On create it shows
 * the animated loading indicator and then does one of three things: online, it starts
 * PointLoadThread with the api and language parameters; offline with a cache, it reads the
 * "pointDatas" preference into pointDatas and posts message code 31 to messageHandler; with
 * neither, it shows the retry layout. Item taps read the items list by grid position, and the back
 * key needs two presses within 2000 ms to exit.
 */
package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.bean.PointItem;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.util.ExitHintHelper;
import com.gridsum.mobiledissector.MobileAppTracker;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

public class UPointActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	LinearLayout loadingBarBackground;
	RelativeLayout netLayout;
	private MyTextView netText;
	GridView gridView;
	ImageView loadingBar;
	/**
	 * Time in ms of the last back press that showed the exit hint. Starting at 0 puts the first
	 * press outside the 2000 ms window.
	 */
	private long lastBackTime=0l;
	private MyTextView loadingText;
	LiveCallback messageHandler=new PointMessageHandler(this, this);
	/**
	 * 接收 com.cn.data 广播的接收器
	 */
	private BroadcastReceiver receiver = new DataReceiver2(this);

	/**
	 * Cached response read from the "pointDatas" preference in onCreate when offline. It is null
	 * when nothing was ever cached, which leads to the retry layout instead.
	 */
	String pointDatas;
	
	/**
	 * Checks connectivity itself, so callers need not. When offline it swaps the loading indicator
	 * and grid for the retry layout.
	 */
	final void loadPoints(){
		if(isNetworkConnected()){
			ArrayList<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("api",AppConstants.POINT_API));
			// LanguageType comes from the "lgageType" preference and defaults to "0" when it was
			// never set.
			params.add(new BasicNameValuePair("LanguageType",prefs.getString("lgageType", "0")));
			new PointLoadThread(this, params).start();
		    
		}else{
			loadingBar.setVisibility(View.GONE);
			loadingBarBackground.setVisibility(View.GONE);
			
			gridView.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);


		}
	}
	
	/**
	 * Must run after setContentView, because every view is looked up by id. It starts with the
	 * loading indicator shown and both the grid and the retry layout hidden.
	 */
	private void initViews(){
	    gridView=(GridView)findViewById(R.id.point_gridview); 
	    netText=(MyTextView)findViewById(R.id.point_net_text);
	    netLayout=(RelativeLayout)findViewById(R.id.point_net_layout); 
	    loadingBar=(ImageView)findViewById(R.id.point_bar);
	    loadingBarBackground=(LinearLayout)findViewById(R.id.point_bar_background);
	    loadingText=(MyTextView)findViewById(R.id.point_loading_text);
	    loadingBar.setVisibility(View.VISIBLE);
	    loadingBarBackground.setVisibility(View.VISIBLE);
	    // The background must be an AnimationDrawable, or this cast throws ClassCastException.
	    AnimationDrawable animationDrawable = (AnimationDrawable) loadingBar.getBackground();
	    animationDrawable.start();
	    gridView.setVisibility(View.GONE);
	    netLayout.setVisibility(View.GONE);
	    // Only three language values set the loading text; any other keeps the layout's own text,
	    // and the same holds for the offline hint set in onResume.
	    if ("weiyu".equals(LanguageConfig.getInstance()
				.getLanguage())) {
	    	loadingText.setText(getResources().getString(R.string.weiyu_loading_val));	
		} else if ("hayu".equals(LanguageConfig.getInstance()
				.getLanguage())) {
			loadingText.setText(getResources().getString(R.string.lading_loading_val));	
		} else if ("lading".equals(LanguageConfig.getInstance()
				.getLanguage())) {
			loadingText.setText(getResources().getString(R.string.silafu_loading_val));	
		}
	}
	
	private void bindListeners(){
		gridView.setOnItemClickListener(this);
		netLayout.setOnClickListener(new RetryClickListener(this));
		}
	ArrayList items;
	PointGridAdapter adapter;
	/**
	 * 创建Activity时所调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point);
		initViews();
		bindListeners();
		// loadPoints checks connectivity again, so a connection lost between the two checks still
		// ends in the retry layout.
		if(isNetworkConnected()){
			loadPoints();
		}else{
			pointDatas=prefs.getString("pointDatas", null);
			if(pointDatas!=null){
				// The message carries no payload; the cached string is left in the pointDatas
				// field.
				Message message=Message.obtain();
				message.what=31;
				messageHandler.sendMessage(message);
			}else{
				loadingBar.setVisibility(View.GONE);
				loadingBarBackground.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				netLayout.setVisibility(View.VISIBLE);
			}
		}
		

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// When offline, nothing opens and a not_net hint is shown. Otherwise arg2, the tapped
		// position, indexes items, so items must hold one PointItem per grid cell.
		if(isNetworkConnected()){
		PointItem item=(PointItem)items.get(arg2);
		Log.e("qqq",item.getUrl());
		// For these two url values the url is also saved under "data_num", and the next screen
		// gets tab "1". Every other item gets tab "0" and no preference write.
		if("PAGE1394677244272952".equals(item.getUrl())||"PAGE1394677238806932".equals(item.getUrl())){
			SharedPreferences.Editor editor=prefs.edit();
			editor.putString("data_num", item.getUrl());
			editor.commit();
			Intent intent=new Intent(UPointActivity.this,PointMoiveActivity.class);
		    intent.putExtra("url",item.getUrl());
		    intent.putExtra("title", item.getTitle());
		    intent.putExtra("tab", "1");
		    UPointActivity.this.startActivity(intent);
			overridePendingTransition(R.anim.base_push_right_in,
					R.anim.base_push_left_out);
		}else{
		Intent intent=new Intent(UPointActivity.this,PointMoiveActivity.class);
	    intent.putExtra("url",item.getUrl());
	    intent.putExtra("title", item.getTitle());
	    intent.putExtra("tab", "0");
	    UPointActivity.this.startActivity(intent);
		overridePendingTransition(R.anim.base_push_right_in,
				R.anim.base_push_left_out);
		}
		// Tracks the tap by item title after the screen has been started, on the online path only.
		MobileAppTracker.trackEvent(item.getTitle(),
	    	"点播首页点击",
	    	"点播首页点击",
	    	1,
	    	UPointActivity.this);
		}else{
			ExitHintHelper.showHint(UPointActivity.this,R.string.not_net,getResources().getAssets());
		}
	}
	
	/**
	 * 点击返回键所调用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so the first back press is consumed and the activity stays open.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = new Date().getTime();
			// Example: a press at 10000 ms then one at 11500 ms gives 1500 < 2000 and exits. A
			// second press at 12500 ms instead restarts the window from 12500 and shows the hint
			// again.
			if(now - lastBackTime < 2000){
				App.exitApp();
				SharedPreferences backgroundPreferences = getSharedPreferences("config", MODE_PRIVATE);
				SharedPreferences.Editor resetter = backgroundPreferences.edit();
				resetter.clear();
				result = super.onKeyDown(keyCode, event);
			}else{
				this.lastBackTime = now;
				if ("weiyu".equals(LanguageConfig.getInstance()
						.getLanguage())) {
					ExitHintHelper.showHint(UPointActivity.this,R.string.alb_back,getResources().getAssets());
				} else if ("hayu".equals(LanguageConfig.getInstance()
						.getLanguage())) {
					ExitHintHelper.showHint(UPointActivity.this,R.string.lading_back,getResources().getAssets());
				} else if ("lading".equals(LanguageConfig.getInstance()
						.getLanguage())) {
					// The "lading" hint uses a plain Toast; every other language, including
					// unknown ones, goes through ExitHintHelper with the app's assets.
					Toast.makeText(UPointActivity.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				} else {
					ExitHintHelper.showHint(UPointActivity.this,R.string.alb_back,getResources().getAssets());
				}
			}
			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 注册广播接收器并按语言设置网络提示文字
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.cn.data");  // 只有持有相同的action的接受者才能接收此广播 
	    registerReceiver(receiver,filter);
	    if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			netText.setText(R.string.please_check_page_w);
		} else if (AppConstants.LANGUAGE_HAYU.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			netText.setText(R.string.please_check_page_h);
		}else if (AppConstants.LANGUAGE_LADING.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			netText.setText(R.string.please_check_page_l);
		}
	}
}
