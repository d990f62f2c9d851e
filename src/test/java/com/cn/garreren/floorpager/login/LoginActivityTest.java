/*
 * Exercises the login screens end to end against the account data described in the class comment.
 * Covered are password login, registration with captcha and SMS codes, phone binding, the
 * forgotten-password link and three third-party sign-ins. Each test builds an activity through
 * Robolectric, fills its EditText fields and clicks. It then polls with Await.until for the
 * activity to finish, a toast or a file, since the replies arrive off the main thread. Codes are
 * read as files under OUTBOX named "captcha-" plus the session id and "sms-" plus the phone.
 * Results are read back through AccHelper. basePaths runs first and makes sure the URL table is
 * loaded and the session id is cleared.
 */
package com.cn.garreren.floorpager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.share.wxapi.WXEntryActivity;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The account against the server stand-in's users (stubs/data/account): zhangsan has a phone,
 * lisi and wangwu have none. The captcha and SMS codes are read from the stand-in's outbox.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A path relative to the working directory, where each captcha and SMS code appears as its own
     * file.
     */
    private static final Path OUTBOX = Paths.get("target", "stub-store", "account");
    /**
     * Set before each test and used for every AccHelper lookup and preference read.
     */
    private Context app;

    @Before
    public void basePaths() {
        app = AppContext.getInstance();
        // The URL table is loaded only when it lacks the login entry. The wait is then on the
        // registration entry, because the table fills in asynchronously after init.
        if (AppContext.getBasePath().get("newlogin_url") == null) {
            SplashRequest.getInstance().init();
            Await.until(() -> AppContext.getBasePath().get("reg_mobile_url") != null);
        }
        // Clearing the session id makes askSmsCode wait for this test's own session, and so read
        // the captcha file for it, not a file left by an earlier test.
        AppContext.JSESSIONID = null;
    }

    @Test
    public void passwordLoginByPhoneKeepsCookiesUserAndUploadTokenAndReturnsWhenThePhoneIsBound() {
        // Logs in with the phone number as the user name; this account has a bound phone, so no
        // binding screen should follow.
        LoginActivity activity = login("13800000001", "zs123456");
        Await.until(activity::isFinishing);
        assertTrue(AccHelper.isLogin(app));
        assertEquals("张三", AccHelper.getNickName(app));
        assertEquals("http://img.example/account/face.png", AccHelper.getHeadImgUrl(app));
        assertFalse(AccHelper.getJsessionId(app).isEmpty());
        assertFalse(AccHelper.getUct(app).isEmpty());
        assertFalse(AccHelper.isUserVip());
        // No started activity means the screen simply finished and did not open phone binding.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The upload token is checked last and polled on its own, since it can arrive after the
        // screen has finished.
        Await.until(() -> !AccHelper.getAixiYouToken(app).isEmpty());
    }

    @Test
    public void loginWithoutABoundPhoneOpensThePhoneBinding() {
        LoginActivity activity = login("lisi", "ls123456");
        Await.until(activity::isFinishing);
        assertTrue(AccHelper.isLogin(app));
        assertStarted(PhoneNumBindActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() {
        // The helper already clicks once with an empty user name; the next click has an empty
        // password instead. Neither may show progress or a toast, so neither sends a request.
        LoginActivity activity = login("", "ls123456");
        ((EditText) activity.findViewById(R.id.etYongHU)).setText("lisi");
        ((EditText) activity.findViewById(R.id.etMiMa)).setText("");
        activity.findViewById(R.id.btnDenglu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        ((EditText) activity.findViewById(R.id.etMiMa)).setText("wrong");
        activity.findViewById(R.id.btnDenglu).performClick();
        // Progress is shown at once on click, before any reply arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        // The toast carries the text the server returned for the wrong password; progress is
        // hidden again after it.
        Await.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertFalse(AccHelper.isLogin(app));
    }

    @Test
    public void registrationWithCaptchaAndSmsCodeGivesAnAccountToLogInWith() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the registration form, which is shown inside container_login.
        activity.findViewById(R.id.register).performClick();
        String phone = "13900000077";
        askSmsCode(activity, phone);
        set(activity, R.id.et_sms_code, read("sms-" + phone));
        set(activity, R.id.et_password, "reg123456");
        activity.findViewById(R.id.btn_register).performClick();
        // A successful registration puts the new phone number into the login user field. Idling
        // the looper then lets the form's removal commit, and the null fragment confirms the login
        // form is back.
        Await.until(() -> phone.equals(((EditText) activity.findViewById(R.id.etYongHU)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_login));

        set(activity, R.id.etMiMa, "reg123456");
        activity.findViewById(R.id.btnDenglu).performClick();
        Await.until(activity::isFinishing);
        assertTrue(AccHelper.isLogin(app));
    }

    @Test
    public void registrationRefusesEmptyFieldsAndAWrongCaptcha() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.register).performClick();
        // Idling commits the registration form, so its button exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_register).performClick();
        // With every field empty the form refuses at once with a toast, without waiting on any
        // reply.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        set(activity, R.id.et_phone, "13900000078");
        set(activity, R.id.et_img_code, "wrong");
        // The captcha is checked only when the SMS code is requested, so the refusal comes back as
        // a toast that the test polls for.
        activity.findViewById(R.id.btn_sms_code).performClick();
        Await.until(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneBindingBindsThePhoneOfTheLoggedInAccount() throws Exception {
        LoginActivity login = login("wangwu", "ww123456");
        Await.until(login::isFinishing);
        // This account has no phone, so login ends by opening phone binding. Robolectric only
        // records that intent, so the binding screen is built from it by hand below.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertStarted(PhoneNumBindActivity.class, intent);
        PhoneNumBindActivity activity = Robolectric.buildActivity(PhoneNumBindActivity.class, intent).setup().get();
        String phone = "13900000088";
        askSmsCode(activity, phone);
        set(activity, R.id.et_sms_code, read("sms-" + phone));
        activity.findViewById(R.id.btn_bind).performClick();
        Await.until(activity::isFinishing);
        // Binding succeeds when the "bind" flag in the "config" preferences is set.
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("bind", false));

        // Logging in with the newly bound phone as the user name must now finish without asking
        // for binding again.
        LoginActivity again = login(phone, "ww123456");
        Await.until(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.phone_forgot_pwd).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertStarted(WebViewActivity.class, intent);
        // The link opens the web page with the fixed URL passed in the "url" extra.
        assertEquals("http://reg.example/forgetPassword/findPassword.jsp", intent.getStringExtra("url"));
    }

    @Test
    public void qqSignInLogsInThroughThePassport() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.acc_login_tecent).performClick();
        assertSignedIn(activity, "QQ用户", "此账号通过QQ登录");
    }

    @Test
    public void weChatSignInLogsInWithTheCodeWeChatHandsBack() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.acc_login_weix).performClick();
        // The entry screen may be started after the click returns, so the test polls with peek,
        // which leaves the intent in place for the get on the next line.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertStarted(WXEntryActivity.class, weChat);
        // Creating the entry screen from the recorded intent hands back the sign-in code. The
        // login screen is then paused and resumed, and only after that is the sign-in checked.
        Robolectric.buildActivity(WXEntryActivity.class, weChat).create();
        controller.pause().resume();
        assertSignedIn(activity, "微信用户", "此账号通过微信登录");
    }

    @Test
    public void weiboSignInLogsInWithTheWeiboToken() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.acc_login_sina).performClick();
        assertSignedIn(activity, "微博用户", "此账号通过新浪微博登录");
    }

    /** A platform's user is new to the passport, so no phone is bound yet. */
    private void assertSignedIn(LoginActivity activity, String nickname, String platform) {
        // Every third-party sign-in must finish the screen, store a nickname and a platform label,
        // and then open phone binding.
        Await.until(activity::isFinishing);
        assertTrue(AccHelper.isLogin(app));
        assertEquals(nickname, AccHelper.getNickName(app));
        assertEquals(platform, AccHelper.getFromPlatform(app));
        assertStarted(PhoneNumBindActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a fresh login screen, fills both fields and clicks login without waiting, so each
     * caller decides what to wait for.
     */
    private static LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(activity, R.id.etYongHU, user);
        set(activity, R.id.etMiMa, password);
        activity.findViewById(R.id.btnDenglu).performClick();
        return activity;
    }

    /** Fills in the phone and the captcha shown, and asks for the SMS code. */
    private static void askSmsCode(android.app.Activity activity, String phone) throws Exception {
        // The captcha file is named after the session id, so both must exist before the code can
        // be read.
        Await.until(() -> AppContext.JSESSIONID != null && Files.exists(OUTBOX.resolve("captcha-" + AppContext.JSESSIONID)));
        // Deleting an old code for this phone stops a file from an earlier run from ending the
        // wait below before the new code is written.
        Files.deleteIfExists(OUTBOX.resolve("sms-" + phone));
        set(activity, R.id.et_phone, phone);
        set(activity, R.id.et_img_code, read("captcha-" + AppContext.JSESSIONID));
        activity.findViewById(R.id.btn_sms_code).performClick();
        Await.until(() -> Files.exists(OUTBOX.resolve("sms-" + phone)));
    }

    private static String read(String name) throws Exception {
        // Reads the whole file as UTF-8 with no trimming, so the file must hold exactly the code
        // to type.
        return new String(Files.readAllBytes(OUTBOX.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void set(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // Compares the class name of the intent's explicit component; a null intent or one without
        // a component fails with NullPointerException, not an assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
