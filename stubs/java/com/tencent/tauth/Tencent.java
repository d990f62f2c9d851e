/*
 * Stand-in for the Tencent QQ SDK's sign-in. No QQ is here, so login acts as if the user
 * accepted: it hands the listener, on the main thread, the session QQ would give (an openid made
 * from the app id and package, an access token made from the openid and the time, its lifetime),
 * and the session stays valid for that lifetime.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;
    private static final Map<String, Tencent> INSTANCES = new HashMap<String, Tencent>();

    private final String appId;
    private final String packageName;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.packageName = context.getPackageName();
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId, context);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        long now = System.currentTimeMillis();
        String openId = hex(appId + "/" + packageName);
        final JSONObject session = new JSONObject();
        try {
            session.put("ret", 0);
            session.put("openid", openId);
            session.put("access_token", hex(openId + "@" + now));
            session.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        expiresAt = now + EXPIRES_IN_SECONDS * 1000;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(session);
            }
        });
        return 0;
    }

    /** Results of QQ's sign-in screen; login here answers directly, so there are none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }
}
