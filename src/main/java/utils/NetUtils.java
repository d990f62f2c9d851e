/*
 * Answers whether the device is online, on Wi-Fi or on mobile data, each by asking RxNetUtils. The
 * last two compare its network type.
 */
package utils;

import android.content.Context;

import com.cn.utlis.RxNetUtils;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        return RxNetUtils.isAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return RxNetUtils.getNetType(context) == RxNetUtils.NetType.WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return RxNetUtils.getNetType(context) == RxNetUtils.NetType.MOBILE;
    }
}
