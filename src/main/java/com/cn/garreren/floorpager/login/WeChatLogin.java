/*
 * Signs a WeChat user in to the passport by sending the code from the WeChat sign-in to the
 * passport servlet as a GET, with the app id and the base path's "mark_url" as both "from" and
 * Referer. If the reply parses to a WeixinId with errType "0", the session cookies and the user's
 * nickname, id and avatar are saved. In every case the listener hears the outcome, and a transport
 * failure counts as false. setOnLoginListener must be called before login, because both callbacks
 * call the listener without a null check.
 */
package com.cn.garreren.floorpager.login;

import android.content.Context;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.DataRepository;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.BeanJson;
import com.cn.garreren.floorpager.login.bean.HttpHeaderHelper;
import com.cn.garreren.floorpager.login.bean.WeixinId;
import com.cn.sellebex.Constant;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

/**
 * 微信登录: hands the code from the WeChat sign-in (WXEntryActivity) to the passport's WeChat
 * servlet, which signs the WeChat user in to the passport. Keeps the cookies and the user as the
 * password login does, then tells the listener on the main thread.
 */
public class WeChatLogin {
    private static final String WEIXIN_LOGIN_URL = "https://oauth.passport.example/OAuthWeixinClient/OAuthWeixinAppClientServlet.do";
    /**
     * Called once per login from either callback; it is not cleared afterwards.
     */
    private OnLoginListener mListener;

    public interface OnLoginListener {
        void afterLogin(boolean result);
    }

    public void setOnLoginListener(OnLoginListener listener) {
        mListener = listener;
    }

    public void login(final Context context, String code) {
        // The same value is sent as the "from" parameter and as the Referer header.
        String from = AppContext.getBasePath().get("mark_url");
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("appid", Constant.WEIXIN_APP_ID);
        params.put("from", from);
        params.putHeaders("Referer", from);
        params.putHeaders("User-Agent", DataRepository.USER_AGENT);
        // enqueue runs the request without blocking the caller, and exactly one of the two
        // callbacks below reports back.
        HttpTools.get(WEIXIN_LOGIN_URL, String.class, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                WeixinId weixinId = BeanJson.getWeixinId(response.body());
                // A body that does not parse (null WeixinId) or any errType other than "0" is a
                // failed login, and nothing is stored.
                boolean result = weixinId != null && "0".equals(weixinId.getErrType());
                if (result) {
                    saveCookies(context, response);
                    AccHelper.saveUser(context, weixinId.getNickname(), weixinId.getUser_seq_id());
                    AccHelper.saveHeadImgUrl(context, weixinId.getUserface());
                    // Marks the saved account as signed in through WeChat.
                    AccHelper.saveFromPlatform(context, "此账号通过微信登录");
                }
                mListener.afterLogin(result);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or transport error reports false and leaves the saved session
                // untouched.
                mListener.afterLogin(false);
            }
        });
    }

    /**
     * JSESSIONID, uct and verifycode from the reply, kept as the QQ login keeps them.
     */
    static void saveCookies(Context context, Response<String> response) {
        // parseAttribute returns null when no Set-Cookie sets the name, so a missing cookie sets
        // the AppContext field to null and passes null to AccHelper.
        AppContext.JSESSIONID = HttpHeaderHelper.parseAttribute(response.headers(), "JSESSIONID");
        AccHelper.saveJsessionId(context, AppContext.JSESSIONID);
        AppContext.uct = HttpHeaderHelper.parseAttribute(response.headers(), "uct");
        AccHelper.saveUct(context, AppContext.uct);
        AppContext.verifycode = HttpHeaderHelper.parseAttribute(response.headers(), "verifycode");
        AccHelper.saveVerifycode(context, AppContext.verifycode);
    }
}
