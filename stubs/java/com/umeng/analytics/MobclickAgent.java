/*
 * Stand-in for umeng analytics' MobclickAgent (the served 6.x lacks updateOnlineConfig, which the
 * oldest splash calls): the session and online-config calls the app makes, reporting nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
