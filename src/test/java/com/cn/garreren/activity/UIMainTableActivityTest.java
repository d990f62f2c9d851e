/*
 * Drives the main tabbed frame under Robolectric. Each test builds the frame through open(). It
 * then waits with Await.until for the channel list and update dialog, which load asynchronously,
 * and checks tab order, the embedded page activity, both side menus and the Back-key exit. The
 * tags and types helpers flatten the TabHost's specs and the channel list's items into one string,
 * so a whole order is compared in a single assertion. The @After hook stops whatever controller
 * open() stored, so every test must call open() first.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.model.ChannelBean;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIMainTableActivityTest {
    private ActivityController<UIMainTableActivity> controller;

    /** The update check's fixed address is pointed at the server stand-in. */
    @Before
    public void pointUpdateCheckAtServer() {
        // Set in @Before, ahead of open(), so the update check that runs once the frame is opened
        // already reads this address.
        Constant.updateInterface = "http://app.tvportal.example/index.php?action=release-GetNewVersions&applyName=1408439466";
    }

    /** Leaves the frame: its point pages stop their banner's timer, which would post into a later test. */
    @After
    public void leaveTheFrame() {
        // pause() comes before stop() to follow the activity lifecycle order the controller
        // drives.
        controller.pause().stop();
    }

    private UIMainTableActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so the tab and menu views
        // exist on return. Their data and the update dialog still arrive later.
        controller = Robolectric.buildActivity(UIMainTableActivity.class).setup();
        return controller.get();
    }

    /** Tabs right to left for Arabic script with the point pages shown, both menus, the update. */
    @Test
    public void opensOnPointPagesWithChannelMenuMainMenuAndUpdateDialog() {
        // The installed version name is lowered below the server's V1.0 before open(), so the
        // update check finds a newer release and shows its dialog.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9";
        UIMainTableActivity frame = open();
        final ListView channels = (ListView) frame.findViewById(R.id.menu_list_view);
        // Both waits are needed: seven channels in the menu and at least one dialog having been
        // shown.
        Await.until(() -> channels.getCount() == 7 && ShadowDialog.getLatestDialog() != null);

        // Tags read in the order they were added, here reversed, and tag "1" is the selected tab,
        // which hosts the point pages.
        assertEquals("[4, 3, 2, 1]", tags(frame.getTabHost()));
        assertEquals("1", frame.getTabHost().getCurrentTabTag());
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof UIPointActivity);
        assertEquals("[100juhe, 01, 100, 02, 03, 04, 05]", types(channels));
        ListView mainMenu = (ListView) frame.findViewById(R.id.second_menu_list_view);
        assertEquals(9, mainMenu.getCount());
        // Row 7 of the nine main-menu rows starts AboutActivity. performItemClick with a null view
        // calls the list's item-click listener directly.
        mainMenu.performItemClick(null, 7, 7);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.update_content)).getText().toString().contains("V1.0"));
    }

    /** Latin and Cyrillic have the tabs left to right; a language change rebuilds them. */
    @Test
    public void tabOrderFollowsTheLanguage() {
        // Language "4" is saved before open(), so the tabs are built left to right from the start:
        // [1, 2, 3, 4] with index 0 holding tag "1".
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("lgageType", "4").commit();
        UIMainTableActivity frame = open();
        assertEquals("[1, 2, 3, 4]", tags(frame.getTabHost()));
        assertEquals(0, frame.getTabHost().getCurrentTab());

        frame.getSharedPreferences("config", 0).edit().putString("lgageType", "3").commit();
        // The "com.cn.data" broadcast triggers the rebuild. Idling the main looper delivers it
        // before the assertions run.
        frame.sendBroadcast(new Intent("com.cn.data"));
        shadowOf(frame.getMainLooper()).idle();
        assertEquals("[4, 3, 2, 1]", tags(frame.getTabHost()));
        // Index 3 of [4, 3, 2, 1] is tag "1", so the same page stays selected across the rebuild,
        // as index 0 did before it.
        assertEquals(3, frame.getTabHost().getCurrentTab());
    }

    /** The menu broadcasts open the menus and check the channel shown; Back twice exits. */
    @Test
    public void menuBroadcastsAndBackTwice() {
        UIMainTableActivity frame = open();
        final ListView channels = (ListView) frame.findViewById(R.id.menu_list_view);
        Await.until(() -> channels.getCount() == 7);
        // The sliding menu is a private field, read by reflection under the name "menu". Renaming
        // that field breaks this test.
        SlidingMenu menu = ReflectionHelpers.getField(frame, "menu");
        // pointval "menuclick" opens the menu. The menu opens asynchronously, hence the wait on
        // isMenuShowing.
        frame.sendBroadcast(new Intent("android.intent.action.menu").putExtra("pointval", "menuclick"));
        Await.until(menu::isMenuShowing);
        // pointval "juhesign" with channelType "03" checks that channel's row. In the order
        // [100juhe, 01, 100, 02, 03, 04, 05], "03" sits at position 4.
        frame.sendBroadcast(new Intent("android.intent.action.menu").putExtra("pointval", "juhesign").putExtra("channelType", "03"));
        shadowOf(frame.getMainLooper()).idle();
        assertEquals(4, channels.getCheckedItemPosition());

        // The first Back is consumed and only shows a toast, leaving the process alive. The second
        // Back kills the process, as ShadowProcess records.
        assertTrue(frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Reads TabHost's private mTabSpecs list, which keeps specs in addTab order, and returns their
     * tags as a string such as "[1, 2, 3, 4]".
     */
    private static String tags(TabHost tabHost) {
        List<String> tags = new ArrayList<>();
        for (Object spec : (List<?>) ReflectionHelpers.getField(tabHost, "mTabSpecs")) {
            tags.add(((TabHost.TabSpec) spec).getTag());
        }
        return tags.toString();
    }

    /**
     * Every item must be a ChannelBean. Any other item type fails with a ClassCastException.
     */
    private static String types(ListView list) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            types.add(((ChannelBean) list.getItemAtPosition(i)).getChannelType());
        }
        return types.toString();
    }
}
