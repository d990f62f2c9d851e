/*
 * Keeps the signed-in user's state in the "user_info" SharedPreferences file, and a "lanmuName"
 * value in a separate "lanmuName_info" file, through pairs of static save and get methods. Each
 * method opens the file again by name, so values written through any Context of the app are seen
 * by every other. Getters fall back to "", 0 or false when a key was never written. isLogin reads
 * three of these keys together, outLogin blanks the account keys, and saveVerifycode starts
 * HttpsApi's task, which later stores the fetched access token back here under "token".
 */
package com.cn.garreren.floorpager.login.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cn.garreren.app.AppContext;

import org.apache.http.client.CookieStore;

public class AccHelper {

    /**
     * Returns "" when no nickname was stored or after outLogin blanked it, so callers test the
     * result with TextUtils.isEmpty rather than against null.
     */
    public static String getNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String mNickName = sp.getString("nicknm", "");
        return mNickName;
    }

    /**
     * commit finishes the write before returning, so a read that follows right after sees the new
     * nickname.
     */
    public static void saveNickName(Context context, String nicknm) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nicknm", nicknm);
        editor.commit();
    }

    public static String getFromPlatform(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String platform = sp.getString("platform", "");
        return platform;
    }

    public static void saveFromPlatform(Context context, String platform) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("platform", platform);
        editor.commit();
    }

    /**
     * The synchronous commit must come before HttpsApi.getAccessTokeTask, because that task reads
     * the verifycode back from the preferences instead of taking it as an argument. An empty code
     * makes the task start nothing. Because the task is an AsyncTask, this method has to be called
     * on the main thread.
     */
    public static void saveVerifycode(Context context, String verifycode) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("verifycode", verifycode);
        editor.commit();
        HttpsApi.getAccessTokeTask();
    }

    public static String getVerifycode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String verifycode = sp.getString("verifycode", "");
        return verifycode;
    }

    /**
     * Stores the value under the "token" key. HttpsApi's access-token task calls this with the
     * access_token it fetched using the saved verifycode.
     */
    public static void saveAixiYouToken(Context context, String verifycode) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", verifycode);
        editor.commit();
    }

    public static String getAixiYouToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String verifycode = sp.getString("token", "");
        return verifycode;
    }
    public static void saveUct(Context context, String uct) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uct", uct);
        editor.commit();
    }
    public static String getUct(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String verifycode = sp.getString("uct", "");
        return verifycode;
    }
    public static void saveJsessionId(Context context, String uct) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("jsessionId", uct);
        editor.commit();
    }
    public static String getJsessionId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String verifycode = sp.getString("jsessionId", "");
        return verifycode;
    }
    /**
     * USER ID
     * @param context
     * @param userId
     */
    public static void saveUserId(Context context, String userId) {
        // Written in one chained commit. isLogin needs this value to be non-empty.
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        sp.edit().putString("user_seq_id", userId).commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String userId = sp.getString("user_seq_id", "");
        return userId;
    }

    /**
     * 用户名
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String user_name = sp.getString("user_name", "");
        return user_name;
    }

    /**
     * 用户密码
     * @param context
     * @param userPwd
     */
    public static void savePwd(Context context, String userPwd) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        sp.edit().putString("user_pwd", userPwd).commit();
    }

    public static String getUserPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String userId = sp.getString("user_pwd", "");
        return userId;
    }

    /**
     * 判断是否登录
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        String userId = getUserId(context);
        String nickNm = getNickName(context);
        String verifycode = getVerifycode(context);
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickNm) && !TextUtils.isEmpty(verifycode)){
            return true;
        }
        return false;
    }

    /**
     * 退出登录
     * @param context
     */
    public static void outLogin(Context context) {
        // Blanks the five account keys by writing "" rather than removing them, so getters read ""
        // either way and isLogin turns false. apply writes to disk in the background, but the
        // in-memory values change at once, so an isLogin call right after already sees the logout.
        // The token, uct, jsessionId, head image URL, login time and VIP keys keep their values.
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nicknm", "");
        editor.putString("user_seq_id", "");
        editor.putString("user_pwd", "");
        editor.putString("user_name", "");
        editor.putString("verifycode", "");
        editor.apply();
    }

    /**
     * Sets only the nickname and user id. The user name and password keep whatever was stored
     * before.
     */
    public static void saveUser(Context context, String mNickName,
                                String mUserSeqId) {
        SharedPreferences spt = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = spt.edit();
        editor.putString("nicknm", mNickName);
        editor.putString("user_seq_id", mUserSeqId);
        editor.commit();
    }

    /**
     * All four fields go into one editor and one commit, so they are written together.
     */
    public static void saveUser(Context context, String mNickName,
                                String mUserSeqId, String mUserNameString, String mUserPwd) {
        SharedPreferences spt = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = spt.edit();
        editor.putString("nicknm", mNickName);
        editor.putString("user_seq_id", mUserSeqId);
        editor.putString("user_name", mUserNameString);
        editor.putString("user_pwd", mUserPwd);
        editor.commit();
    }

    /**
     * 保存Cookie标示
     * @param context
     * @param cookieStore
     */
    public static void saveCookieStore(Context context,CookieStore cookieStore){
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the text that cookieStore.toString() returns, not the individual cookies. apply
        // returns before the disk write finishes.
        editor.putString("cookie_store",cookieStore.toString());
        editor.apply();
    }

    public static void saveCurrentLanmu(Context context, String name){
        // Uses its own "lanmuName_info" file, so outLogin leaves this value in place. Mode 0
        // equals the Context.MODE_PRIVATE that getCurrentLanmu passes, so both methods open the
        // same private file.
        SharedPreferences sp = context.getSharedPreferences("lanmuName_info", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("lanmuName", name);
        edit.commit();
    }

    public static String getCurrentLanmu(Context context){
        SharedPreferences sp = context.getSharedPreferences("lanmuName_info", Context.MODE_PRIVATE);
        return sp.getString("lanmuName", "");
    }

    public static void saveHeadImgUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("headimgurl", url);
        editor.commit();
    }

    public static String getHeadImgUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        String headimgurl = sp.getString("headimgurl", "");
        return headimgurl;
    }
    /**
     * 保存用户登录时间
     */
    public static void saveUserLoginTime(Context context, long mLoginTime) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("loginTime", mLoginTime);
        edit.commit();
    }

    /**
     * 获取保存用户登录时间
     */
    public static long getUserLoginTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", 0);
        // 0 means no login time has been saved.
        return sp.getLong("loginTime", 0);
    }
    /**
     * 保存是否是会员
     */
    public static void saveUserISVip(boolean isVip) {
        // Takes the AppContext singleton instead of a caller's Context, so the VIP methods need no
        // Context argument. They still use the same "user_info" file as the rest of the class.
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isVip", isVip);
        edit.commit();
    }
    /**
     * 是否是会员
     */
    public static boolean isUserVip() {
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", 0);
        return sp.getBoolean("isVip", false);
    }

    /**
     * 保存VIP 结束时间
     * @param endTime vip结束时间 time
     */
    public static void saveVipEndTime(long endTime){
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("vipEndTime", endTime);
        edit.commit();
    }

    /**
     * 获取VIP 结束时间
     * @return
     */
    public static long getVipEndTime(){
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", 0);
        // Returns 0 when no end time has been stored.
        return sp.getLong("vipEndTime", 0);
    }
}
