/*
 * Robolectric tests of the splash screen's start-up paths. Online, it fetches the home and hot
 * data and saves them as mainString and hotString in the prefs. It then starts the tab screen with
 * them in the main and hot extras, and finishes. Offline with nothing saved, it shows a network
 * dialog whose negative button finishes without starting anything. Offline with both strings
 * saved, it starts the tab screen with the saved strings.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class OldestSplashTest {

    /** Online: the home and hot data load and are kept, and the tab screen opens with them. */
    @Test
    public void loadsTheDataThenOpensTheTabScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.version_id)).getText().toString());
        // The data load runs in the background, so the test polls for the next activity.
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UMainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("main").contains("bigImage"));
        assertTrue(next.getStringExtra("hot").contains("list"));
        // The saved strings equal the extras, and these saved strings are what the offline path
        // reuses later.
        assertEquals(next.getStringExtra("main"), splash.prefs.getString("mainString", null));
        assertEquals(next.getStringExtra("hot"), splash.prefs.getString("hotString", null));
        assertTrue(splash.isFinishing());
    }

    /** Offline the cached data open the tab screen; with none the network dialog asks, and cancel leaves. */
    @Test
    public void offlineUsesTheCacheOrAsksForTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // There is no active network from here on, for both splash screens in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("找不到网络", shadowOf(dialog).getTitle().toString());
        // The negative button is the cancel choice, and idling the looper runs its finish.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        SharedPreferences prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Minimal saved data. With it, the second splash starts the tab screen at once, with no
        // wait needed.
        prefs.edit().putString("mainString", "{\"data\":{}}").putString("hotString", "{\"list\":[]}").commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taken without waiting, so the offline path starts the tab screen during setup.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UMainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"data\":{}}", next.getStringExtra("main"));
        assertEquals("{\"list\":[]}", next.getStringExtra("hot"));
    }
}
