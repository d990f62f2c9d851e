/*
 * Startup screen: restores the saved language into LanguageConfig, starts analytics and shows the
 * version name. When the network is connected, SplashDataTask fetches the main and hot data with
 * the saved language type. Offline, it opens UMainTabActivity with the cached "mainString" and
 * "hotString", or asks whether to open network settings if either of them is missing.
 */
package com.cn.garreren;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.model.ChannelItem;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.callback.LiveCallback;
import com.gridsum.mobiledissector.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends BaseActivity {
	String channelKey;
	String mainUrl;
	String hotUrl;
	String adUrl;
	Bitmap adBitmap;
	ChannelItem adInfo;
	HashMap adParams;
	private TextView versionText;
	ImageView adImageView;
	String languageType;

	LiveCallback dataCallback = new SplashCallback(this, this);

	final void showNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("找不到网络");
		builder.setMessage("是否设置网络");

		// Both dialog buttons are handled by listeners that receive this activity.
		builder.setPositiveButton("确认", new NetworkSettingsListener(this));
		builder.setNegativeButton("取消", new NetworkCancelListener(this));
		builder.create();
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		MobclickAgent.updateOnlineConfig(this);

		MobileAppTracker.initialize(this);
		MobileAppTracker.setDebug(true);

		// Weiyu is the default language when none has been saved.
		String language = prefs.getString(AppConstants.LANGUAGE_PREF_KEY,
				AppConstants.LANGUAGE_WEIYU);
		LanguageConfig.getInstance().setLanguage(language);
		String savedLanguageType = prefs.getString("lgageType", "0");
		versionText = (TextView) this.findViewById(R.id.version_id);
		adImageView = (ImageView) this.findViewById(R.id.gg_image);

		versionText.setText(getVersionName());

		final ArrayList<NameValuePair> mainParams = new ArrayList<NameValuePair>();
		mainParams.add(new BasicNameValuePair("api", AppConstants.MAIN_API));
		mainParams.add(new BasicNameValuePair("LanguageType", savedLanguageType));

		final ArrayList<NameValuePair> hotParams = new ArrayList<NameValuePair>();
		hotParams.add(new BasicNameValuePair("api", AppConstants.HOT_API));
		hotParams.add(new BasicNameValuePair("LanguageType", prefs
				.getString("lgageType", "0")));

		if (isNetworkConnected()) {
			new SplashDataTask(this, mainParams, hotParams).start();
		} else { // 没有网络
			String mainString = prefs.getString("mainString", null);
			String hotString = prefs.getString("hotString", null);
			// The offline path needs both cached strings. finish() removes the splash from the
			// back stack.
			if (mainString != null && hotString != null) {
				Intent i = new Intent(this, UMainTabActivity.class);
				i.putExtra("main", mainString);
				i.putExtra("hot", hotString);
				startActivity(i);
				overridePendingTransition(R.anim.base_push_left_in,
						R.anim.base_push_left_out);
				finish();
			} else {
				showNetworkDialog();
			}
		}
	}
}
