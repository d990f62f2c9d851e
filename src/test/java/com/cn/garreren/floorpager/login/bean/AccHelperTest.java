/*
 * Checks the stored-login rule in AccHelper and the cookie lookup in HttpHeaderHelper, both run
 * under Robolectric with the test application as context.
 */
package com.cn.garreren.floorpager.login.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Headers;

@RunWith(RobolectricTestRunner.class)
public class AccHelperTest {

    @Test
    public void loggedInOnlyWithUserIdNicknameAndVerifycodeUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AccHelper.isLogin(context));
        // A user name and id alone do not count as logged in; the verify code is also needed.
        AccHelper.saveUser(context, "张三", "20001");
        assertFalse(AccHelper.isLogin(context));
        AccHelper.saveVerifycode(context, "vc-1");
        assertTrue(AccHelper.isLogin(context));
        // An empty nickname is enough to turn the login state off again.
        AccHelper.saveNickName(context, "");
        assertFalse(AccHelper.isLogin(context));
        // The nickname is restored first, so the last check shows that outLogin alone clears the
        // login.
        AccHelper.saveNickName(context, "张三");
        AccHelper.outLogin(context);
        assertFalse(AccHelper.isLogin(context));
    }

    @Test
    public void cookiesAreFoundAmongAllSetCookieHeaders() {
        // Three separate Set-Cookie headers, the last without a space after its semicolon, so the
        // lookup must scan every header and cope with both separator styles.
        Headers headers = new Headers.Builder()
                .add("Set-Cookie", "JSESSIONID=js-1; Path=/")
                .add("Set-Cookie", "uct=1700000000; Path=/")
                .add("Set-Cookie", "verifycode=vc-1;Path=/; HttpOnly")
                .build();
        assertEquals("js-1", HttpHeaderHelper.parseAttribute(headers, "JSESSIONID"));
        assertEquals("1700000000", HttpHeaderHelper.parseAttribute(headers, "uct"));
        assertEquals("vc-1", HttpHeaderHelper.parseAttribute(headers, "verifycode"));
        // A name that no header sets gives null, and so does a set of headers with nothing in it.
        assertNull(HttpHeaderHelper.parseAttribute(headers, "userSeqId"));
        assertNull(HttpHeaderHelper.parseAttribute(new Headers.Builder().build(), "verifycode"));
    }
}
