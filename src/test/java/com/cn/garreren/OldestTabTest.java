/*
 * Drives the main tab screen under Robolectric through start, which fetches the main and hot
 * payloads over HTTP, passes them as extras and keeps the built activity's controller. The first
 * test checks the tab layout, the language popup and the search hand-off; the second makes the
 * update check find a newer version and answers its dialog. The @After method pauses and stops
 * through the controller that start sets, so each test must call start before it ends. The update
 * test first makes sure the splash request has filled the base paths with an update address.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldestTabTest {
    /**
     * Set by start and read in teardown; JUnit makes a new test instance per test, so it is null
     * until that test's start runs.
     */
    private ActivityController<UMainTabActivity> controller;

    /**
     * Builds the tab activity through its whole start-up and records the controller for teardown.
     */
    private UMainTabActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMainTabActivity.class);
        // Each payload is the raw response text, fetched synchronously before the activity exists,
        // so the activity is created with both extras already present.
        intent.putExtra("main", HttpApi.sendDataByHttpClientGet(Constant.mainUrl));
        intent.putExtra("hot", HttpApi.sendDataByHttpClientGet(Constant.hotUrl));
        // setup runs create, start, post-create, resume and visible, so the activity returned next
        // is on screen with its tabs built.
        controller = Robolectric.buildActivity(UMainTabActivity.class, intent).setup();
        return controller.get();
    }

    /** Leaves the tab screen: its home tab stops its banner's timer, which would post into a later test. */
    @After
    public void leaveTheTabs() {
        controller.pause().stop();
    }

    /**
     * Arabic script: home is the last of four tabs and open. The popup's Latin row switches the
     * language, saves it, puts home first and tells the tabs; search opens with the hot words.
     */
    @Test
    public void tabsLanguagePopupAndSearch() {
        UMainTabActivity tabs = start();
        assertEquals(4, tabs.tabHost.getTabWidget().getTabCount());
        // Index 3 of the four tabs is the last one, and home is open there.
        assertEquals(3, tabs.tabHost.getCurrentTab());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof UMainActivity);
        // The saved tab id is "1" while home is open; after the switch, "1" is also the current
        // tab tag at index 0, so the tag follows home and not its position.
        assertEquals("1", tabs.prefs.getString("tabid", null));

        // window_w opens the language popup; its content view is searched for the row below.
        tabs.findViewById(R.id.window_w).performClick();
        assertTrue(tabs.popupWindow.isShowing());
        // A click on the hayu row must also dismiss the popup, which the next line checks.
        tabs.popupWindow.getContentView().findViewById(R.id.hayu_layout).performClick();
        assertFalse(tabs.popupWindow.isShowing());
        assertEquals(AppConstants.LANGUAGE_HAYU, LanguageConfig.getInstance().getLanguage());
        assertEquals("lading", MyLanguage.getInstance().getLgage()); // hayu is the Latin script
        assertEquals("1", tabs.prefs.getString("lgageType", null));
        assertEquals("hayu", tabs.prefs.getString(AppConstants.LANGUAGE_PREF_KEY, null));
        assertEquals(View.VISIBLE, tabs.hayuContainer.getVisibility());
        assertEquals(View.GONE, tabs.weiyuContainer.getVisibility());
        assertEquals(0, tabs.tabHost.getCurrentTab());
        assertEquals("1", tabs.tabHost.getCurrentTabTag());
        assertEquals(4, tabs.tabHost.getTabWidget().getTabCount());
        // get(0) reads the first broadcast the application recorded in this test, and it must be
        // the com.cn.data notice.
        assertEquals("com.cn.data", shadowOf(tabs.getApplication()).getBroadcastIntents().get(0).getAction());

        // The handler is called directly rather than through a click, so null is passed as the
        // clicked view.
        tabs.onSearch(null);
        Intent search = shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(USearchActivity.class.getName(), search.getComponent().getClassName());
        // The hot payload given at start reaches search as its "hot" extra; only the substring
        // "title" is checked.
        assertTrue(search.getStringExtra("hot").contains("title"));
    }

    /** A newer version on the update service brings the update dialog; yes hands it to the download manager. */
    @Test
    public void newerVersionOpensTheUpdateDialog() {
        // Base paths outlive a test in the same JVM, so the splash request runs only while
        // update_url is still missing, and Await blocks until its reply has filled it.
        if (AppContext.getBasePath().get("update_url") == null) {
            SplashRequest.getInstance().init();
            Await.until(() -> AppContext.getBasePath().get("update_url") != null);
        }
        Context app = RuntimeEnvironment.getApplication();
        // Lowering the installed version name to 0.9 before start makes the service's V1.0, shown
        // in the dialog below, the newer one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        start();
        // The dialog appears only after a network reply, so the test polls for it instead of
        // asserting at once.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("GARREREN V1.0", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals(app.getString(R.string.weiyu_type_update),
                ((TextView) dialog.findViewById(R.id.update_title_alb)).getText().toString());
        // right_sure is the yes button; afterwards the dialog is closed and the siid key exists in
        // the sid preferences.
        dialog.findViewById(R.id.right_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("sid", Context.MODE_PRIVATE).contains("siid"));
    }
}
