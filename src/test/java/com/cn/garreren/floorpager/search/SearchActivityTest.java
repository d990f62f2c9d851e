/*
 * Tests the search screen. search() types a keyword and taps the search button, and because
 * results arrive asynchronously, tests wait on a view's visibility before asserting. The tests
 * cover a keyword with one video and one AiXiYou match, including what tapping a result or "more"
 * starts. They also cover a keyword with no matches and a blank keyword.
 */
package com.cn.garreren.floorpager.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.activity.SearchActivity;
import com.cn.garreren.floorpager.search.activity.SearchMoreActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * JUnit creates a new instance of the test class for each test, so every test gets a fresh
     * activity from this initializer.
     */
    private final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.search_et)).setText(keyword);
        activity.findViewById(R.id.search_tv).performClick();
    }

    @Test
    public void showsTheVideoAndAiXiYouSectionsAndATapOpensThePlayer() {
        // "马" is expected to match exactly one item in each section.
        search("马");
        final View videos = activity.findViewById(R.id.search_video_layout);
        Await.until(() -> videos.getVisibility() == View.VISIBLE);
        // Idling 100 ms lets the RecyclerViews lay out rows; findViewHolderForAdapterPosition
        // gives null for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView videoList = activity.findViewById(R.id.search_video_rv);
        RecyclerView aiXiYouList = activity.findViewById(R.id.search_aixiyou_rv);
        assertEquals(1, videoList.getAdapter().getItemCount());
        assertEquals(1, aiXiYouList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_aixiyou_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_no_content_tv).getVisibility());

        // The player intent must carry the vid and an isVset of false; the default of true makes
        // the check fail if the extra is missing.
        videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VIDE2000000002", play.getStringExtra("vid"));
        assertFalse(play.getBooleanExtra("isVset", true));

        // "More" opens SearchMoreActivity with type true, meaning the video list, and the same
        // keyword.
        activity.findViewById(R.id.search_video_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMoreActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("type", false));
        assertEquals("马", more.getStringExtra("keyword"));
    }

    @Test
    public void saysSoWhenNothingMatches() {
        search("没有这个");
        final TextView noContent = activity.findViewById(R.id.search_no_content_tv);
        // With no matches, the no-content text appears and both result sections stay hidden.
        Await.until(() -> noContent.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.zh_serach_no_content), noContent.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_video_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_aixiyou_layout).getVisibility());
    }

    @Test
    public void refusesAnEmptyKeyword() {
        // A whitespace-only keyword counts as empty and only raises a toast. Since no search ran,
        // the more button starts nothing.
        search("  ");
        assertEquals(activity.getString(R.string.zh_serach_empty), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.search_video_more).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
