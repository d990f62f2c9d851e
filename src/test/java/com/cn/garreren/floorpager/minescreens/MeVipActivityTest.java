/*
 * Tests the VIP purchase screen under Robolectric. The screen is started with the extras a charged
 * video passes, and each test checks which result code it finishes with. Server-side state, such
 * as a VIP mark or a purchase, is set through ServerState.call. login() writes the user and a
 * verify code through AccHelper, so a test logs in before any click that needs a user. The @After
 * clears the VIP mark for u-vip so it cannot carry over into a later test.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.mevip.activity.MeVipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeVipActivityTest {

    /**
     * Runs after every test, including those that never mark u-vip, and passes 0 where the VIP
     * test passes a nonzero value.
     */
    @After
    public void unpaid() throws Exception {
        ServerState.call("MineScreensRoutes", "markVip", new Class<?>[]{String.class, long.class}, "u-vip", 0L);
    }

    /** As the video screen opens it for a charged video. */
    private static MeVipActivity start() {
        // The price "5" and charge id "vip001" match what VodActivityTest expects the player to
        // send for its charged film.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeVipActivity.class)
                .putExtra("price", "5").putExtra("chargeVideoId", "vip001")
                .putExtra("videoTitle", "Snow mountain").putExtra("videoImage", "http://img.example/video/poster.png");
        // setup() drives the activity through create, start and resume, so views can be looked up
        // as soon as it returns.
        return Robolectric.buildActivity(MeVipActivity.class, intent).setup().get();
    }

    private static void login(String userId) {
        AccHelper.saveUser(RuntimeEnvironment.getApplication(), "nick", userId);
        // The verify code is derived from the id, so login("u-vip") stores "code-u-vip".
        AccHelper.saveVerifycode(RuntimeEnvironment.getApplication(), "code-" + userId);
    }

    @Test
    public void aUserTheServerCountsAsVipGetsTheVipResult() throws Exception {
        login("u-vip");
        // The server must count the user as VIP before the screen opens; the @After resets this
        // with 0.
        ServerState.call("MineScreensRoutes", "markVip", new Class<?>[]{String.class, long.class}, "u-vip", 4102444800000L);
        MeVipActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mevip_video_layout).getVisibility());
        RecyclerView offers = activity.findViewById(R.id.mevip_recharge_rv);
        // The adapter is attached only after the offers load asynchronously, so wait for it before
        // counting the three offers.
        Await.until(() -> offers.getAdapter() != null);
        assertEquals(3, offers.getAdapter().getItemCount());

        // Picking any offer is enough here: a user the server counts as VIP makes the screen
        // finish with 9001 and store the VIP flag locally.
        ServerState.row(offers, 0).performClick();
        Await.until(activity::isFinishing);
        assertEquals(9001, shadowOf(activity).getResultCode());
        assertTrue(AccHelper.isUserVip());
    }

    @Test
    public void aVideoTheServerCountsAsBoughtGetsTheVideoResult() throws Exception {
        login("u-buyer");
        Class<?>[] mark = {String.class, String.class, boolean.class};
        ServerState.call("VideoRoutes", "markPurchased", mark, "u-buyer", "vip001", true);
        // The finally block un-marks the purchase even when an assertion fails, so vip001 is not
        // left bought for u-buyer.
        try {
            MeVipActivity activity = start();
            activity.findViewById(R.id.mevip_video_buy_tv).performClick();
            Await.until(activity::isFinishing);
            assertEquals(9002, shadowOf(activity).getResultCode());
        } finally {
            ServerState.call("VideoRoutes", "markPurchased", mark, "u-buyer", "vip001", false);
        }
    }

    @Test
    public void buyingStaysUnpaidAndNeedsALogin() {
        // No user is logged in yet, so the buy button only shows the login toast.
        MeVipActivity activity = start();
        activity.findViewById(R.id.mevip_video_buy_tv).performClick();
        assertEquals(activity.getString(R.string.zh_vip_login), ShadowToast.getTextOfLatestToast());

        login("u-free");
        activity.findViewById(R.id.mevip_video_buy_tv).performClick();
        // The unpaid toast appears only after the server answers, so the test polls its text; the
        // screen must stay open and the user not VIP.
        Await.until(() -> activity.getString(R.string.zh_vip_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(AccHelper.isUserVip());
    }
}
