/*
 * Runs SplashActivity with its permissions granted up front and checks several behaviours: the
 * countdown shown in ad_time, where it goes next on a first run and on a later run with a saved
 * language, that pausing holds the countdown, and that tapping the ad opens its link. Time
 * advances only when a test idles the main looper for a virtual span through idle(seconds).
 * Await.until first waits for startup data or the splash ad to arrive.
 */
package com.cn.garreren.splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.guidance.GuidanceActivity;
import com.cn.utlis.RxSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void grantPermissions() {
        // Granted before any activity starts, so every permission check the splash makes succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String seconds(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.ad_time)).getText().toString();
    }

    @Test
    public void loadsStartupDataCountsDownAndOpensGuidanceOnFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the startup data before moving the clock: after 2 virtual seconds the label
        // reads "5 秒", and 6 more bring it to "0 秒", by which time GuidanceActivity has been
        // started and the splash is finishing.
        Await.until(() -> AppContext.getBasePath().containsKey("newlogin_url"));
        idle(2);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_time).getVisibility());
        assertEquals("5 秒", seconds(splash));
        idle(6);
        assertEquals("0 秒", seconds(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainAtTheAlbIndexOnceTheLanguageIsChosen() {
        // With these two preferences saved, the splash opens MainActivity instead of
        // GuidanceActivity, passes 4 as the "index" extra for "alb", and makes "alb" the current
        // language.
        RxSPUtils.putString(RuntimeEnvironment.getApplication(), "splash", "1");
        RxSPUtils.putString(RuntimeEnvironment.getApplication(), "lanuage", "alb");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(8);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("index", -1));
        assertEquals("alb", MyLanguage.getInstance().getLgage());
    }

    @Test
    public void pausingHoldsTheCountdownAndATapOpensTheAdLink() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The ad bean must be loaded, since its link is compared after the tap.
        Await.until(() -> AdModule.getInstance().getSplashAdBean() != null);
        // Trace: 3 s running reads "4 秒", 3 s paused still reads "4 秒", and 1 s after resuming
        // reads "3 秒", so paused time is not counted.
        idle(3);
        assertEquals("4 秒", seconds(splash));
        controller.pause();
        idle(3);
        assertEquals("4 秒", seconds(splash));
        controller.resume();
        idle(1);
        assertEquals("3 秒", seconds(splash));

        // The tap passes the ad bean's link URL as the "url" extra of WebViewActivity.
        splash.findViewById(R.id.splash_image).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AdModule.getInstance().getSplashAdBean().getLinkUrl(), web.getStringExtra("url"));
    }
}
