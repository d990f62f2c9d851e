/*
 * Shows either the signed-in panel or the sign-in panel, depending on whether
 * CommomUtils.getUserId returns an id, and sends every row's tap through onClick. A sign-in row
 * opens WebviewActivity for a result under WEB_LOGIN. On RESULT_OK, getNickName posts the returned
 * user id to the passport, saves the name, redraws the panels and calls toWhere. Sign-out removes
 * the saved user keys from the "user_info" preferences and redraws through showUser. The two share
 * rows go to AuthPage, which holds the platforms and their check views in matching order.
 */
package com.cn.garreren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.HttpsApi;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.TitleManager;
import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The older version's account: the signed-in user's name with sign-out, or the web sign-in pages
 * (WebviewActivity), after which the user's name is fetched from the passport and the screen the
 * caller named in "toWhere" opens. Below, the share accounts are bound and unbound (AuthPage).
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches, so a sign-in result is told apart from any
	 * other.
	 */
	private static final int WEB_LOGIN = 1;
	private View userLayout, loginLayout;
	private TextView nickname;
	private CheckedTextView sinaView, wechatView;
	private AuthPage authPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		TitleManager titleManager = new TitleManager(this);
		titleManager.setEditGone();
		titleManager.setCenterTitle(text(R.string.account_title));
		userLayout = findViewById(R.id.account_user_layout);
		loginLayout = findViewById(R.id.account_login_layout);
		nickname = (TextView) findViewById(R.id.account_nickname);
		// Each row pairs a view id with a string id. The loop sets the row's text in the current
		// script and makes this activity its click handler, so onClick needs a case for every view
		// id listed here.
		int[][] rows = {{R.id.account_logout, R.string.account_logout}, {R.id.account_qq, R.string.account_qq},
				{R.id.account_kaixin, R.string.account_kaixin}, {R.id.account_renren, R.string.account_renren}};
		for (int[] row : rows) {
			((TextView) findViewById(row[0])).setText(text(row[1]));
			findViewById(row[0]).setOnClickListener(this);
		}
		sinaView = (CheckedTextView) findViewById(R.id.account_auth_sina);
		wechatView = (CheckedTextView) findViewById(R.id.account_auth_wechat);
		sinaView.setOnClickListener(this);
		wechatView.setOnClickListener(this);
		// The platform list and the view list line up by index: Sina Weibo first, then WeChat.
		authPage = new AuthPage(this, Arrays.asList(ShareSDK.getPlatform(this, SinaWeibo.NAME),
				ShareSDK.getPlatform(this, Wechat.NAME)), Arrays.asList(sinaView, wechatView));
		// Called last, after both layouts and the nickname view are found, because showUser uses
		// all three.
		showUser();
	}

	private void showUser() {
		// Being signed in means only that a user id is found. The nickname falls back to an empty
		// string when none is saved.
		boolean signedIn = CommomUtils.getUserId(this) != null;
		userLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		loginLayout.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		nickname.setText(getSharedPreferences("user_info", 0).getString("nicknm", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_qq:
			webLogin("qqlogin");
			break;
		case R.id.account_kaixin:
			webLogin("kaixinlogin");
			break;
		case R.id.account_renren:
			webLogin("renrenlogin");
			break;
		case R.id.account_logout:
			// commit writes the removal before it returns, and showUser then redraws the panels.
			getSharedPreferences("user_info", 0).edit().remove("nicknm").remove("user_seq_id").remove("verifycode").commit();
			showUser();
			break;
		case R.id.account_auth_sina:
			authPage.platformShare(SinaWeibo.NAME, sinaView, authType());
			break;
		case R.id.account_auth_wechat:
			authPage.platformShare(Wechat.NAME, wechatView, authType());
			break;
		}
	}

	/** AuthPage's wording: "0" Arabic script, "1" Latin, "2" Cyrillic. */
	private String authType() {
		String lgage = MyLanguage.getInstance().getLgage();
		// Any other language, null included, gives "0".
		return "lading".equals(lgage) ? "1" : "slf".equals(lgage) ? "2" : "0";
	}

	private void webLogin(String value) {
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("value", value);
		startActivityForResult(intent, WEB_LOGIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled sign-in or one with no data is ignored, and the screen stays as it was.
		if (requestCode == WEB_LOGIN && resultCode == RESULT_OK && data != null) {
			getNickName(data.getStringExtra(WebviewActivity.KEY_USER_ID));
		}
	}

	/** The signed-in user's name from the passport (with the session's verifycode), then saved. */
	private void getNickName(final String userSeqId) {
		final Context context = this;
		HttpParams params = new HttpParams();
		// The session's verifycode goes in a Cookie header. The URL joins the base-path entries
		// userinfo_url and uc_client with the method name and the user id.
		params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(this));
		String url = AppContext.getBasePath().get("userinfo_url") + "client=" + AppContext.getBasePath().get("uc_client")
				+ "&method=user.getNickNameAndFace&userid=" + userSeqId;
		HttpTools.post(url, params, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					// Only a reply whose code is "0" counts. Any other code, a missing field or a
					// JSON error falls through to onFailure(0, result), so every failure shows the
					// same toast.
					if ("0".equals(reply.getString("code"))) {
						AccHelper.saveUser(context, reply.getJSONObject("content").getString("nickname"), userSeqId);
						// The user is saved before the token task starts and before the panels are
						// redrawn. toWhere runs last because it may finish this activity.
						HttpsApi.getAccessTokeTask();
						showUser();
						toWhere();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				onFailure(0, result);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				CommomUtils.toast_string(context, text(R.string.account_login_error));
			}
		});
	}

	/** Opens the screen that sent the user here to sign in, in its place. */
	private void toWhere() {
		String toWhere = getIntent().getStringExtra("toWhere");
		// A missing or unknown "toWhere" gives null, and the user stays on this screen.
		Class<?> target = "history".equals(toWhere) ? HistoryRecoActivity.class
				: "collect".equals(toWhere) ? CollectListActivity.class : "upload".equals(toWhere) ? UploadActivity.class : null;
		if (target != null) {
			startActivity(new Intent(this, target));
			finish();
		}
	}

	/**
	 * Every visible string here goes through this method, so it follows the chosen language.
	 */
	private String text(int id) {
		return LanguageSwitchUtil.getInstance().getSwithString(this, id);
	}
}
