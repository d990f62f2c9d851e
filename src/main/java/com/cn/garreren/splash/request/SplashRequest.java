/*
 * Holds app-wide startup data in one lazily created instance and fills it from network calls that
 * init starts. The tab-icon request stores a parsed icon list. The server-time request derives a
 * clock offset from the response Date header and fills a title-to-URL map from the body. It may
 * then start a live-restriction fetch and swap the live VDN address, and finally sets up the IJK
 * player and triggers client login. Getters return whatever has arrived so far, so callers that
 * read before the callbacks run see null, empty or zero-offset values.
 */
package com.cn.garreren.splash.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.live.playcontrol.LoginUtil;
import com.cn.garreren.floorpager.live.playcontrol.entity.LiveRestrictBean;
import com.cn.garreren.http.UrlEnum;
import com.ixtato.play.utils.ServerTime;

import component.net.Call;
import component.net.HttpCallback;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import utils.JsonUtils;

public class SplashRequest {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static SplashRequest mSplashRequest = null;

    /**
     * Null until the tab-icon request succeeds and parses; left unchanged if parsing throws.
     */
    private List<TabHostIconBean> mIconBeanList;

    /**
     * Server epoch milliseconds minus elapsedRealtime at the moment the Date header was read; zero
     * until then, so the time getters return only device uptime before the response arrives.
     */
    private long mDiffTime;

    /**
     * Starts empty and is later replaced as a whole, either by the parsed live-restriction list or
     * by the one-entry default; it is never appended to.
     */
    private List<LiveRestrictBean> liveRestrictBeans = new ArrayList<LiveRestrictBean>();

    private JSONObject bitRateValue;
    private JSONObject bitRateUrl;

    /**
     * Keyed by each PathUrl title from the server-time response body; a repeated title keeps the
     * last URL.
     */
    private Map<String, String> mBasePath = new HashMap<>();// 初始化一些无关页面的地址

    /**
     * The unsynchronized check skips the lock once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static SplashRequest getInstance() {

        if (mSplashRequest == null) {
            synchronized (SplashRequest.class) {
                if (mSplashRequest == null) {
                    mSplashRequest = new SplashRequest();
                }
            }
        }

        return mSplashRequest;
    }

    /**
     * Both requests are asynchronous and independent; player setup and login are triggered from
     * the server-time callback, not here.
     */
    public void init() {
        onTabHostIconRequest();
        onServeTime();
    }

    public List<TabHostIconBean> getIconBeanList() {
        return mIconBeanList;
    }

    public void setIconBeanList(List<TabHostIconBean> iconBeanList) {
        mIconBeanList = iconBeanList;
    }

    public void setDiffTime(long diffTime) {
        mDiffTime = diffTime;

        // Also pushes the offset into ServerTime so both clocks use the same value.
        ServerTime.getInstance().setDiffTime(diffTime);
    }

    public long getServerTime() {

        // Uptime is added rather than the wall clock, so device clock changes do not shift the
        // result. Example: an offset of 999,999,950,000 plus an uptime of 60,000 gives
        // 1,000,000,010,000 ms, which is returned as 1,000,000,010 seconds.
        return (mDiffTime + SystemClock.elapsedRealtime()) / 1000;
    }

    public long getNewServerTime() {

        // Same sum as getServerTime but kept in milliseconds.
        return (mDiffTime + SystemClock.elapsedRealtime());
    }

    public long getCurTime() {

        return (mDiffTime + SystemClock.elapsedRealtime()) / 1000;
    }

    public Map<String, String> getBasePath(){
        return mBasePath;
    }

    public List<LiveRestrictBean> getLiveRestrictBeans() {
        return liveRestrictBeans;
    }

    private void onTabHostIconRequest() {

        HttpTools.get(UrlEnum.TAB_HOST_URL.getValue(), new HttpCallback() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {

                    // The body is expected to be a JSON array of TabHostIconBean.
                    setIconBeanList(JsonUtils.getList(TabHostIconBean[].class, t));

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    private void onServeTime() {

        HttpTools.get(UrlEnum.SERVE_TIME_URL.getValue(), String.class, null).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {

                    // Server time comes from the HTTP Date header, while the body is used
                    // separately for the URL list.
                    String header = response.headers().get("Date");

                    // RFC 1123 style pattern with an English locale, so day and month names parse
                    // whatever the device language is.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);

                    Date date = null;

                    try {
                        date = sdf.parse(header);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Subtracting the current uptime lets later calls add uptime back to get
                    // server time.
                    setDiffTime(date.getTime() - SystemClock.elapsedRealtime());

                    List<PathUrl> urls = null;
                    try {
                        urls = PathUrl.convertFromJsonObjectNew(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (urls != null){
                       for (PathUrl url:urls){
                           mBasePath.put(url.getTitle(),url.getUrl());
                       }
                    }

                    //为直播跳转-限制跳转判断赋值
                    if(!TextUtils.isEmpty(mBasePath.get("newliveconfig_aphone_url"))){
                        // Fetched only when the config URL is present; otherwise liveRestrictBeans
                        // keeps its current value.
                        HttpTools.get(mBasePath.get("newliveconfig_aphone_url"), mLiveRestrictCallback);
                    }
                    //视频vdn的地址更换
                    if(!TextUtils.isEmpty(mBasePath.get("zbvdn_url"))){
                        // Overrides the live VDN endpoint for every later reader of
                        // UrlEnum.LIVE_VDN_URL.
                        UrlEnum.LIVE_VDN_URL.setValue(mBasePath.get("zbvdn_url"));
                    }
                    // Player setup and login run on every path: after success, after any exception
                    // thrown above, and on network failure, so startup continues even without
                    // server time.
                    initIjkPlayer();
                    LoginUtil.getInstance(AppContext.getInstance()).loginPng();//客户端登录获取token
                } catch (Exception e) {
                    initIjkPlayer();
                    LoginUtil.getInstance(AppContext.getInstance()).loginPng();//客户端登录获取token
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                initIjkPlayer();
                LoginUtil.getInstance(AppContext.getInstance()).loginPng();//客户端登录获取token
            }
        });
    }

    private void initIjkPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        // Player storage is a player folder inside the app-specific external files directory.
        String storage_path = AppContext.getInstance().getExternalFilesDir(null)+ File.separator + "player";
        IjkMediaPlayer.psglobal_init(storage_path);
        IjkMediaPlayer.setContext(AppContext.getInstance());
    }

    HttpCallback mLiveRestrictCallback = new HttpCallback(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // A body shorter than 10 characters is treated as empty and leaves the current
                // list untouched, without falling back to the default.
                if (t != null && t.length() < 10){
                    return;
                }
                List<LiveRestrictBean> result = LiveRestrictBean.convertFromJsonObject(t);
                if(result != null){
                    // A parsed list replaces the current one; a null result or a thrown exception
                    // falls back to the default instead.
                    liveRestrictBeans = result;
                }else{
                    setDefaultLiveRestrict();
                }
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultLiveRestrict();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            setDefaultLiveRestrict();
        }
    };

    /**
     * The fallback is a single bean with priority 0, p2p 1, and sd, lb and db all 0.
     */
    private void setDefaultLiveRestrict(){
        List<LiveRestrictBean> result = new ArrayList<>();
        LiveRestrictBean bean = new LiveRestrictBean();
        bean.setPriority("0");
        bean.setP2p("1");
        bean.setSd("0");
        bean.setLb("0");
        bean.setDb("0");
        result.add(bean);
        liveRestrictBeans = result;
    }

    public JSONObject getBitRateValue() {
        return bitRateValue;
    }

    public void setBitRateValue(JSONObject bitRateValue) {
        this.bitRateValue = bitRateValue;
    }

    public JSONObject getBitRateUrl() {
        return bitRateUrl;
    }

    public void setBitRateUrl(JSONObject bitRateUrl) {
        this.bitRateUrl = bitRateUrl;
    }
}
