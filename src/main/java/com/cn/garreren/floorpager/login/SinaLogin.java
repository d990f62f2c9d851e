/*
 * Exchanges a Weibo access token for a passport login. login sends the token, the app key and the
 * mark_url origin as GET parameters. A reply that BeanJson.getSinaId parses with errType "0"
 * counts as success, and the session and user data are saved before the listener is told.
 * setOnLoginListener must be called before login, because both callbacks call the listener without
 * a null check.
 */
package com.cn.garreren.floorpager.login;

import android.app.Activity;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.DataRepository;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.BeanJson;
import com.cn.garreren.floorpager.login.bean.SinaId;
import com.cn.sellebex.Constant;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

/**
 * 新浪登录: hands the Weibo sign-in's access token to the passport's Weibo servlet, which signs
 * the Weibo user in to the passport. Keeps the cookies and the user as the WeChat login does,
 * then tells the listener on the main thread.
 */
public class SinaLogin {
    private static final String SINA_LOGIN_URL = "https://oauth.passport.example/OAuthSinaClient/OAuthSinaAppClientServlet.do";
    /**
     * Context used to save cookies and user data when the reply arrives.
     */
    private final Activity mActivity;
    private OnLoginListener mListener;

    public interface OnLoginListener {
        void afterLogin(boolean result);
    }

    public SinaLogin(Activity activity) {
        mActivity = activity;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        mListener = listener;
    }

    public void login(String weiboToken) {
        String from = AppContext.getBasePath().get("mark_url");
        HttpParams params = new HttpParams();
        params.put("access_token", weiboToken);
        params.put("appkey", Constant.WEIBO_APP_KEY);
        params.put("from", from);
        params.putHeaders("Referer", from);
        params.putHeaders("User-Agent", DataRepository.USER_AGENT);
        HttpTools.get(SINA_LOGIN_URL, String.class, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SinaId sinaId = BeanJson.getSinaId(response.body());
                // An unparsable body (null SinaId) and any errType other than "0" both count as
                // failure.
                boolean result = sinaId != null && "0".equals(sinaId.getErrType());
                if (result) {
                    // Uses WeChatLogin's helper, so both logins store the session cookies the same
                    // way.
                    WeChatLogin.saveCookies(mActivity, response);
                    AccHelper.saveUser(mActivity, sinaId.getNickname(), sinaId.getUser_seq_id());
                    AccHelper.saveHeadImgUrl(mActivity, sinaId.getUserface());
                    AccHelper.saveFromPlatform(mActivity, "此账号通过新浪微博登录");
                }
                // Called for success and refusal alike; result tells them apart.
                mListener.afterLogin(result);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors also report false, so each login gives the listener one call.
                mListener.afterLogin(false);
            }
        });
    }
}
