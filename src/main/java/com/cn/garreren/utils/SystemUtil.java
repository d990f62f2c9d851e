package com.cn.garreren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.utlis.ToastTools;

import component.net.HttpCallback;
import component.net.HttpTools;

import org.json.JSONObject;

/**
 * The update check: the server names the newest version and where to get it. Its address comes
 * with the other base paths (key "update_url"); without it there is no check.
 */
public class SystemUtil {

    /**
     * manual: asked for by the user, who is also told when the app is up to date; otherwise a
     * silent check at start that speaks only when there is a new version.
     */
    public static void initUpDataView(final Activity activity, final boolean manual) {
        String url = AppContext.getBasePath().get("update_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject reply = new JSONObject(t);
                    if (!"success".equalsIgnoreCase(reply.optString("status").trim())) {
                        return;
                    }
                    JSONObject data = reply.getJSONObject("data");
                    String version = data.getString("versionsName").trim();
                    if (!version.equals(versionName(activity))) {
                        showUpdateDialog(activity, version, data.getString("versionsUrl"));
                    } else if (manual) {
                        ToastTools.showShort(activity, LanguageSwitchUtil.getInstance().getSwithString(activity,
                                R.string.zh_update_latest, R.string.ar_update_latest));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void showUpdateDialog(final Activity activity, String version, final String url) {
        if (activity.isFinishing()) {
            return;
        }
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        new AlertDialog.Builder(activity)
                .setTitle(language.getSwithString(activity, R.string.zh_update_versions, R.string.ar_update_versions))
                .setMessage(language.getSwithString(activity, R.string.zh_update_new, R.string.ar_update_new) + " V" + version)
                .setPositiveButton(language.getSwithString(activity, R.string.zh_yes, R.string.ar_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(language.getSwithString(activity, R.string.zh_no, R.string.ar_no), null)
                .show();
    }

    /** The app's version name, "" when it can't be read. */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
