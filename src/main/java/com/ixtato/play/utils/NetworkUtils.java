/*
 * Delegates the network check to RxNetUtils: true when Wi-Fi or mobile is connected.
 */
package com.ixtato.play.utils;

import android.content.Context;

import com.cn.utlis.RxNetUtils;

public class NetworkUtils {

    public static boolean isAvailable(Context context) {
        return RxNetUtils.isAvailable(context);
    }
}
