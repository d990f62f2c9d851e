/*
 * Stand-in for the Sina Weibo SDK's sign-in. No Weibo is here, so authorize acts as if the user
 * accepted: it hands the listener, on the main thread, the token Weibo would give (made from a
 * user id drawn from the app's package, and the time).
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        String uid = String.valueOf(UUID.nameUUIDFromBytes(("weibo/" + activity.getPackageName()).getBytes())
                .getMostSignificantBits() & Long.MAX_VALUE);
        String token = UUID.nameUUIDFromBytes((uid + "@" + System.currentTimeMillis()).getBytes())
                .toString().replace("-", "");
        final Oauth2AccessToken accessToken = new Oauth2AccessToken(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(accessToken);
            }
        });
    }

    /** Results of Weibo's sign-in screen; authorize here answers directly, so there are none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
