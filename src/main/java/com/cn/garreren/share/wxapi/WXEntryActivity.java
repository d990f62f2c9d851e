package com.cn.garreren.share.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app信息的消息：启动本应用。
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Opens this app through its own launch intent.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only WXAppExtendObject payloads are shown. A null message and other media are ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			System.out.println("WXEntry=====》  1：" + obj.extInfo);
			// obj.extInfo是第三方应用发出的自定义内容。
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
