package com.cn.garreren.utils;

import android.content.Context;
import android.provider.Settings;

import com.cn.garreren.app.AppContext;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex, and the device ids the VDN requests send as uid.
 */
public class MD5 {

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The digest of the device's Android id.
     */
    public static String generateOriAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return md5(androidId == null ? "" : androidId);
    }

    /**
     * This app's uid on this device, the same on every call.
     */
    public static String getUid() {
        return generateOriAndroidId(AppContext.getInstance()).toUpperCase();
    }
}
