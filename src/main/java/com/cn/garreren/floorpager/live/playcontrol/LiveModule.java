/*
 * Fetches a live channel's playback data from the VDN service, requests the lock-back (rewind)
 * information, and prepares the playback mode and server time before play starts. Both requests
 * send a signed parameter set: server time, a device uid, the network type and a signature built
 * from these. Each result reaches the inherited mListener as a String tagged "VDN", "lock" or
 * "url", so one listener can tell them apart. The expected order is requestLiveVdnInfo, then
 * dealEncryptData with the parsed bean, which always ends by reporting "url" with an empty result.
 * mVdnCall and mLockBackCall hold the in-flight calls so that a new request cancels the previous
 * one of the same kind.
 */
package com.cn.garreren.floorpager.live.playcontrol;

import android.text.TextUtils;
import android.util.Log;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.manage.PlayManage;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.CRequest;
import com.cn.garreren.utils.MD5;
import com.cn.garreren.utils.VdnMD5;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.NetUtils;

public class LiveModule extends BaseModule<String> {

    private Call<String> mVdnCall;
    private Call<String> mLockBackCall;

    /**
     * Shared across calls. It counts automatic re-requests after an auth failure and is reset to 0
     * whenever a result or parse error is handed to a non-null listener.
     */
    private int tryCount = 0;    // 拉取播放Key尝试计数器

    public LiveModule(BaseListener<String> listener) {
        super(listener);
    }

    //请求播放的url信息
    public void requestLiveVdnInfo(final String id) {
        // An empty id is reported as a VDN error and no request is sent.
        if (TextUtils.isEmpty(id)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("播放视频id为空"), "VDN");
            }
            return;
        }

        // On an automatic retry this cancels the call whose response is being handled, which has
        // already finished.
        if (mVdnCall != null) {
            mVdnCall.cancel();
        }

        String url = UrlEnum.LIVE_VDN_URL.getValue();
        HttpParams params = new HttpParams();

        // tsp and uid are sent in the clear and are also fed into vc, so the server can check them
        // together.
        long tsp = SplashRequest.getInstance().getServerTime();
        String uid = MD5.getUid();
        String staticKey = "YOUR_VDN_STATIC_KEY";
        params.put("client", "android");
        params.put("channel", id);
        params.put("tsp",
                String.valueOf(tsp));
        params.put("vn", "3");
        params.put("uid", uid);
        // Wi-Fi is checked first, so a device on both networks reports "w". A device on neither
        // network sends an empty value.
        params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w" :
                NetUtils.isMobileConnected(AppContext.getInstance()) ? "m" : "");
        // The 3 passed here matches vn above, as 1 matches vn in the lock-back request.
        params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 3, staticKey, uid));
        Log.e("url", url);
        mVdnCall = HttpTools.get(url, String.class, params);
        mVdnCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resp = response.body();
                try {
                    final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resp);
                    String ack = jsonObject.getString("ack");
                    // With ack "no", auth 2 and an stime field present, the request is retried.
                    // For example, tryCount goes 0→1→2→3 over three retries, and the fourth such
                    // reply is passed on as a success, so the listener still has to inspect ack. A
                    // missing auth makes getInt throw, which leads to the error path.
                    if ("no".equalsIgnoreCase(ack)) {
                        int auth = jsonObject.getInt("auth");
                        if (tryCount < 3 && auth == 2 && jsonObject.has("stime")) {
                            tryCount++;
                            // Each retry reads a fresh server time, so tsp and vc are recomputed.
                            requestLiveVdnInfo(id);
                        } else {
                            if (mListener != null) {
                                tryCount = 0;
                                mListener.onRequestSuccess(resp, "VDN");
                            }
                        }
                    } else {
                        if (mListener != null) {
                            tryCount = 0;
                            mListener.onRequestSuccess(resp, "VDN");
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or one without ack, ends up here and is reported as
                    // a VDN error.
                    e.printStackTrace();
                    if (mListener != null) {
                        tryCount = 0;
                        mListener.onRequestError(new Throwable("获取数据异常"), "VDN");
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures are passed through unchanged. tryCount is not touched here.
                if (mListener != null) {

                    mListener.onRequestError(t, "VDN");

                }
            }
        });
    }


    //请求锁定回看时间
    public void requestCopyRightInfo(final String id, final int startTime) {

        // Any exception while building or enqueueing the request is reported as a lock error
        // instead of being thrown to the caller.
        try {

            if (mLockBackCall != null) {
                mLockBackCall.cancel();
            }

            HttpParams params = new HttpParams();
            long tsp = SplashRequest.getInstance().getServerTime();
            // The uid comes from generateOriAndroidId here, not from MD5.getUid as in the VDN
            // request.
            String uid = MD5.generateOriAndroidId(AppContext.getInstance());
            String staticKey = "YOUR_LOCK_BACK_STATIC_KEY";
            params.put("client", "android");
            params.put("channel", id);
            params.put("starttime", String.valueOf(startTime));
            params.put("tsp", String.valueOf(tsp));
            params.put("vn", "1");
            params.put("uid", uid);
            params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w" :
                    NetUtils.isMobileConnected(AppContext.getInstance()) ? "m" : "");
            params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
            mLockBackCall = HttpTools.get(UrlEnum.LIVE_LOCK_BACK_URL.getValue(), String.class, params);
            mLockBackCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        String responseData = response.body();

                        // An empty body counts as an error, not as a success.
                        if (mListener != null && !TextUtils.isEmpty(responseData)) {

                            mListener.onRequestSuccess(responseData, "lock");

                        } else {
                            if (mListener != null) {

                                mListener.onRequestError(new Throwable("获取数据异常"), "lock");

                            }
                        }
                    } catch (Exception e) {
                        if (mListener != null) {

                            mListener.onRequestError(new Throwable("获取数据异常"), "lock");

                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mListener != null) {

                        mListener.onRequestError(t, "lock");

                    }
                }
            });
        } catch (Exception e) {
            if (mListener != null) {

                mListener.onRequestError(e, "lock");

            }
        }
    }


    // 处理播放模式并获取服务器时间
    public void dealEncryptData(VdnLiveHLSBean mVdnBean) {

        // With a null bean nothing happens, and no "url" callback is sent.
        if (mVdnBean != null) {

            String hls1 = mVdnBean.getHls1();
            String flv5 = mVdnBean.getFlv5();

            if (!TextUtils.isEmpty(hls1)) {
                //amode为1时开启vdn模式
                Map<String, String> map = CRequest.URLRequest(hls1);
                if (map != null) {
                    String amode = map.get("amode");
                    PlayManage.getInstance().setVdnModeOpen("1".equals(amode));

                }
            }
            if (!TextUtils.isEmpty(flv5)) {
                //请求并解析服务器时间
                Call<String> serverTimeCall = HttpTools.get(flv5, String.class, null);
                serverTimeCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {
                            String result = response.body();
                            if (TextUtils.isEmpty(result) || result.indexOf("{\"GT\":\"") == -1) {
                                PlayManage.getInstance().setServerTime(0);
                            } else {
                                // For a body {"GT":"12345"}, the marker is 7 characters long, so
                                // start=7 and end=12, and substring returns "12345".
                                int start = result.indexOf("{\"GT\":\"") + "{\"GT\":\"".length();
                                // end is the first closing marker anywhere in the body. If it lies
                                // before start, substring throws and the catch stores 0. A value
                                // that is not a number is handled the same way through parseLong.
                                int end = result.indexOf("\"}");
                                String serverTime = result.substring(start, end);
                                if (TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(serverTime)) {
                                    PlayManage.getInstance().setServerTime(0);
                                } else {
                                    PlayManage.getInstance().setServerTime(Long.parseLong(serverTime));
                                }
                            }
                        } catch (Exception e) {
                            PlayManage.getInstance().setServerTime(0);
                        }

                        // The parsed time goes to PlayManage and the listener only gets an empty
                        // "url" result. A parse failure still lets playback continue.
                        if (mListener != null) {
                            mListener.onRequestSuccess("", "url");
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        PlayManage.getInstance().setServerTime(0);
                        if (mListener != null) {
                            mListener.onRequestSuccess("", "url");
                        }

                    }
                });
            } else {
                // Each of the three branches ends by reporting "url", so the caller moves on
                // whether or not a time was obtained.
                PlayManage.getInstance().setServerTime(0);
                if (mListener != null) {
                    mListener.onRequestSuccess("", "url");
                }
            }
        }


    }
}
