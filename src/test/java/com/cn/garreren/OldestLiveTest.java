/*
 * Robolectric test of the live screen's offline retry and channel launch. It removes the active
 * network before building the screen, then restores the saved network info. Next it taps the retry
 * view, waits for the live list, and checks the player intent for the first channel.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cn.garreren.model.LiveBean;

import cn.ixtato.player.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldestLiveTest {

    /**
     * Offline the retry view shows; once online a tap on it loads both live lists, and a channel
     * opens the player live on its address.
     */
    @Test
    public void offlineRetryThenBothListsAndAChannelPlays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ULiveActivity live = Robolectric.buildActivity(ULiveActivity.class).setup().get();
        assertEquals(View.VISIBLE, live.loadingView.getVisibility());
        assertEquals(View.GONE, live.liveListView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry view is the loading view itself, and a tap on it reloads.
        live.loadingView.performClick();
        Await.until(() -> live.liveList != null);
        assertEquals(View.VISIBLE, live.liveListView.getVisibility());
        assertEquals(View.GONE, live.progressBackground.getVisibility());
        // liveList holds the channels of both lists together: six entries, all of them shown by
        // the adapter.
        assertEquals(6, live.liveList.size());
        assertEquals(6, live.liveAdapter.getCount());

        LiveBean channel = (LiveBean) live.liveList.get(0);
        // Position 1 maps to liveList entry 0, so the list view has one row ahead of the channels.
        live.liveListView.performItemClick(null, 1, 1);
        Intent player = shadowOf(live).getNextStartedActivity();
        assertEquals(LoaderCallback.PLAYER, player.getComponent().getClassName());
        VideoInfo info = (VideoInfo) player.getSerializableExtra(VideoInfo.class.getName());
        assertEquals(101, info.getFlag());
        assertEquals(channel.getUrl(), info.getDetailUrl());
        assertEquals(channel.getTitle(), info.getTitle());
        // The channel's share URL is stored in prefs under shareadd, the key the player's share
        // button uses.
        assertEquals(channel.getShareUrl(), live.prefs.getString("shareadd", null));
        assertTrue(player.getStringExtra("shareImgUrl").startsWith("http://img.example/"));
    }
}
