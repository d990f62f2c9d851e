package com.cn.garreren.floorpager.login.bean;

import okhttp3.Headers;

public class HttpHeaderHelper {
    /**
     * The value of the cookie named cookieName among the reply's Set-Cookie headers, or null when
     * none sets it.
     */
    public static String parseAttribute(Headers headers, String cookieName) {
        for (String cookie : headers.values("Set-Cookie")) {
            for (String attribute : cookie.split(";")) {
                int eq = attribute.indexOf('=');
                if (eq > 0 && attribute.substring(0, eq).trim().equals(cookieName)) {
                    return attribute.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }
}
