package com.cn.garreren.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.cn.garreren.App;
import com.cn.garreren.utils.CommomUtils;

/**
 * Base of the older version's fragments: the screen size, the "config" preferences of
 * activity.BaseActivity and the network check. sp and isConnected() use the application, so
 * they also work in setUserVisibleHint before the fragment is attached.
 */
public class BaseFragment extends Fragment {
	/** 屏幕尺寸 高 */
	public int displayHeight;
	/** 屏幕尺寸 宽 */
	public int displayWidth;
	public SharedPreferences sp = App.getInstance().getSharedPreferences("config", 0);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		displayHeight = dm.heightPixels;
		displayWidth = dm.widthPixels;
	}

	public boolean isConnected() {
		return CommomUtils.isConnected(App.getInstance());
	}
}
