/*
 * Exercises the account screen's sign-in and share bindings through whole user flows. The first
 * test starts it with an upload destination, follows the QQ button into the web sign-in activity,
 * lets signInOnThePage post the page's form over HTTP, and feeds the callback address to the web
 * view client so the page finishes with a result that is routed back to the account screen. The
 * @Before method makes sure the splash request has filled the base paths with a user-info address
 * before any screen starts. The second test taps the Sina binding twice, once to bind and once to
 * answer the unbind question.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The older account screen, its web sign-in pages (server stand-in) and the share accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * The application context, used to build intents and to read the user_info preferences.
     */
    private Context app;

    @Before
    public void basePaths() {
        app = AppContext.getInstance();
        // Base paths outlive a test in the same JVM, so the splash request runs only while
        // userinfo_url is missing, and Await blocks until its reply has arrived.
        if (AppContext.getBasePath().get("userinfo_url") == null) {
            SplashRequest.getInstance().init();
            Await.until(() -> AppContext.getBasePath().get("userinfo_url") != null);
        }
    }

    /** QQ's sign-in page signs the user in; the name is fetched and the upload the caller wanted opens. */
    @Test
    public void webSignInSavesTheUserAndOpensWhereTheCallerWasGoing() throws Exception {
        // toWhere=upload sets where the screen goes after sign-in; the test later checks that
        // UploadActivity opens.
        Intent start = new Intent(app, AccountActivity.class).putExtra("toWhere", "upload");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_login_layout).getVisibility());
        account.findViewById(R.id.account_qq).performClick();
        // The recorded intent is kept as the key for routing the result back later.
        ShadowActivity.IntentForResult web = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("qqlogin", web.intent.getStringExtra("value"));

        // Robolectric records launched activities but does not start them, so the web activity is
        // built from the recorded intent by hand.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web.intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview);
        // The last loaded address is the provider's sign-in page chosen by the value qqlogin; its
        // prefix is checked.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.startsWith("https://oauth.passport.example/OAuthQzoneClient/"));
        String callback = signInOnThePage(url, "aigerim");
        // Reporting the callback address through onPageStarted is how the page learns of the
        // redirect; on it the page must finish with RESULT_OK.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, callback, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // receiveResult delivers the page's result intent to the account screen's
        // onActivityResult, matched by the original request intent.
        shadowOf(account).receiveResult(web.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The screen fetches the nickname over the network before it finishes, so the test waits
        // on isFinishing.
        Await.until(account::isFinishing);
        assertEquals(UploadActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("aigerim", app.getSharedPreferences("user_info", 0).getString("nicknm", null));
        // The id in the result under KEY_USER_ID must equal the saved user_seq_id, so the stored
        // id comes from the sign-in result.
        String userId = shadowOf(page).getResultIntent().getStringExtra(WebviewActivity.KEY_USER_ID);
        assertEquals(userId, app.getSharedPreferences("user_info", 0).getString("user_seq_id", null));

        // A fresh screen reads the saved user and shows its nickname; logout then removes
        // user_seq_id and brings the sign-in layout back.
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("aigerim", ((TextView) again.findViewById(R.id.account_nickname)).getText().toString());
        again.findViewById(R.id.account_logout).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.account_login_layout).getVisibility());
        assertFalse(app.getSharedPreferences("user_info", 0).contains("user_seq_id"));
    }

    /** A share account is bound on a tap (its name shows, checked) and unbound after the question. */
    @Test
    public void shareAccountsAreBoundAndUnbound() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        CheckedTextView sina = (CheckedTextView) account.findViewById(R.id.account_auth_sina);
        assertEquals("SinaWeibo", sina.getText().toString());
        sina.performClick();
        Await.until(sina::isChecked);
        // Binding appends an underscore and a name to the label; only the prefix is checked.
        assertTrue(sina.getText().toString().startsWith("SinaWeibo_"));

        sina.performClick();
        // Here the negative button is the one that unbinds; idling the main looper then runs the
        // posted UI updates before the label is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(account.getMainLooper()).idle();
        assertFalse(sina.isChecked());
        assertEquals("SinaWeibo", sina.getText().toString());
    }

    /** As a browser would: the page's form, the account posted, the cookies kept; gives the next page. */
    private static String signInOnThePage(String url, String account) throws Exception {
        // A first GET fetches the page and checks only that it holds a form, as a browser would
        // before submitting it.
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = form.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<form"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location and Set-Cookie headers stay
        // readable here.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The body is the single field account=<name>, for example account=aigerim.
            out.write(("account=" + account).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        // getHeaderFields keys the status line under null, and putting the literal first in
        // equalsIgnoreCase handles that null key and any header case.
        for (Map.Entry<String, List<String>> header : post.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    // Each cookie is stored for the page address, so the web view shares the
                    // session the post opened.
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
        }
        // Location may be relative; resolving it against the sign-in address gives the absolute
        // callback that is passed to onPageStarted.
        return new URL(new URL(url), post.getHeaderField("Location")).toString();
    }
}
