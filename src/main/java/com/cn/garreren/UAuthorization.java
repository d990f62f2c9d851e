/*
 * Shows the sharing-platform authorization screen with two lists and localized header texts,
 * backed by ShareSDK. The ShareSDK callbacks (onComplete, onError, onCancel) each pack a status
 * code into arg1, the action code into arg2 and the platform into obj. They hand that message to
 * UIHandler with this activity as the callback, and handleMessage then shows a localized toast.
 * The back key needs two presses within 2000 ms to exit the app. onResume registers a broadcast
 * receiver, rebuilds both list adapters and sets the header text and gravity to match the current
 * language.
 */
package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.utils.UIHandler;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.util.ExitHintHelper;
import com.cn.garreren.myview.MyTextView;

import java.util.Date;
import java.util.HashMap;

public class UAuthorization extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	private TitleLayout llTitle;

	SettingListAdapter settingListAdapter;

	PlatformListAdapter platformListAdapter;

	/**
	 * 分享外部调用方法
	 */
	public void click(View v) {
		startActivity(new Intent(this, UShareActivity.class));
	}

	public static int record = 0;

	/**
	 * Maps an action code to a readable name for messages, for example 2 gives
	 * "ACTION_GETTING_FRIEND_LIST"; any code not listed, 3 among them, gives "UNKNOWN".
	 */
	public static String getActionName(int shareAction) {
		switch (shareAction) {
		case 9: {
			return "ACTION_SHARE";
		}
		case 1: {
			return "ACTION_AUTHORIZING";
		}
		case 2: {
			return "ACTION_GETTING_FRIEND_LIST";
		}
		case 6: {
			return "ACTION_FOLLOWING_USER";
		}
		case 5: {
			return "ACTION_SENDING_DIRECT_MESSAGE";
		}
		case 7: {
			return "ACTION_TIMELINE";
		}
		case 8: {
			return "ACTION_USER_INFOR";
		}
		default: {
			return "UNKNOWN";
		}
		}
	}

	/**
	 * 处理分享回调
	 */
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		// This default text is only used when arg1 matches none of the cases, because each handled
		// case overwrites it with a platform name plus a localized string.
		String text = getActionName(msg.arg2);
		// Status codes come from the callbacks below: 1 from onComplete, 2 from onError and 3 from
		// onCancel.
		switch (msg.arg1) {
		case 1: {
			// 成功
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_success);
			} else if ("lading".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_hayu_success);
			} else if ("hayu".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_lading_success);
			} else {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_success);
			}
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		}
		// Case 1 has no break, so a success shows its toast and then runs into this default
		// branch, which refreshes the platform list; any unknown status code also just refreshes
		// the list.
		default: {
			platformListAdapter.notifyDataSetChanged();
		}
		break;
		case 2: {
			// 失败
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_faile);
			} else if ("lading".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_hayu_faile);
			} else if ("hayu".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_lading_faile);
			} else {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_faile);
			}
			// A failed authorization drops the stored account for that platform before the toast
			// is shown.
			plat.removeAccount();
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		}
		break;
		case 3: {
			// 取消
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_cancel);
			} else if ("lading".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_hayu_cancel);
			} else if ("hayu".equals(LanguageConfig.getInstance()
					.getLanguage())) {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_lading_cancel);
			} else {
				text = plat.getName()
						+ getResources().getString(
								R.string.authorization_weiyu_cancel);
			}
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		}
		break;
		}

		// Returning false reports the message as not consumed to whoever dispatched it.
		return false;
	}

	public void onCancel(Platform platform, int action) {
		// Same message layout as onComplete and onError; only arg1 differs.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Set as the listener of the title bar's back button in onCreate, but the body is empty, so
	 * that tap does nothing here.
	 */
	public void onClick(View view) {

	}

	public void onComplete(Platform plat, int action, HashMap result) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 资源显示
	 */
	MyTextView title_txt1;

	MyTextView title_txt2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_auth);

		// ShareSDK is set up before PlatformListAdapter is built below, since that adapter is
		// given this activity and fills the platform list.
		ShareSDK.initSDK(this);

		title_txt1 = (MyTextView) findViewById(R.id.text1);
		title_txt2 = (MyTextView) findViewById(R.id.text2);

		title_txt1.setText(R.string.share_1);
		title_txt2.setText(R.string.share_2);

		llTitle = (TitleLayout) findViewById(R.id.llTitle);
		llTitle.getBtnBack().setOnClickListener(this);
		llTitle.getTvTitle().setText(R.string.sm_item_auth);

		ListView lv = (ListView) findViewById(R.id.lvPlats);
		// An empty ColorDrawable as the selector removes the visible press highlight on list rows.
		lv.setSelector(new ColorDrawable());
		platformListAdapter = new PlatformListAdapter(this);
		lv.setAdapter(platformListAdapter);
		lv.setOnItemClickListener(platformListAdapter);
		lv.setDivider(getResources().getDrawable(R.drawable.line));

		settingListAdapter = new SettingListAdapter(this, this);
		ListView lv1 = (ListView) findViewById(R.id.setting_list1);
		lv1.setAdapter(settingListAdapter);
		lv1.setOnItemClickListener(settingListAdapter);
		lv1.setDivider(getResources().getDrawable(R.drawable.line));
	}

	/**
	 * Registered for the "com.cn.data" action in onResume.
	 */
	private BroadcastReceiver result = new AuthResultReceiver(this);

	/**
	 * Time of the last back press that showed the exit hint; 0 at start, so the first press can
	 * never exit.
	 */
	private long trueTime = 0;

	// 退出提示
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long nowTime = new Date().getTime();
			// Two presses less than 2000 ms apart exit the app. For example, presses at t and
			// t+1500 exit, while a second press at t+2500 only shows the hint again and becomes
			// the new reference time.
			if (nowTime - trueTime < 2000) {
				App.exitApp();
				this.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().clear();
				return super.onKeyDown(keyCode, event);
			} else {
				trueTime = nowTime;
				// The hint for "lading" is a plain Toast, while the other languages go through
				// ExitHintHelper with the app's assets.
				if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
					ExitHintHelper.show(UAuthorization.this,
							R.string.alb_back, getResources().getAssets());
				} else if ("hayu".equals(LanguageConfig.getInstance()
						.getLanguage())) {
					ExitHintHelper.show(UAuthorization.this,
							R.string.lading_back, getResources().getAssets());
				} else if ("lading".equals(LanguageConfig.getInstance()
						.getLanguage())) {
					Toast.makeText(UAuthorization.this, R.string.slf_back,
							Toast.LENGTH_SHORT).show();
				} else {
					ExitHintHelper.show(UAuthorization.this,
							R.string.alb_back, getResources().getAssets());
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	final Context getContext() {
		return this;
	}

	protected void onResume() {
		super.onResume();

		// Registered again on each resume; the same receiver object is used every time.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn.data");
		registerReceiver(result, filter);

		// The weiyu and fallback texts are right-aligned, while the lading and hayu texts are
		// left-aligned.
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			title_txt1.setText(R.string.share_1);
			title_txt2.setText(R.string.share_2);
			title_txt1.setGravity(Gravity.RIGHT);
			title_txt2.setGravity(Gravity.RIGHT);
		} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			title_txt1.setText(R.string.share_hayu_1);
			title_txt2.setText(R.string.share_hayu_2);
			title_txt1.setGravity(Gravity.LEFT);
			title_txt2.setGravity(Gravity.LEFT);
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			title_txt1.setText(R.string.share_lading_1);
			title_txt2.setText(R.string.share_lading_2);
			title_txt1.setGravity(Gravity.LEFT);
			title_txt2.setGravity(Gravity.LEFT);
		} else {
			title_txt1.setText(R.string.share_1);
			title_txt2.setText(R.string.share_2);
			title_txt1.setGravity(Gravity.RIGHT);
			title_txt2.setGravity(Gravity.RIGHT);
		}

		// Both adapters are rebuilt on each resume, replacing the ones made in onCreate, so the
		// rows are built again under the current language; the second list's divider is still the
		// one set in onCreate.
		ListView lv = (ListView) findViewById(R.id.lvPlats);
		lv.setSelector(new ColorDrawable());
		platformListAdapter = new PlatformListAdapter(this);
		lv.setAdapter(platformListAdapter);
		lv.setOnItemClickListener(platformListAdapter);
		lv.setDivider(getResources().getDrawable(R.drawable.line));

		settingListAdapter = new SettingListAdapter(this, this);
		ListView lv1 = (ListView) findViewById(R.id.setting_list1);
		lv1.setAdapter(settingListAdapter);
		lv1.setOnItemClickListener(settingListAdapter);

	}

}
