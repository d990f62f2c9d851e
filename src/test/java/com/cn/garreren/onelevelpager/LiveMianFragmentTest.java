/*
 * Tests the live tab LiveMianFragment end to end in bare host activities. It waits for the
 * categories to load into the ViewPager and its tab strip, opens a channel from the first page's
 * grid, and edits the categories in ChannelActivity in TV mode. After the editor's result, it
 * checks that the tabs are rebuilt, and that a fresh fragment in a new host shows the same stored
 * order.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.activity.LiveActivity;
import com.cn.garreren.onelevelpager.channel.ChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveMianFragmentTest {

    /**
     * The live tab shows a tab per shown category and a channel grid per tab; a channel opens its
     * screen; the category editor's order rebuilds the tabs and is kept for the next start.
     */
    @Test
    public void showsTheCategoriesAndTheirChannelsAndKeepsTheEditedOrder() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow so the pager view exists right away for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveMianFragment()).commitNow();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.livechina_pager);
        Await.until(() -> pager.getAdapter() != null);
        // Three tabs, one per shown category, in stored order.
        assertEquals("[ورتالىق, سپۋتنيك, جەرگىلىكتى]", tabs(activity));

        // The first page of the pager, holding the first category's channel grid.
        final RecyclerView grid = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recy);
        // The channels load separately from the tabs, so this waits for all three; idling then
        // binds their holders.
        Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The channel's id travels in the channelId extra.
        assertEquals("cctv1", live.getStringExtra("channelId"));

        activity.findViewById(R.id.more_type).performClick();
        // The editor is started with a plain startActivity, with fromtv true so it edits the live
        // categories.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("fromtv", false));
        ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, edit).setup().get();
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.channel_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the first shown category, just after the header; tapping hides it.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Back stores the edited lists, which both the rebuilt tabs and the next start read.
        editor.findViewById(R.id.back_iv).performClick();
        // The editor's result is delivered by hand; the host then rebuilds the tabs without the
        // hidden category.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("[سپۋتنيك, جەرگىلىكتى]", tabs(activity));

        // A new host and fragment, so the tabs can only come from the stored order, not from the
        // previous fragment's state.
        FragmentActivity next = Robolectric.setupActivity(FragmentActivity.class);
        next.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveMianFragment()).commitNow();
        final ViewPager restored = (ViewPager) next.findViewById(R.id.livechina_pager);
        Await.until(() -> restored.getAdapter() != null);
        assertEquals("[سپۋتنيك, جەرگىلىكتى]", tabs(next));
    }

    private static String tabs(Activity activity) {
        // The tab strip is the first child of livechina_tab, and each child of it is cast to
        // TextView, so any other kind of tab view would fail here.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.livechina_tab)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            titles.add(((TextView) tab).getText().toString());
        }
        return titles.toString();
    }
}
