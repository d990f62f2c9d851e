/*
 * Robolectric test of the search screen, started with the hot-word JSON fetched the same way the
 * splash passes it. It searches by a hot word, then by typed words that return 27 results over
 * pages of 20. Footer loading is driven by running FooterRefreshRunnable directly. Finally it
 * opens a result in the player and clears the field.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.VideoSet;

import cn.ixtato.player.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldestSearchTest {

    /**
     * The hot words come from the tab screen; a hot word or the typed words are searched for,
     * twenty results a page, the footer pull adds pages until there are no more; a result plays;
     * emptying the field brings the hot words back.
     */
    @Test
    public void hotWordSearchPagesAndPlays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), USearchActivity.class);
        // Fetched on the test thread and passed in the hot extra.
        intent.putExtra("hot", HttpApi.sendDataByHttpClientGet(Constant.hotUrl));
        USearchActivity search = Robolectric.buildActivity(USearchActivity.class, intent).setup().get();
        assertEquals(13, search.hotListView.getAdapter().getCount());
        assertEquals("جاڭا كينو", search.hotListView.getAdapter().getItem(0));

        search.hotListView.performItemClick(null, 0, 0);
        Await.until(() -> search.searchResult != null);
        assertEquals(View.GONE, search.hotListView.getVisibility());
        assertEquals(View.VISIBLE, search.linearView.getVisibility());
        // The bottom text shows the search words followed by the result count in brackets.
        assertEquals("جاڭا كينو (20)", search.bottomText.getText().toString());

        search.searchEdit.setText("كينو");
        search.findViewById(R.id.search_btn).performClick();
        // Waiting on the exact text ensures the typed search, not the earlier hot-word one, has
        // finished.
        Await.until(() -> search.bottomText.getText().toString().equals("كينو (27)"));
        assertEquals(20, search.resultGrid.getAdapter().getCount());
        new FooterRefreshRunnable(search).run();
        // The second page adds the remaining seven results: 20 + 7 = 27.
        Await.until(() -> search.resultGrid.getAdapter().getCount() == 27);
        new FooterRefreshRunnable(search).run();
        // A third load finds nothing more. isLoading going false marks it done, and the count
        // stays at 27.
        Await.until(() -> !search.isLoading);
        assertEquals(27, search.resultGrid.getAdapter().getCount());
        // pageIndex is static and stays at 2, the last page loaded.
        assertEquals(2, USearchActivity.pageIndex);

        search.resultGrid.performItemClick(null, 12, 12);
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(LoaderCallback.PLAYER, player.getComponent().getClassName());
        VideoInfo info = (VideoInfo) player.getSerializableExtra(VideoInfo.class.getName());
        assertEquals(search.searchResult.getList().getItems().get(12).getdDtailsid(), info.getVid());
        // A search result opens the player with a one-item set.
        assertEquals(1, ((VideoSet) player.getSerializableExtra("videoItem")).getItems().size());

        // No wait is used here: clearing the text switches the views straight away.
        search.searchEdit.setText("");
        assertEquals(View.VISIBLE, search.hotListView.getVisibility());
        assertEquals(View.GONE, search.linearView.getVisibility());
    }
}
