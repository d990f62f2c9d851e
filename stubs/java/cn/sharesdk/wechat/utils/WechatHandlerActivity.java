/*
 * Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens to hand the app a
 * request. No WeChat sends one here, so it closes at once; subclasses override the two handlers.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message the app sent earlier. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
