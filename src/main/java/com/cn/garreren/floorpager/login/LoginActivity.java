/*
 * Drives the login screen: a username and password login plus QQ, Weibo and WeChat third-party
 * logins, all ending in the same VIP check and phone-binding check. Click handlers start short
 * threads that only post message codes to mHandler, so the real work runs on the main thread
 * inside handleMessage. The password path goes login request, then saved session cookies, then a
 * nickname and face lookup, then a VIP query, then a bind-type query, then finish(). Shared fields
 * such as mUserSeqId, qqflag, mUserNameString and mPassWordString carry state between these steps,
 * so each step relies on an earlier message having set them.
 */
package com.cn.garreren.floorpager.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.sellebex.Constant;
import com.cn.garreren.R;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.DataRepository;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.BeanJson;
import com.cn.garreren.floorpager.login.bean.HttpHeaderHelper;
import com.cn.garreren.floorpager.login.bean.IsBindBean;
import com.cn.garreren.floorpager.login.bean.IsVipBean;
import com.cn.garreren.floorpager.login.bean.TecentLoginAuthResp;
import com.cn.garreren.floorpager.login.bean.TecentLoginGetSeq;
import com.cn.garreren.floorpager.upload.UploadActivity;
import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.utils.Logs;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxCompositeDisposableUtils;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalrefen.AlbTextView;
import com.ixtato.play.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import component.net.Call;
import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets result code 203 when the user backs out and 202 once a login path succeeds. The overridden
 * finish() may open the upload screen when the login was started from home.
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * Message "what" codes consumed by mHandler: 300-304 start a login flow, 400-402 are the
     * password-login stages, 500 is a generic failure, and 600/601 report the VIP query outcome,
     * both of which continue to the phone-binding check.
     */
    private static final int HANDLER_GET_TECENT_SEQ_ID_SUCCESS = 300;            // qq跳入时获得seq
    private static final int HANDLER_SINATHREAD = 301;
    private static final int HANDLER_WEIXINTHREAD = 302;     // 微信
    private static final int HANDLER_QQTHREAD = 303;        // qq点击
    private static final int HANDLER_GETUSERNAME = 304;      // cntv用户名登陆(normal login)
    private static final int MSG_LGOIN_IN_GET_NICKNAME = 402;     // cntv用户名登陆成功（获取用户信息成功）
    private static final int MSG_LOGIN_IN_SUCCESS = 400;         // 登录成功
    private static final int MSG_IS_VIP_SUCCESS = 600; //是否VIP成功
    private static final int MSG_IS_VIP_ERROR = 601; //是否VIP失败
    private static final int MSG_LOGIN_IN_ERROR = 401;         // 登录错误
    private static final int HANDLER_ERROR = 500;              // 错误
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.title_tv)
    AlbTextView mTitleTv;
    @BindView(R.id.right_tv)
    AlbTextView mRightTv;
    @BindView(R.id.etYongHU)
    AlbEditText mUserLoginNameEditText;
    @BindView(R.id.etMiMa)
    AlbEditText mUserLoginPassEditText;
    @BindView(R.id.txCard)
    AlbTextView mCard;
    @BindView(R.id.btnDenglu)
    AlbButton mBtnDenglu;
    @BindView(R.id.phone_forgot_pwd)
    AlbTextView mForgotPwd;  //忘记密码
    @BindView(R.id.register)
    AlbTextView mRegister;   //注册
    @BindView(R.id.acc_login_sina)
    LinearLayout weiboLayout; //点击新浪登录
    @BindView(R.id.acc_login_tecent)
    LinearLayout mAccLoginTecent;  //点击QQ登录
    @BindView(R.id.acc_login_weix)
    LinearLayout mAccLoginWeix;   //点击微信
    @BindView(R.id.acc_login_server) //点击服务条款
            View loginServer;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressLayout;     //进度条布局
    @BindView(R.id.third_party)
    AlbTextView mThird; //第三方登录
    /**
     * Created lazily by the QQ message case and used for login only when the SDK reports no valid
     * session.
     */
    Tencent mTencent;
    private Context mContext;

    /**
     * Created on the first isVIP call and collects that request's Disposable.
     */
    private RxCompositeDisposableUtils mRxCompositeDisposableUtils;
    /**
     * 新浪登录
     */
    private SsoHandler mSsoHandler;
    /**
     * Face image URL returned by the nickname lookup; empty until that lookup returns a "userface"
     * entry.
     */
    private String headImg = "";
    private String mNickName;
    /**
     * Account sequence id from the password login response or from the QQ token exchange;
     * getUserNickName sends it as the userid parameter.
     */
    private String mUserSeqId;
    private TecentLoginGetSeq mTecentLoginGetSeq;
    private TecentLoginAuthResp mTecentLoginAuthResp;
    /**
     * "1" marks a QQ login and "2" a password login; getUserNickName reads it to pick which source
     * label to save.
     */
    private String qqflag;
    /**
     * Counts failed password-login attempts across the retries in goLogin.
     */
    private int failCount = 0;
    /**
     * Filled by checkUserName and checkUserPassword right before the login thread starts, then
     * read by goLogin and by AccHelper.saveUser.
     */
    private String mUserNameString; // 用户名
    private String mPassWordString; // 用户密码
    private String mUserId;
    /**
     * Localized UI strings, filled once by initView according to the current language setting.
     */
    private String mTxLogin, mTxPermit, mHintName, mHintPwd, mTxForgot, mTxRegist, mTxThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "alb" language gets its own layout; every other language uses the default layout,
        // and both must contain the ids bound below.
        setContentView("alb".equals(MyLanguage.getInstance().getLgage())?R.layout.activity_login_alb:R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * 保存信息
     */

    private void handleLoginInSuccess() {
        // Saves the user fields and the login time through saveUserInfoToPreference.
        saveUserInfoToPreference();
    }

    /**
     * Starts the nickname lookup by posting HANDLER_GETUSERNAME from a new thread, so
     * getUserNickName runs later on the main thread and not inside the caller's message.
     */
    private void handleGetUserNickName() {
        Thread mThread = new Thread(new GetNickNameRunnable());
        mThread.start();
    }

    private void getUserNickName() {
        try {
            String URL = (String) AppContext.getBasePath().get("userinfo_url");
            String client = (String) AppContext.getBasePath().get("mark_url");
            String uc_client = (String) AppContext.getBasePath().get("uc_client");

            // Example: with userinfo_url "u?" and uc_client "c", the URL becomes
            // "u?client=c&method=user.getNickNameAndFace&userid=" followed by mUserSeqId. The base
            // value must already end with its query separator.
            String loginUrl = URL + "client=" + uc_client + "&method=user.getNickNameAndFace&userid=" + mUserSeqId;

            HttpParams params = new HttpParams();
            // Referer and User-Agent are URL-encoded before being sent as headers, and the Cookie
            // carries the verifycode saved from an earlier login response.
            params.putHeaders("Referer", URLEncoder.encode(client, "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));
            params.putHeaders("Cookie", "verifycode=" + AppContext.verifycode);

            HttpTools.post(loginUrl, params, new HttpCallback() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jo;
                        jo = new JSONObject(result);
                        // A code of "0" counts as success even when there is no "content" object;
                        // in that case nothing is saved and the flow still moves on to
                        // MSG_LOGIN_IN_SUCCESS.
                        if (jo.getString("code").equals("0")) {// 获取成功
                            if (jo.has("content")) {
                                JSONObject contentJSONObject = jo.getJSONObject("content");
                                if (contentJSONObject.has("nickname")) {
                                    mNickName = contentJSONObject.getString("nickname");
                                    //标记来源QQ/通行证
                                    if ("1".equals(qqflag)) {
                                        AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");
                                    } else {
                                        AccHelper.saveFromPlatform(mContext, "此账号通过CNTV通行证登录");
                                    }
                                } else {
                                    mNickName = "default";
                                }

                                if (contentJSONObject.has("userface")) {
                                    headImg = contentJSONObject.getString("userface");
                                    AccHelper.saveHeadImgUrl(mContext, headImg);
                                }

                                // Stores the nickname with the sequence id and the typed
                                // credentials. For QQ logins the two credential fields hold
                                // whatever the text boxes last produced, which may be null.
                                AccHelper.saveUser(AppContext.getInstance(), mNickName, mUserSeqId, mUserNameString, mPassWordString);
                            }
                            // Continues to the VIP check through the handler, so the request runs
                            // from the main thread.
                            mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
                        } else {
                            // The server's "error" text travels in msg.obj; the MSG_LOGIN_IN_ERROR
                            // case hides the progress view and toasts it.
                            String codeErrorString = jo.getString("error");
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = codeErrorString;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);

                    // A transport failure shows the generic system-error string, not any server
                    // text.
                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                    msg.obj = LoginActivity.this.mContext.getResources()
                            .getString(R.string.zh_system_error_wei);
                    mHandler.sendMessage(msg);

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on view id. The three third-party entries and the login button hand off to
     * threads that only post a message code.
     */
    @Override
    public void onClick(View v) {
        // Every exit, early returns included, must call onClickEventExit so each enter call from
        // the tracing engine gets a matching exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.acc_login_sina: // 新浪登录
                // The thread only posts HANDLER_SINATHREAD; the Weibo authorize call itself runs
                // on the main thread in mHandler.
                new Thread(new LoginSinaHandler()).start();
                break;
            case R.id.acc_login_weix: // 微信登录
                new Thread(new LoginWeixinHandler()).start();
                break;
            case R.id.acc_login_tecent: // 腾讯登录
                new Thread(new LoginQQHandler()).start();
                break;
            case R.id.back_iv: // 返回
                // 203 tells the caller the user left without logging in.
                setResult(203);
                finish();
                break;
            case R.id.btnDenglu: //登录
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastTools.showShort(mContext, "网络无法连接，请检查网络设置");
                    // With no network, the click ends before any field is read and before the
                    // progress view is shown.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!checkUserName()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!checkUserPassword()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Reached only when the network is up and both fields are non-empty; checkUserName
                // and checkUserPassword have already copied the text into the fields goLogin
                // reads.
                mProgressLayout.setVisibility(View.VISIBLE);
                new Thread(new LoginHandler()).start();

                break;

            case R.id.phone_forgot_pwd: // 忘记密码
                // Opens the password recovery page in the in-app web view, titled with a fixed
                // Chinese string.
                WebViewActivity.launch(mContext, "找回密码", Uri.parse("http://reg.example/forgetPassword/findPassword.jsp").toString());
                break;
            case R.id.register: //注册
                //跳转到注册
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_login, new RegPhoneFragment())
                        .commit();
                // The registration fragment replaces the login container, and the title switches
                // to the localized register text.
                mTitleTv.setText(mTxRegist);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Picks the localized strings, writes them to the bound views, and registers this activity as
     * the click listener. It must run after ButterKnife.bind, or the views are still null.
     */
    @SuppressWarnings("deprecation")
    protected void initView() {
        //初始化语言
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            // The "china" language reads the plain resources; every other language reads the "_a"
            // variants converted through LanguageSwitchUtil.
            mTxLogin = mContext.getResources().getString(R.string.login_in);
            mTxPermit = mContext.getResources().getString(R.string.traffic_permit);
            mHintName = mContext.getResources().getString(R.string.input_user_name);
            mHintPwd = mContext.getResources().getString(R.string.input_user_password);
            mTxForgot = mContext.getResources().getString(R.string.forgot_pwd);
            mTxRegist = mContext.getResources().getString(R.string.register);
            mTxThird = mContext.getResources().getString(R.string.third_login);
        } else {
            mTxLogin = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.login_in_a));
            mTxPermit = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.traffic_permit_a));
            mHintName = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.input_user_name_a));
            mHintPwd = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.input_user_password_a));
            mTxForgot = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.forgot_pwd_a));
            mTxRegist = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.register_a));
            mTxThird = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.third_login_a));
        }

        // The same login text serves as both the title and the button label.
        mTitleTv.setText(mTxLogin);
        mCard.setText(mTxPermit);
        mUserLoginNameEditText.setHint(mHintName);
        mUserLoginPassEditText.setHint(mHintPwd);
        mBtnDenglu.setText(mTxLogin);
        mForgotPwd.setText(mTxForgot);
        mRegister.setText(mTxRegist);
        mThird.setText(mTxThird);

        // The terms view is bound but not registered here, so its id never reaches onClick from
        // this registration.
        mForgotPwd.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mBtnDenglu.setOnClickListener(this);
        mAccLoginTecent.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        mAccLoginWeix.setOnClickListener(this);
    }

    /**
     * super.finish() runs first; the upload screen is then launched only when the home flag is set
     * and AccHelper reports a login.
     */
    @Override
    public void finish() {
        super.finish();
        if (Constant.isFromHome && AccHelper.isLogin(this)) {
            UploadActivity.launch(mContext);
            // Clearing the flag keeps later finish calls from opening the upload screen again.
            Constant.isFromHome = false;
        }
    }

    /**
     * WeChat authorization returns through Constant.respCode, so onResume is where this screen
     * picks the code up after the WeChat app hands control back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 微信登录,根据放回的code进行数据请求,
         */
        if (!TextUtils.isEmpty(Constant.respCode)) {
            // The listener is attached after login() is called, so the result is only reported
            // here if WeChatLogin delivers it after this call returns.
            WeChatLogin mWeChatLogin = new WeChatLogin();
            mWeChatLogin.login(this, Constant.respCode);
            mWeChatLogin.setOnLoginListener(new WeChatLogin.OnLoginListener() {
                @Override
                public void afterLogin(boolean result) {
                    if (result) {

                        // 202 marks success; MSG_LOGIN_IN_SUCCESS then runs the VIP and bind
                        // checks like the other login paths.
                        setResult(202);
                        mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
                    } else {
                        ToastTools.showShort(LoginActivity.this, "登录失败");
                        mProgressLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Clearing the code means each WeChat code is handed to WeChatLogin only once, even if
            // onResume runs again.
            Constant.respCode = null;
        }
    }

    /**
     * Background entry for the password login. Because goLogin only enqueues the request, the
     * thread ends almost at once.
     */
    private class LoginHandler implements Runnable {

        @Override
        public void run() {
            try {
                goLogin();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the typed credentials through DataRepository and parses the JSON reply. On success it
     * stores the ids and session cookies, then posts MSG_LGOIN_IN_GET_NICKNAME; failures post
     * MSG_LOGIN_IN_ERROR.
     */
    public void goLogin() throws IOException {
        try {
            DataRepository.login(mUserNameString, mPassWordString).enqueue(new Callback<String>() {


                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        String data = response.body();
                        JSONObject jo;
                        jo = new JSONObject(data);
                        // errType "0" means accepted; user_seq_id and usrid are each copied only
                        // when present, so a missing key leaves the earlier value in place.
                        if (jo.getString("errType").equals("0")) {
                            if (jo.has("user_seq_id")) {
                                mUserSeqId = jo.getString("user_seq_id");
                            }
                            if (jo.has("usrid")) {
                                mUserId = jo.getString("usrid");
                            }

                            // The nickname step is posted before the cookie loop below runs, so it
                            // depends on the message being handled after this callback finishes
                            // writing the cookies.
                            mHandler.sendEmptyMessage(MSG_LGOIN_IN_GET_NICKNAME);
                        } else {
                            // A rejected login shows the server's errMsg text as the toast.
                            String codeString = jo.getString("errMsg");
                            Message msg = mHandler
                                    .obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = codeString;
                            mHandler.sendMessage(msg);
                        }

                        // Each Set-Cookie value is split on ";" and then on "=". Example:
                        // "JSESSIONID=abc; Path=/" gives "JSESSIONID=abc" and " Path=/", so
                        // JSESSIONID becomes "abc".
                        for (String cookString : response.headers().values("Set-Cookie")) {
                            String[] cookies = cookString.split(";");
                            for (String cookie : cookies) {
                                // Names are compared without trimming, so a pair after a "; "
                                // separator carries a leading space and will not equal "uct",
                                // "verifycode" or "JSESSIONID".
                                if (cookie.contains("=")) {
                                    String[] tmpCookie = cookie.split("=");
                                    // Only the text between the first and second "=" is kept, so
                                    // "a=b=c" stores "b". A pair with an empty value is skipped.
                                    if (tmpCookie.length > 1) {
                                        if (tmpCookie[0].equals("JSESSIONID")) {
                                            AppContext.JSESSIONID = tmpCookie[1];
                                            AccHelper.saveJsessionId(mContext, tmpCookie[1]);
                                        }
                                        if (tmpCookie[0].equals("uct")) {
                                            AppContext.uct = tmpCookie[1];
                                            AccHelper.saveUct(mContext, tmpCookie[1]);
                                        }
                                        if (tmpCookie[0].equals("verifycode")) {
                                            AppContext.verifycode = tmpCookie[1];
                                            AccHelper.saveVerifycode(mContext, tmpCookie[1]);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Retries by calling goLogin again. Starting from 0, the first and second
                        // failures retry (counts 1 and 2), and the third reaches 3 and shows the
                        // system error.
                        failCount++;
                        if (failCount < 3) goLogin();
                        else {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = AppContext.getInstance().getResources().getString(R.string.zh_system_error_wei);
                            mHandler.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the request, shown with the
            // same generic error as a final transport failure.
            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
            msg.obj = getResources().getString(R.string.zh_system_error_wei);
            mHandler.sendMessage(msg);
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both SDKs receive every activity result. The Weibo handler exists only after a Weibo login
     * was started, and the QQ result is parsed into a fresh BaseUiListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 新浪验证返回
         */
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        /**
         * QQ验证返回
         */
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
    }

    //QQ返回函数
    @NBSInstrumented
    public class BaseUiListener implements IUiListener {

        /**
         * Receives the QQ authorization JSON, turns it into a TecentLoginAuthResp, and exchanges
         * its access token for an account through tecentLoginByToken.
         */
        @Override
        public void onComplete(Object o) {
            // A null result ends the attempt and hides the progress view.
            if (o == null) {
                mProgressLayout.setVisibility(View.GONE);
                return;
            }

            JSONObject response = (JSONObject) o;

            // An empty JSON object returns without any exchange.
            if (response != null && response.length() == 0) {
                return;
            }
            Logs.d(TAG, "onComplete------QQ");
            // The tracing library's toString wrapper serializes the JSON before BeanJson parses
            // it.
            mTecentLoginAuthResp = BeanJson.getTecentLoginAuthResp(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString());
            tecentLoginByToken();

        }

        /**
         * Errors and cancellation only hide the progress view and log, so the user stays on this
         * screen.
         */
        @Override
        public void onError(UiError uiError) {
            mProgressLayout.setVisibility(View.GONE);
            Logs.e(TAG, "onError:" + uiError.toString());
        }

        @Override
        public void onCancel() {
            mProgressLayout.setVisibility(View.GONE);
            Logs.d(TAG, "onCancel");
        }

    }

    /**
     * Drops the text fields and the stored name, nickname and password once the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mUserLoginNameEditText = null;
        this.mUserLoginPassEditText = null;
        this.mNickName = null;
        this.mPassWordString = null;
        this.mUserNameString = null;
    }

    /**
     * Posts HANDLER_SINATHREAD only; the SsoHandler must be created and used on the main thread
     * inside mHandler.
     */
    private class LoginSinaHandler implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_SINATHREAD);
        }
    }

    /**
     * Posts HANDLER_GETUSERNAME so getUserNickName and setResult(202) run on the main thread.
     */
    private class GetNickNameRunnable implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_GETUSERNAME);
        }
    }

    /**
     * Copies the password field into mPassWordString. On empty input it shakes the field and
     * returns false; any exception also yields false.
     */
    private boolean checkUserPassword() {

        boolean result = false;
        try {
            // The field is written before validation, so a failed check still leaves the empty
            // text stored.
            mPassWordString = mUserLoginPassEditText.getText().toString();
            if (mPassWordString == null || "".equals(mPassWordString)) {
                shakeViewToNotifyUser(mUserLoginPassEditText);
            } else {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Posts HANDLER_QQTHREAD so the Tencent instance is created and login is started on the main
     * thread.
     */
    private class LoginQQHandler implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_QQTHREAD);
        }
    }

    /**
     * Saves the account fields and stamps the login time.
     */
    private void saveUserInfoToPreference() {
        AccHelper.saveUser(AppContext.getInstance(), mNickName, mUserSeqId, mUserNameString, mPassWordString);

        // The login time is in whole seconds; for example 1700000000123 ms is stored as
        // 1700000000.
        AccHelper.saveUserLoginTime(AppContext.getInstance(), System.currentTimeMillis() / 1000);
    }

    /**
     * Same rules as checkUserPassword, applied to the username; onClick calls it first, so the
     * password is read only when a name was entered.
     */
    private boolean checkUserName() {
        boolean result = false;
        try {
            // Stored before validation and used later by goLogin and saveUser.
            mUserNameString = mUserLoginNameEditText.getText().toString();
            if (mUserNameString == null || "".equals(mUserNameString)) {
                shakeViewToNotifyUser(mUserLoginNameEditText);
            } else {
                result = true;

            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 错误动画，如用户名或密码错误等
     */
    private void shakeViewToNotifyUser(View v) {
        // Shifts the view along X only, from 0 to 15 pixels.
        TranslateAnimation trans = new TranslateAnimation(0 // fromXDelta
                , 15 // toXDelta
                , 0 // fromYDelta
                , 0// toYDelta
        );
        // CycleInterpolator(3) maps time to a sine of three full periods, so the offset swings
        // between -15 and +15 pixels three times in 300 ms, about 100 ms per swing, and ends at 0.
        trans.setInterpolator(new CycleInterpolator(3));
        trans.setDuration(300);
        v.startAnimation(trans);
    }

    // 微信登录
    private class LoginWeixinHandler implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WEIXINTHREAD);
        }
    }

    /**
     * Trades the QQ access token for an account on the passport servlet. It saves the JSESSIONID,
     * verifycode and uct headers, then posts either HANDLER_GET_TECENT_SEQ_ID_SUCCESS or
     * HANDLER_ERROR. It does nothing when no auth response was parsed.
     */
    private void tecentLoginByToken() {
        if (mTecentLoginAuthResp != null) {
            String path = "https://oauth.passport.example/OAuthQzoneClient/OAuthQZoneAppClientServlet.do";

            String from = (String) AppContext.getBasePath().get("mark_url");//APPMARK

            // Query layout: access_token, then the fixed appid, then the URL-encoded mark_url
            // value as "from".
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append("?");
            sb.append("access_token=");
            sb.append(mTecentLoginAuthResp.getAccess_token());
            sb.append("&");
            sb.append("appid=");
            sb.append("YOUR_QQ_APP_ID");
            sb.append("&");
            sb.append("from=");
            try {
                // "UTF-8" is always supported by the JVM, so the encode call does not fall into
                // this catch in practice.
                sb.append(URLEncoder.encode(from, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Logs.d(TAG, "url:" + path);

            try {
                HttpParams params = new HttpParams();
                params.putHeaders("Referer", URLEncoder.encode(from, "UTF-8"));
                params.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));

                // The GET carries the same Referer and User-Agent headers as the nickname request,
                // with no cookie.
                HttpTools.get(sb.toString(), String.class, params).enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            // A response with no body skips both the header saving and the result
                            // messages.
                            if (response.body() != null) {
                                //设置header
                                Headers headers = response.headers();
                                // All three session values are written to AppContext and to
                                // AccHelper storage, so later requests such as the nickname lookup
                                // can send verifycode.
                                if (headers != null) {
                                    //jsessionid
                                    String JSESSIONID = HttpHeaderHelper.parseAttribute(headers, "JSESSIONID");
                                    AppContext.JSESSIONID = JSESSIONID;
                                    AccHelper.saveJsessionId(mContext, JSESSIONID);
                                    //verifycode
                                    String verifycode = HttpHeaderHelper.parseAttribute(headers, "verifycode");
                                    AppContext.verifycode = verifycode;
                                    AccHelper.saveVerifycode(mContext, verifycode);
                                    //uct
                                    String uct = HttpHeaderHelper.parseAttribute(headers, "uct");
                                    AppContext.uct = uct;
                                    AccHelper.saveUct(mContext, uct);
                                }

                                String result = response.body();
                                // errType "0" is success; a non-zero errType or an unparsable body
                                // both post HANDLER_ERROR, which only hides the progress view.
                                mTecentLoginGetSeq = BeanJson.getTecentLoginGetSeq(result);
                                if (mTecentLoginGetSeq != null) {
                                    // The QQ source label is saved here and again when the success
                                    // message is handled.
                                    if (mTecentLoginGetSeq.getErrType().equals("0")) {  // 0 表示成功
                                        mHandler.sendEmptyMessage(HANDLER_GET_TECENT_SEQ_ID_SUCCESS);
                                        AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");
                                    } else {
                                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                        mHandler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the VIP endpoint about the stored user on an io thread and records the answer through
     * AccHelper. Either outcome, and any error, posts a message that leads to isBindPhone, so
     * login always continues.
     */
    private void isVIP(String usersID) {
        if (this.mRxCompositeDisposableUtils == null) {
            this.mRxCompositeDisposableUtils = new RxCompositeDisposableUtils();
        }

        HttpParams httpParams = new HttpParams();
        // Every parameter comes from AccHelper storage, so saveUser and saveHeadImgUrl must have
        // run before this for the values to be current.
        httpParams.put("userName", AccHelper.getUserName(AppContext.getInstance()));
        httpParams.put("userIcon", AccHelper.getHeadImgUrl(AppContext.getInstance()));
        // languageTag is always sent as "0".
        httpParams.put("languageTag", "0");
        httpParams.put("userId", AccHelper.getUserId(AppContext.getInstance()));
        //rx接收返回请求
        Disposable disposable = HttpTools.get(UrlEnum.IS_VIP_URL.getValue(), IsVipBean.class, httpParams).toObservable()
                .subscribeOn(Schedulers.io())
                .compose(Transformers.<IsVipBean>applySchedulers())
                .subscribe(new Consumer<IsVipBean>() {
                    @Override
                    public void accept(IsVipBean isVipBean) throws Exception {
                        // A user counts as VIP only when data.isVip equals "1"; a null bean, null
                        // data or any other value means non-VIP.
                        if (isVipBean != null
                                && isVipBean.getData() != null
                                && "1".equals(isVipBean.getData().getIsVip())) {  //为VIP
                            AccHelper.saveUserISVip(true);
                            AccHelper.saveVipEndTime(isVipBean.getData().getVipEndTime());
                            mHandler.sendEmptyMessage(MSG_IS_VIP_SUCCESS);
                        } else {
                            // Non-VIP resets the stored end time to 0 so an older VIP period is
                            // not kept.
                            AccHelper.saveUserISVip(false);
                            AccHelper.saveVipEndTime(0);
                            mHandler.sendEmptyMessage(MSG_IS_VIP_ERROR);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is recorded the same way as a non-VIP answer.
                        AccHelper.saveUserISVip(false);
                        AccHelper.saveVipEndTime(0);
                        mHandler.sendEmptyMessage(MSG_IS_VIP_ERROR);
                    }
                });
        // Adding the Disposable lets the composite dispose the subscription together with the
        // others it holds.
        this.mRxCompositeDisposableUtils.addDisposable(disposable);
    }

    /**
     * Final step of every login path: if AccHelper reports a login, it asks for the bind type and
     * then finishes, opening the phone-binding screen first when the account is not bound. With no
     * login it just finishes.
     */
    private void isBindPhone() {
        if (AccHelper.isLogin(mContext)) {
            DataRepository.getBindType(mContext, AccHelper.getUserId(mContext)).enqueue(new Callback<IsBindBean>() {
                @Override
                public void onResponse(Call<IsBindBean> call, Response<IsBindBean> response) {
                    // isReal "1" marks a bound phone and stores "bind" as true before finishing;
                    // any other value sends the user to PhoneNumBindActivity.
                    if ("1".equals(response.body().getIsReal())) {
                        RxSPUtils.putBoolean(AppContext.getInstance(), "bind", true);
                        finish();
                    }
                    else {
                        Intent intent2 = new Intent();
                        intent2.setClass(LoginActivity.this, PhoneNumBindActivity.class);
                        startActivity(intent2);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<IsBindBean> call, Throwable t) {
                    String msg = t.getMessage();
                }
            });
        } else {
            // finish() runs the home check in the override above.
            finish();
        }
    }


    /**
     * Created with the activity on the main thread, so it uses the main looper and every case
     * below may touch views. Each login flow advances by posting the next code here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // All login paths merge here; isVIP reads the stored AccHelper values to decide
                // the next step.
                case MSG_LOGIN_IN_SUCCESS: // 登录成功
                    isVIP(mUserSeqId);
                    break;

                case MSG_LOGIN_IN_ERROR:
                    mProgressLayout.setVisibility(View.GONE);
                    ToastTools.showShort(mContext, (String) msg.obj);
                    break;

                // Marks the login as password-based before the nickname lookup reads qqflag.
                case MSG_LGOIN_IN_GET_NICKNAME:
                    qqflag = "2";
                    handleGetUserNickName();
                    break;

                // setResult(202) is set as soon as the lookup is sent, before its answer arrives.
                case HANDLER_GETUSERNAME:
                    getUserNickName();
                    setResult(202);
                    break;

                // The Weibo SDK authorization starts here. Its activity result comes back through
                // onActivityResult to mSsoHandler, and on success SinaLogin exchanges the token.
                case HANDLER_SINATHREAD:
                    try {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mSsoHandler = new SsoHandler(LoginActivity.this);
                        mSsoHandler.authorize(new WbAuthListener() {
                            @Override
                            public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                                mProgressLayout.setVisibility(View.VISIBLE);
                                final SinaLogin sinaLogin = new SinaLogin(LoginActivity.this);
                                sinaLogin.setOnLoginListener(new SinaLogin.OnLoginListener() {
                                    @Override
                                    public void afterLogin(boolean result) {

                                        // afterLogin does not check its result flag; it sets 202
                                        // and continues to the VIP step.
                                        setResult(202);
                                        mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
                                    }
                                });
                                sinaLogin.login(oauth2AccessToken.getToken());
                            }

                            @Override
                            public void cancel() {
                                mProgressLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                                mProgressLayout.setVisibility(View.GONE);
                                Log.e(TAG, wbConnectErrorMessage.getErrorMessage());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgressLayout.setVisibility(View.GONE);
                    }
                    break;
                case HANDLER_WEIXINTHREAD:
                    try {
                        // Constant.login marks a WeChat login in progress. The code WeChat returns
                        // is picked up by onResume through Constant.respCode.
                        mProgressLayout.setVisibility(View.VISIBLE);
                        Constant.login = true;
                        // The authorization request is sent only when the WeChat app is installed
                        // and supports the API; otherwise a toast asks the user to install a newer
                        // client.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);

                        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            final SendAuth.Req req = new SendAuth.Req();
                            // The snsapi_userinfo scope asks WeChat for the user's profile in
                            // addition to the code.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                            Constant.login = true;

                        } else {
                            mProgressLayout.setVisibility(View.GONE);
                            ToastTools.showShort(mContext, "请安装新版本客户端！");
                        }
                    } catch (Exception e) {
                        mProgressLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                // The QQ SDK instance is rebuilt on every click, and the login UI opens only when
                // the SDK reports no valid session.
                case HANDLER_QQTHREAD: // qq登录
                    try {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                                mContext
                                        );
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(LoginActivity.this, "all",
                                    new BaseUiListener());

                        }

                    } catch (Exception e) {
                        mProgressLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                case HANDLER_GET_TECENT_SEQ_ID_SUCCESS:
                    // The nickname thread only posts a message. Because that message is handled
                    // after this case returns, qqflag and mUserSeqId below are already set when
                    // getUserNickName runs.
                    handleGetUserNickName();
                    AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");

                    if (AppContext.cookieStore != null) {
                        try {
                            Logs.e(TAG, "cookie:" + AppContext.cookieStore.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Marks the login as QQ-based so getUserNickName saves the QQ source label.
                    qqflag = "1";
                    mUserSeqId = mTecentLoginGetSeq.getUser_seq_id();
                    break;

                // Covers every QQ token-exchange failure; it only hides the progress view, with no
                // toast.
                case HANDLER_ERROR:
                    mProgressLayout.setVisibility(View.GONE);
                    break;

                // VIP success and failure both move on to the phone-binding check.
                case MSG_IS_VIP_SUCCESS:
                    isBindPhone();
                    break;

                // Same path as success, since isVIP has already stored the non-VIP state.
                case MSG_IS_VIP_ERROR:
                    isBindPhone();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };

}
