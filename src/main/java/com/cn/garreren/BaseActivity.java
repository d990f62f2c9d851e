/*
 * Base activity that, during onCreate, takes the shared HTTP, bitmap and database helpers from the
 * App application object, records the default display's size in pixels and opens the private
 * "config" preferences. Subclasses must call super.onCreate before touching these fields, since
 * they stay null or zero until then. onResume and onPause forward to both analytics agents so each
 * visible period of every subclass is reported. It also offers two helpers: a display label for
 * the installed version and a connectivity check.
 */
package com.cn.garreren;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.gridsum.mobiledissector.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

public class BaseActivity extends FragmentActivity {

    /** 屏幕高 */
    public int screenHeight = 0;
    /** 屏幕宽 */
    public int screenWidth = 0;
    public FinalHttp http;
    /** 用于网络缓存图片的API */
    public FinalBitmap bitmap;
    public App app;
    /** 数据库 */
    public FinalDb db;
    /**
     * Static, so every activity's onCreate reassigns it and all instances see the same object;
     * prefs points to that same object for the current instance.
     */
    public static SharedPreferences sharedPreferences;
    /** The "config" preferences: language, cached data, first-run flag. */
    public SharedPreferences prefs;
    /** 调试模式 */
    public static boolean DebugMode = false;
    public static int pageSize = 1;
    public static boolean firstEnter = false;

    /**
     * Prefixes the manifest versionName with "V ", so versionName "1.2" gives "V 1.2"; if the
     * package lookup fails it returns an empty string rather than null.
     */
    public String getVersionName() {
        String version = "";
        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            version = "V " + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobileAppTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobileAppTracker.onResume(this);
    }

    /**
     * True only when an active network exists and it reports both isConnected and state CONNECTED;
     * a null manager, no active network or any exception during the lookup all yield false.
     */
    public boolean isNetworkConnected() {

        boolean flag = false;
        try {
            ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService("connectivity");
            NetworkInfo networkinfo = null;
            if (connectivitymanager != null)
                networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected()
                    && networkinfo.getState() == android.net.NetworkInfo.State.CONNECTED)
                flag = true;
            else
                flag = false;
        } catch (Exception exception) {
            flag = false;
        }
        return flag;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        app = (App) getApplicationContext();
        http = app.getFinalHttp();
        bitmap = app.getFinalBitmap();
        db = app.getFinalDb();
        // Width and height are read once here; nothing in this class updates them after a
        // rotation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        prefs = sharedPreferences;
    }

}
