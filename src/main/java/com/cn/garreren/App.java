package com.cn.garreren;

import android.app.Activity;
import android.app.Application;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.AdBean;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.utlis.ActitvityManageUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The older version's Application: it keeps the open screens for exitApp and the shared afinal
 * helpers. The manifest names AppContext, which extends it, so (App) getApplicationContext()
 * holds for both versions.
 */
public class App extends Application {
	private static App instance;
	private static List<Activity> activityList = new LinkedList<Activity>();
	/** Which part of the point tab shows: 1 the home page, 3 a channel page. */
	public int slideMenuSign;
	private FinalHttp finalHttp;
	private FinalBitmap finalBitmap;
	private FinalDb finalDb;
	/** The player screens' pre-roll ads (Constant.ggUrl), fetched at start; empty until then. */
	private static volatile List<AdBean> adBeanList = new ArrayList<AdBean>();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		finalHttp = new FinalHttp();
		finalBitmap = new FinalBitmap();
		finalDb = new FinalDb();
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				List<AdBean> ads = JsonTools.adResult(HttpApi.sendDataByHttpClientGet(Constant.ggUrl));
				if (ads != null) {
					adBeanList = ads;
				}
			}
		});
	}

	public static List<AdBean> getAdBeanList() {
		return adBeanList;
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Finishes every screen of both versions and ends the process. */
	public static void exitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		ActitvityManageUtil.getInstance().ActivityListclear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public FinalHttp getFinalHttp() {
		return finalHttp;
	}

	public FinalBitmap getFinalBitmap() {
		return finalBitmap;
	}

	public FinalDb getFinalDb() {
		return finalDb;
	}
}
