/*
 * Tests the live channel picker with a channel list fetched from Constant.liveChinaUrl and parsed
 * with Gson; the first four are saved as owned and the whole list is passed in the intent. Grid
 * contents are compared as title lists through the titles helpers, and tap clicks an item and then
 * advances the main looper by half a second so that delayed work from the move runs. The list is
 * expected to hold seven channels, four owned and three others.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveSum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveChinaSelectChannelActivityTest {

    /**
     * Taps move channels only in edit mode, never below four owned ones; leaving while editing
     * hands back the choice as it was.
     */
    @Test
    public void keepsFourChannelsAndMovesOnlyInEditMode() {
        MyLanguage.getInstance().setLgage("slf");
        List<LiveSum> all = new Gson().fromJson(HttpApi.sendDataByHttpClientGet(Constant.liveChinaUrl),
                new TypeToken<ArrayList<LiveSum>>() {
                }.getType());
        // Only the first four are saved, which makes them the owned channels at start.
        new DBSqliteDao(RuntimeEnvironment.getApplication()).saveChinaList(all.subList(0, 4));
        // The whole list, owned channels included, is passed; the others grid shows the three that
        // were not saved.
        Intent intent = new Intent().putExtra("LiveChinaAllTablist", new ArrayList<LiveSum>(all));
        LiveChinaSelectChannelActivity picker = Robolectric.buildActivity(LiveChinaSelectChannelActivity.class, intent).setup().get();
        GridView owned = (GridView) picker.findViewById(R.id.userGridView);
        GridView others = (GridView) picker.findViewById(R.id.otherGridView);
        String four = titles(all.subList(0, 4));
        assertEquals(four, titles(owned.getAdapter()));
        assertEquals(3, others.getCount());

        // Outside edit mode the tap moves nothing.
        tap(others, 0);
        assertEquals(four, titles(owned.getAdapter()));

        picker.findViewById(R.id.live_china_select_channel_bianji_slf_lading).performClick();
        // With four owned, removing one is refused with the no_lass_4_channel toast.
        tap(owned, 0);
        assertEquals(four, titles(owned.getAdapter()));
        assertEquals(picker.getString(R.string.no_lass_4_channel), ShadowToast.getTextOfLatestToast());
        // Adding the first other channel makes five owned, so removing owned 0 is then allowed,
        // leaving channels 1 to 4 of the full list.
        tap(others, 0);
        tap(owned, 0);
        assertEquals(titles(all.subList(1, 5)), titles(owned.getAdapter()));

        // Cancel while editing returns the owned list as it was before editing, the original four,
        // under RESUTL_TABLIST_STRING.
        picker.findViewById(R.id.live_chinnal_select_channel_cancel_slf_lading).performClick();
        assertEquals(four, titles((List<LiveSum>) shadowOf(picker).getResultIntent()
                .getSerializableExtra(LiveChinaSelectChannelActivity.RESUTL_TABLIST_STRING)));
    }

    /** A tap on the grid's channel, and the time its move takes. */
    static void tap(GridView grid, int position) {
        // The clicked child is passed as the item view, and both position and id are set to the
        // index.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Advancing the main looper by 500 ms runs work the tap posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Reads the adapter's items in order as LiveSum and passes them to the list form.
     */
    static String titles(ListAdapter adapter) {
        List<LiveSum> sums = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            sums.add((LiveSum) adapter.getItem(i));
        }
        return titles(sums);
    }

    /**
     * Gives the titles in order as the list's text form, so two grids compare equal only with the
     * same titles in the same order.
     */
    static String titles(List<LiveSum> sums) {
        List<String> titles = new ArrayList<>();
        for (LiveSum sum : sums) {
            titles.add(sum.title);
        }
        return titles.toString();
    }
}
