/*
 * Activity that receives WeChat SDK callbacks. onCreate hands the launching intent to an IWXAPI
 * built with Constant.WEIXIN_APP_ID, which calls onReq or onResp on this activity. A successful
 * login response is kept in static Constant fields for other screens. The ShareSDK
 * WechatHandlerActivity hooks either launch this app or show the extra info attached to a message.
 */
package com.cn.garreren.share.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.cn.sellebex.Constant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID, false).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * 微信登录的返回: LoginActivity.onResume reads the code from Constant.respCode.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Acts only while a login is pending, for an auth response with errCode 0 (success);
		// clearing Constant.login keeps later responses from overwriting the stored code.
		if (Constant.login && resp instanceof SendAuth.Resp && resp.errCode == 0) {
			Constant.respCode = ((SendAuth.Resp) resp).code;
			Constant.login = false;
		}
	}

	/**
	 * 处理微信发出的向第三方应用请求app信息的消息：启动本应用。
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// getLaunchIntentForPackage returns this app's launcher intent, so the app's entry
		// activity is started.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only WXAppExtendObject payloads are handled: their extInfo is printed and shown in a
		// short toast, and any other message is ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			System.out.println("WXEntry=====》  1：" + obj.extInfo);
			// obj.extInfo是第三方应用发出的自定义内容。
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
