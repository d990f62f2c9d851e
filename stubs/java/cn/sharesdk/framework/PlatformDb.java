/*
 * Stand-in for ShareSDK's PlatformDb: the stored account of one platform (user id, token,
 * nickname), kept in the app's SharedPreferences so that it outlives the screen.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    void putAccount(String userId, String token, String nickname) {
        prefs.edit().putString("userID", userId).putString("token", token)
                .putString("nickname", nickname).commit();
    }

    void removeAccount() {
        prefs.edit().clear().commit();
    }
}
