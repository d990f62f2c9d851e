/*
 * Checks the purchased-videos screen for a stored user id. Before opening the screen, the test
 * marks a video as bought for that user through ServerState.call, passing a class name, a method
 * name and parameter types. The @After method marks it unbought again, so state does not leak into
 * other tests. A tap on the one bought video opens VodActivity as a charged video. A user with no
 * purchases sees the no-data view.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.mepurchase.activity.MePuchaseVideoActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MePuchaseVideoActivityTest {
    /**
     * Parameter types for markPurchased, in the order user id, video id, purchased flag.
     */
    private static final Class<?>[] MARK = {String.class, String.class, boolean.class};

    @After
    public void unpaid() throws Exception {
        // Runs after each test, so u-buyer never starts a test with vip001 already bought.
        ServerState.call("VideoRoutes", "markPurchased", MARK, "u-buyer", "vip001", false);
    }

    @Test
    public void listsTheBoughtVideosAndATapPlaysOne() throws Exception {
        // The user id is saved before the screen is built, because the list is fetched for that
        // user.
        AccHelper.saveUserId(RuntimeEnvironment.getApplication(), "u-buyer");
        ServerState.call("VideoRoutes", "markPurchased", MARK, "u-buyer", "vip001", true);
        MePuchaseVideoActivity activity = Robolectric.buildActivity(MePuchaseVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Await.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        ServerState.row(list, 0).performClick();
        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        // The purchase id travels in "chargeVideoId", and the video to play, a different id, in
        // "vid".
        assertEquals("vip001", vod.getStringExtra("chargeVideoId"));
        assertEquals("VIDE2000000001", vod.getStringExtra("vid"));
        assertTrue(vod.getBooleanExtra("isCharge", false));
    }

    @Test
    public void nothingBoughtShowsTheNoDataView() {
        // A user id with no marked purchases, so the list is empty and the screen must show the
        // no-data view.
        AccHelper.saveUserId(RuntimeEnvironment.getApplication(), "u-new");
        MePuchaseVideoActivity activity = Robolectric.buildActivity(MePuchaseVideoActivity.class).setup().get();
        Await.until(() -> activity.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }
}
