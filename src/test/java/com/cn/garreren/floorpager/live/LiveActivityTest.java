/*
 * Tests the live screens against the server. Each test first makes SplashRequest load the base
 * paths and server time. start() then calls the screen's static launcher, checks the Intent it
 * started, and builds that screen from it. The play address is read by reflection from the
 * screen's presenter, which is how the tests see which stream and start time were chosen. The ad
 * test primes AdModule before building the screen, so the pre-roll path is taken.
 */
package com.cn.garreren.floorpager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.floorpager.live.activity.LiveActivity;
import com.cn.garreren.floorpager.live.adapter.JIeMuListAdapter;
import com.cn.garreren.floorpager.live.activity.LiveFullActivity;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Before
    public void serverTimeAndBasePaths() {
        SplashRequest.getInstance().init();
        // an earlier test's answer already holds the base paths, but the server clock it set may lag
        Await.until(() -> SplashRequest.getInstance().getBasePath().containsKey("zbvdn_url")
                && Math.abs(SplashRequest.getInstance().getServerTime() - System.currentTimeMillis() / 1000) < 60);
    }

    /**
     * A channel plays its VDN stream over seven day pages that open on today; a past programme
     * plays again; back leaves fullscreen first.
     */
    @Test
    public void playsTheChannelOverTheWeekOfItsProgrammeGuide() throws Exception {
        // false selects LiveActivity's launcher, which is given the fixed title "CCTV-1".
        final LiveActivity activity = start(LiveActivity.class, "cctv1", false);
        Await.until(() -> playUrl(activity) != null);
        // With no programme chosen, the first address is the channel's hls1 stream.
        assertTrue(playUrl(activity).startsWith("http://vdn.live.ixtato.cn/live/cctv1/hls1.m3u8"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.live_viewpager);
        // Seven day pages, opening at index 3, whose label is the thursday view.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("今天", text(activity, R.id.thursday));
        assertEquals("CCTV-1", text(activity, R.id.live_title_tv));
        // modeay moves the pager to page 0 and turns its own label text white.
        activity.findViewById(R.id.modeay).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.modeay)).getCurrentTextColor());

        // yesterday's first programme plays again from the time-shift stream
        final RecyclerView yesterday = (RecyclerView) ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2))
                .getView().findViewById(R.id.jiemu_details);
        Await.until(() -> yesterday.getAdapter() != null);
        // Idling lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition(0)
        // finds a holder.
        shadowOf(Looper.getMainLooper()).idle();
        // The first programme's start time is what the new play address must carry as &start=.
        long start = ((JIeMuListAdapter) yesterday.getAdapter()).getDatas().get(0).getSt();
        yesterday.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until(() -> playUrl(activity).contains("&start=" + start));
        // A past programme switches the stream from hls1 to hls4.
        assertTrue(playUrl(activity).startsWith("http://vdn.live.ixtato.cn/live/cctv1/hls4.m3u8"));

        // Fullscreen hides the info panel. The first Back restores the panel instead of finishing
        // the screen.
        activity.findViewById(R.id.player_fullscreen).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.live_info_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_info_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** With a pre-roll ad, the channel's stream plays once the ad has played to its end. */
    @Test
    public void thePreRollAdPlaysBeforeTheChannel() {
        // The ad address is loaded before the screen is built, so the screen has an ad to play
        // ahead of the channel.
        AdModule.getInstance().requestAdPlayer();
        Await.until(() -> AdModule.getInstance().getAdPlayerUrl() != null);
        final LiveActivity activity = start(LiveActivity.class, "cctv1", false);
        Await.until(() -> playUrl(activity) != null);
        View controls = activity.findViewById(R.id.player_controls);
        // The player controls stay hidden while the ad plays.
        assertEquals(View.GONE, controls.getVisibility());
        // Ten minutes of main-looper time lets the ad play to its end, after which the channel and
        // its controls take over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    /** A mobile webcast plays full screen, in landscape, the first of hls1..hls5 that it has. */
    @Test
    public void aWebcastPlaysFullScreenTheFirstStreamItHas() throws Exception {
        // true selects LiveFullActivity's launcher, with the upper-cased channel as its title.
        final LiveFullActivity activity = start(LiveFullActivity.class, "webcast1", true);
        Await.until(() -> playUrl(activity) != null);
        // For webcast1 the first stream found is hls3, which shows hls1 and hls2 are absent for
        // it.
        assertTrue(playUrl(activity).startsWith("http://vdn.live.ixtato.cn/live/webcast1/hls3.m3u8"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /**
     * The launchers start the screen themselves from the application context. The Intent is taken
     * from the application's started queue, checked to name the expected class, and built into a
     * set-up activity.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, String channel, boolean full) {
        if (full) {
            LiveFullActivity.getInstance(channel, channel, channel.toUpperCase(), "http://www.share.example/live/" + channel + ".html", "", RuntimeEnvironment.getApplication());
        } else {
            LiveActivity.getInstance(channel, channel, "CCTV-1", "http://www.share.example/live/" + channel + ".html", "", RuntimeEnvironment.getApplication());
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(LiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address the screen's player presenter plays. */
    static String playUrl(Object activity) {
        // Reads the private field mLivingPersenter, then its mPlayurl. Both names must match the
        // real fields. The tests poll this until it is non-null.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mLivingPersenter"), "mPlayurl");
    }
}
