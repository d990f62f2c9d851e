/*
 * Robolectric tests of the home screen, built from the same home JSON the splash passes in the
 * "main" extra. The first test follows one screen through the guide, banner, grid, player launch,
 * pull refresh and the two-press back exit, then pauses and stops it. The second checks that the
 * guide activity closes on a single ACTION_DOWN.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.HomeItem;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

import cn.ixtato.player.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldestHomeTest {

    /**
     * The home data from the splash fill the banner (title, a dot each, auto-advance) and the grid;
     * the first run shows the guide once; an album opens the player with its videos; pulling loads
     * the page again; back twice leaves.
     */
    @Test
    public void bannerGridGuidePlayerRefreshAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMainActivity.class);
        // Fetches the home data over HTTP on the test thread and passes it the way the splash
        // does.
        intent.putExtra("main", HttpApi.sendDataByHttpClientGet(Constant.mainUrl));
        ActivityController<UMainActivity> controller = Robolectric.buildActivity(UMainActivity.class, intent).setup();
        UMainActivity home = controller.get();
        // On the first run the guide is the first activity started, and the flag preference
        // becomes true.
        assertEquals(Testtest.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.prefs.getBoolean("flag", false));

        // dataSource is filled asynchronously, and the banner and grid checks below depend on it.
        Await.until(() -> home.dataSource != null);
        assertEquals(((HomeItem) home.dataSource.getBanners().get(0)).getTitle(), home.titles[0]);
        // Three banners, one dot each. The 3 in the modulo below is this same count.
        assertEquals(3, home.dotGroup.getChildCount());
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        assertEquals(7, grid.getAdapter().getCount());
        int shown = home.viewPager.getCurrentItem();
        assertEquals(home.titles[shown], home.titleView.getText().toString());
        // Waits for auto-advance. From item 2, for example, (2 + 1) % 3 = 0 wraps back to the
        // first banner.
        Await.until(() -> home.viewPager.getCurrentItem() == (shown + 1) % 3);
        assertEquals(home.titles[(shown + 1) % 3], home.titleView.getText().toString());

        grid.performItemClick(null, 0, 0);
        // The player is started asynchronously, so the test polls for it before taking it.
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(LoaderCallback.PLAYER, player.getComponent().getClassName());
        VideoInfo info = (VideoInfo) player.getSerializableExtra(VideoInfo.class.getName());
        VideoSet set = (VideoSet) player.getSerializableExtra("videoItem");
        // 100 is the flag used for a set's video; the live screen uses 101.
        assertEquals(100, info.getFlag());
        assertEquals(3, set.getItems().size());
        assertEquals(((VideoItem) set.getItems().get(0)).getId(), info.getVid());

        // Cleared so that the wait below passes only once the refresh has reloaded the data.
        home.dataSource = null;
        new RefreshListener(home).onPullDownToRefresh(home.refreshLayout);
        Await.until(() -> home.dataSource != null);

        pressBack(home);
        // The first back only shows a toast and keeps the screen; the second back finishes it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
        controller.pause().stop(); // the banner's timer stops with it, and posts into no later test
    }

    /**
     * Sends a full press, down then up, so handlers acting on either event see it.
     */
    static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The first-run guide closes at a touch. */
    @Test
    public void guideClosesAtATouch() {
        Testtest guide = Robolectric.buildActivity(Testtest.class).setup().get();
        // Event times use uptimeMillis, the clock MotionEvent expects.
        long now = SystemClock.uptimeMillis();
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(guide.isFinishing());
    }
}
