/*
 * Links and unlinks third-party sign-in platforms and mirrors each one's state in a matching
 * CheckedTextView. The constructor initialises the sharing library and fills the views;
 * platformShare either starts authorisation or, for a platform that is already authorised, asks
 * before removing the account. Library callbacks are wrapped as messages and posted through
 * UIHandler to handleMessage, which shows a toast and, on completion, refreshes the views. The
 * platform list and the view list are parallel: entry i of one belongs to entry i of the other.
 */
package com.cn.garreren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckedTextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;
import java.util.List;

public class AuthPage implements PlatformActionListener, Handler.Callback {

	private Context context;
	/**
	 * Indexed in step with list, so list needs at least as many entries as this list.
	 */
	private List<Platform> platforms;
	private List<CheckedTextView> list;
	private Activity activity;

	public AuthPage(Context context, List<Platform> platforms,
			List<CheckedTextView> list) {
		this.context = context;
		this.platforms = platforms;
		this.list = list;
		ShareSDK.initSDK(context);
		complteAuth();
	}

	private void complteAuth() {
		// Null platforms are skipped and their views left unchanged. An authorised platform is
		// shown checked with its stored nickname, and an unauthorised one is shown unchecked with
		// its platform name.
		for (int i = 0; i < platforms.size(); i++) {
			Platform p = platforms.get(i);
			if (p != null) {

				if (p.isValid()) {
					list.get(i).setChecked(true);
					String userName = p.getDb().get("nickname");
					// An empty nickname or the literal text "null" counts as missing, and the
					// localised platform name is shown instead.
					if (userName != null && userName.length() > 0
							&& !"null".equals(userName)) {
					} else {
						userName = getName(p);
					}
					list.get(i).setText(userName);
				} else {
					list.get(i).setChecked(false);
					list.get(i).setText(p.getName());
				}
			}
		}
	}

	/**
	 * Looks up a string resource named after the platform and returns its text; a null platform or
	 * null name gives an empty string.
	 */
	private String getName(Platform plat) {
		if (plat == null) {
			return "";
		}
		String platformName = plat.getName();
		if (platformName == null) {
			return "";
		}
		int id = R.getStringRes(context, plat.getName());
		String platname = context.getString(id);
		return platname;
	}

	/**
	 * name is a platform name understood by ShareSDK.getPlatform, and type picks which
	 * confirmation dialog text is used when unlinking.
	 */
	public void platformShare(String name, CheckedTextView ctvName, String type) {
		Platform plat = ShareSDK.getPlatform(context, name);
		if (plat.isValid()) { // 判断指定平台是否已经完成授权
			isNegative(plat, ctvName, type);
		} else {
			// 执行登录方法
			plat.SSOSetting(true);
			// Registering this object routes the result of the authorisation started below to
			// onComplete, onError or onCancel.
			plat.setPlatformActionListener(this);
			// 呼出授权登录
			plat.showUser(null);
		}

	}

	// Handler.Callback
	@Override
	public boolean handleMessage(Message msg) {
		String text = "";
		Platform plat = (Platform) msg.obj;
		// arg1 carries the code set by the callbacks below: 1 complete, 2 error, 3 cancel; any
		// other value does nothing. arg2 holds the action but is not read here.
		switch (msg.arg1) {
		case 1: {
			text = plat.getName() + " completed at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			// Re-reads every platform so the newly authorised one shows checked with its nickname.
			complteAuth();
		}
			break;
		case 2: {
			text = plat.getName() + " caught error at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			text = plat.getName() + " canceled at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
			break;
		}

		return false;
	}

	// PlatformActionListener
	@Override
	public void onCancel(Platform plat, int action) {
		// Each callback wraps the platform and action in a Message and hands it to UIHandler with
		// this as the callback, so the toast and view updates run in handleMessage.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Every branch shows the same kind of dialog and differs only in its text; type "0", "1", a
	 * value ending in "2", and anything else each select one. The positive button has no listener
	 * and just closes the dialog, while the negative one unlinks the platform.
	 */
	public void isNegative(final Platform plat,
			final CheckedTextView ctvName, String type) {
		if (type.equals("0")) {
			new AlertDialog.Builder(context).setTitle("\u06c7\u0642\u0649\u0642 \u0627\u0644\u06cb\u062f\u0649 \u0642\u0627\u0644\u062f\u0649\u0631\u06cb")
					.setMessage("\u0645\u0627\u062a\u0627\u0644\u06cb\u062f\u0649 \u0643\u06c7\u0634\u0649\u0646\u06d5\u0646 \u0642\u0627\u0644\u062f\u0649\u0631\u0627\u0633\u0649\u0632\u061f")
					.setPositiveButton("\u062c\u0648\u0642", null)
					.setNegativeButton(" \u0674\u064a\u0627 ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes the stored account, tells the library to clear cookies on
							// later authorisation, and wipes all WebView cookies. createInstance
							// must run before getInstance, which otherwise throws. complteAuth
							// then re-reads every view, and this view is unchecked explicitly.
							plat.removeAccount();
							ShareSDK.removeCookieOnAuthorize(true);
							CookieSyncManager.createInstance(context);
							CookieSyncManager.getInstance().startSync();
							CookieManager.getInstance().removeAllCookie();
							complteAuth();
							ctvName.setChecked(false);

						}
					}).show();
		} else if (type.equals("1")) {
			new AlertDialog.Builder(context).setTitle("uq\u0131q alwd\u0131 qald\u0131rw")
					.setMessage("matalwd\u0131 k\u00fc\u015finen qald\u0131ras\u0131z?")
					.setPositiveButton("joq", null)
					.setNegativeButton("ya", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							plat.removeAccount();
							ShareSDK.removeCookieOnAuthorize(true);
							CookieSyncManager.createInstance(context);
							CookieSyncManager.getInstance().startSync();
							CookieManager.getInstance().removeAllCookie();
							complteAuth();
							ctvName.setChecked(false);

						}
					}).show();

		} else if (type.endsWith("2")) {
			new AlertDialog.Builder(context).setTitle("\u04b1\u049b\u044b\u049b \u0430\u043b\u0443\u0434\u044b \u049b\u0430\u043b\u0434\u044b\u0440\u0443")
					.setMessage("\u043c\u0430\u0442\u0430\u043b\u0443\u0434\u044b \u043a\u04b1\u0448i\u043d\u0435\u043d \u049b\u0430\u043b\u0434\u044b\u0440\u0430\u0441\u044b\u0437?")
					.setPositiveButton("\u0436\u043e\u049b", null)
					.setNegativeButton("\u0439\u0430", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							plat.removeAccount();
							ShareSDK.removeCookieOnAuthorize(true);
							CookieSyncManager.createInstance(context);
							CookieSyncManager.getInstance().startSync();
							CookieManager.getInstance().removeAllCookie();
							complteAuth();
							ctvName.setChecked(false);
						}
					}).show();
		} else {
			new AlertDialog.Builder(context).setTitle("\u06c7\u0642\u0649\u0642 \u0627\u0644\u06cb\u062f\u0649 \u0642\u0627\u0644\u062f\u0649\u0631\u06cb")
					.setMessage("\u0645\u0627\u062a\u0627\u0644\u06cb\u062f\u0649 \u0643\u06c7\u0634\u0649\u0646\u06d5\u0646 \u0642\u0627\u0644\u062f\u0649\u0631\u0627\u0633\u0649\u0632\u061f")
					.setPositiveButton("\u062c\u0648\u0642", null)
					.setNegativeButton("\u0674\u064a\u0627", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							plat.removeAccount();
							ShareSDK.removeCookieOnAuthorize(true);
							CookieSyncManager.createInstance(context);
							CookieSyncManager.getInstance().startSync();
							CookieManager.getInstance().removeAllCookie();
							complteAuth();
							ctvName.setChecked(false);

						}
					}).show();
		}
	}

}
