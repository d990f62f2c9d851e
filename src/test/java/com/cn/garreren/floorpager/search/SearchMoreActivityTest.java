/*
 * Tests the "more results" list, opened with a type flag and a keyword: true lists videos, false
 * lists AiXiYou results. The video list merges single videos with playlists. It pages through
 * onLoadmore and starts over on onRefresh. For "草原" the expected counts are 20 singles plus 1
 * playlist = 21 on page 1, then 21 + 3 remaining singles = 24. A further pull adds nothing, and a
 * refresh returns to 21.
 */
package com.cn.garreren.floorpager.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.activity.SearchMoreActivity;
import com.cn.garreren.floorpager.search.adapter.VideoAdapter;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchMoreActivityTest {

    private SearchMoreActivity open(boolean type, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
    }

    private static int count(RecyclerView list) {
        // The adapter is null until the first page arrives, so null counts as 0 and Await can keep
        // polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void videosMergeSingleAndPlaylistResultsAndPageToTheEnd() {
        SearchMoreActivity activity = open(true, "草原");
        final RecyclerView list = activity.findViewById(R.id.search_more_rv);
        // page 1: 20 of the 23 single videos and the one playlist
        Await.until(() -> count(list) == 21);
        int playlists = 0;
        // isType() is true only for playlist entries in the merged list.
        for (VideoSearchBean.ListBean.ItemsBean item : ((VideoAdapter) list.getAdapter()).getDatas()) {
            playlists += item.isType() ? 1 : 0;
        }
        assertEquals(1, playlists);

        // The page callbacks are called directly with null; page 2 brings the last 3 of the 23
        // singles.
        activity.onLoadmore(null);
        Await.until(() -> count(list) == 24);
        // both sources are at their end: a further pull asks for nothing
        activity.onLoadmore(null);
        // Waiting cannot show that nothing happens, so the looper idles a fixed 500 ms and the
        // count must still be 24.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(24, count(list));

        // A refresh replaces the loaded pages with page 1 again, back to 21 rows.
        activity.onRefresh(null);
        Await.until(() -> count(list) == 21);
    }

    @Test
    public void aiXiYouListsItsResultsAndATapOpensThePlayer() {
        SearchMoreActivity activity = open(false, "阿肯");
        final RecyclerView list = activity.findViewById(R.id.search_more_rv);
        Await.until(() -> count(list) == 4);
        // Idling lets the rows lay out before the first one is tapped; it must open vid axy0002
        // with isAiXiYou set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("axy0002", play.getStringExtra("vid"));
        assertTrue(play.getBooleanExtra("isAiXiYou", false));
    }
}
