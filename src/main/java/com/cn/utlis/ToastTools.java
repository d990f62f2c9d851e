/*
 * Shows short or long toasts; the methods ending in Toast are aliases for showShort and showLong,
 * and each call needs a thread with a Looper, usually the main thread.
 */
package com.cn.utlis;

import android.content.Context;
import android.widget.Toast;

public class ToastTools {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showLongToast(Context context, String msg) {
        showLong(context, msg);
    }
}
