/*
 * Base for the app's screens. On create it takes the shared HTTP, bitmap and database helpers from
 * the application object, registers the activity with App, records the screen size and opens the
 * config preferences. It also offers version lookups, a network check, and a JSON request helper
 * that reports through two overridable hooks. Resume and pause are forwarded to two analytics
 * agents.
 */
package com.cn.garreren.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeSet;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	public App app;
	public App application;
	public FinalHttp finalHttp;
	public FinalBitmap finalBitmap;
	public FinalDb finalDb;
	/** 屏幕尺寸 高 */
	public int displayHeight;
	/** 屏幕尺寸 宽 */
	public int displayWidth;
	
	/**
	 * Static fields are shared by every subclass instance, so a value written by one screen is
	 * seen by all of them.
	 */
	public static boolean mP2pInitComplete = false;
	
	public static boolean mP2pInitSuccess = false;
	public static int wholeTotal=1;
	public static TreeSet<String> jmd = new TreeSet<String>();
	/**
	 * Reassigned by each onCreate with the same "config" file; subclasses must read it only after
	 * super.onCreate has run.
	 */
	public  static SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplicationContext();
		application = App.getInstance();
		App.addActivity(this);
		finalHttp = app.getFinalHttp();
		finalBitmap = app.getFinalBitmap();
		finalDb = app.getFinalDb();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayHeight = dm.heightPixels;
		displayWidth = dm.widthPixels;
		// Mode 0 is MODE_PRIVATE.
		sp = getSharedPreferences("config", 0);
	}
	
	public String getVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // Returns the raw version name, or an empty string if the package cannot be found.
        return packageInfo.versionName;
    }
	
	public String getVersion() { 
        try { 
            PackageManager manager = this.getPackageManager(); 
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0); 
            String version = info.versionName; 
            // Same lookup as getVersionName but prefixed, so version name 2.0 returns "v2.0".
            return "v" + version;
        } catch (PackageManager.NameNotFoundException e) { 
            e.printStackTrace(); 
            return ""; 
        } 
    }
	
	/** 
	 * 检测当前手机是否已连接网络 
	 * @return true :网络已连接，false:未连接 
	 */
	public boolean isConnected() {
		// Needs an active network that reports connected with state CONNECTED. A missing service,
		// no active network or any exception yields false.
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 请求initJsonData,子Activity继承BaseActivity，不需做缓存处理
	 * @param url
	 */
	protected void initJsonData(final String url){
		// A null or blank url skips the request and reports code 103 through initDataFailed at
		// once.
		if(url != null && url.trim().length() != 0){
			finalHttp.get(url,new AjaxCallBack<String>() {
			    @Override
			    public void onStart() {
			    	super.onStart();
			    }
	
			    @Override
			    public void onSuccess(String strResult) {
			        super.onSuccess(strResult);
			        
			        try {
			        	// An empty body reports 101. A body that is not valid JSON, or any
			        	// exception thrown inside the subclass's initDataSuccess, is caught and
			        	// reported as 102.
			        	if(strResult != null && !"".equals(strResult)){
			        		String data = strResult;
							JSONObject jsonObject = new JSONObject(data);
							
			            	initDataSuccess(url, jsonObject);
			            } else{
			            	initDataFailed(url, 101, getString(R.string.server_data_null));
			            }
					} catch (Exception e) {
						e.printStackTrace();
						initDataFailed(url, 102, getString(R.string.server_data_exception));
					}
			       
			    }
			    
			    @Override
			    public void onFailure(Throwable t, int errorNo, String strMsg) {
			        super.onFailure(t, errorNo, strMsg);
			        // Network failures pass the library's own error number and message through
			        // unchanged.
			        initDataFailed(url, errorNo, strMsg);
			    }
			});
		}else{
			initDataFailed(url, 103, getString(R.string.request_url_null));
		}
		
	}
	
	/**
	 * 请求成功,子Activity继承BaseActivity，不需做缓存处理
	 * @param url
	 * @param jsonObject
	 */
	protected void initDataSuccess(String url, JSONObject jsonObject){
		
	}
	
	/**
	 * 请求失败,子Activity继承BaseActivity，不需处理
	 * @param url 请求的接口
	 * @param errorNo 错误码
	 * @param strMsg 错误信息
	 */
	protected void initDataFailed(String url, int errorNo, String strMsg){
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobileAppTracker.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobileAppTracker.onPause(this);
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
