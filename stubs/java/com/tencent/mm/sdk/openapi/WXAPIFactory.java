/*
 * Stand-in for the old WeChat SDK's sign-in. No WeChat is here, so it acts as WeChat would once
 * the user accepts: a SendAuth.Req gets back a SendAuth.Resp with a one-time code (made from the
 * app id, the request's state and the time), delivered the way WeChat delivers it, by opening the
 * app's wxapi.WXEntryActivity, whose handleIntent call passes it to the app's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_CODE = "wxapi_sendauth_resp_code";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String entry = entryActivity(context);
                if (!(req instanceof SendAuth.Req) || entry == null) {
                    return false;
                }
                String state = ((SendAuth.Req) req).state;
                String code = UUID.nameUUIDFromBytes((registeredAppId + "/" + state + "@" + System.currentTimeMillis())
                        .getBytes()).toString().replace("-", "");
                Intent intent = new Intent().setClassName(context, entry)
                        .putExtra(EXTRA_CODE, code)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(EXTRA_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** The app's activity that WeChat answers to: the one named wxapi.WXEntryActivity. */
    private static String entryActivity(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.endsWith(".wxapi.WXEntryActivity")) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
