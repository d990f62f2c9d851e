/*
 * Logs at error level; a Throwable is passed as the exception so its stack trace is printed,
 * anything else as its string form, null as "null".
 */
package com.cn.utlis;

import android.util.Log;

public class RxLogUtils {
    private static final String TAG = "RxLogUtils";

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }
}
