/*
 * Seeds play records on the history service through played, which posts two methods per video,
 * then opens the history screen and reads its list through list. Every call to the service goes
 * through the three-argument history, which URL-encodes a JSON data object and posts it with the
 * method name and client "8"; the two-argument history reads one page of ten records for a user.
 * The first test checks that a row's series info picks the player and its saved position, then
 * deletes a row; the second pages through twelve records and shows the empty state for a user with
 * none.
 */
package com.cn.garreren.activity;

import static com.cn.garreren.activity.MediaPlayActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.HistoryVideoListBean;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashMap;

/** The older play history, from the server stand-in's records of what the user played. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecoActivityTest {

    /** A tap on a series or a single video opens its player where the user stopped; swipe deletes a row. */
    @Test
    public void rowsOpenTheirPlayerAtTheSavedPositionAndSwipeDeletes() throws Exception {
        login("1401");
        // pidVA001_1 has no series and stopped at 95; pidVA002_2 belongs to VA002 and stopped at
        // 40, and as the later record it is row 1.
        played("1401", "pidVA001_1", null, "95");
        played("1401", "pidVA002_2", "VA002", "40");
        HistoryRecoActivity activity = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
        ListView list = list(activity);
        Await.until(() -> list.getAdapter().getCount() == 3); // the pull header and two rows

        // The series row opens the series player with both the video and the series item.
        list.performItemClick(null, 1, 1);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("pidVA002_2", ((VideoInfo) series.getSerializableExtra(VideoInfo.class.getName())).getVid());
        assertEquals("VA002", ((PointVideoItem) series.getSerializableExtra("videoItem")).getEpisodeid());
        assertEquals("40", series.getStringExtra("position"));

        list.performItemClick(null, 2, 2);
        // This intent is read straight after the click without waiting, so it must be started
        // during the click.
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlaySingleActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("pidVA001_1", single.getStringExtra("pid"));
        assertEquals("95", single.getStringExtra("position"));

        activity.findViewById(R.id.title_manager_edit).performClick();
        // Measuring and laying out on a 480 by 800 area creates the row views that getChildAt
        // reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.btn_jianhao_left).getVisibility());
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick(); // the row's delete
        // After the delete only pidVA001_1 is left, both in the list and on page 1 of the
        // service's records.
        Await.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("pidVA001_1", ((HistoryVideoListBean) list.getItemAtPosition(1)).vid);
        assertTrue(history("1401", 1).contains("pidVA001_1") && !history("1401", 1).contains("pidVA002_2"));
    }

    /** Ten rows a page: pulling up adds the next page, then says there is no more; no history at all says so. */
    @Test
    public void historyIsPagedByTenAndAnEmptyOneSaysSo() throws Exception {
        login("1402");
        for (int i = 1; i <= 12; i++) {
            // The vids run from pidVA011_1 to pidVA022_1: 10 + i gives 11 for i = 1 and 22 for i =
            // 12.
            played("1402", "pidVA0" + (10 + i) + "_1", null, "10");
        }
        HistoryRecoActivity activity = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
        ListView list = list(activity);
        // 11 is the header plus the first ten; the next page adds the last two, 13 in all.
        Await.until(() -> list.getAdapter().getCount() == 11);
        activity.onPullUpToRefresh(null);
        Await.until(() -> list.getAdapter().getCount() == 13);
        // A third page is empty, so the screen only shows the no_more_data toast and the count
        // stays 13.
        activity.onPullUpToRefresh(null);
        Await.until(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getAdapter().getCount());

        // User 1403 has no records, so the screen shows its no-result layout and the
        // no_playhistory_data toast.
        login("1403");
        HistoryRecoActivity empty = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
        Await.until(() -> empty.findViewById(R.id.no_search_result_layout).getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.no_playhistory_data), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The inner ListView of the history list; position 0 is the pull header.
     */
    private static ListView list(HistoryRecoActivity activity) {
        return ((PullToRefreshSwipeMenuListView) activity.findViewById(R.id.history_lv_list)).getRefreshableView();
    }

    /** The user played vid (of the series setId) and stopped at position, as the player tells the service. */
    private static void played(String uid, String vid, String setId, String position) throws Exception {
        // The record is built once: the first post carries uid, vid and the optional vsetinfo, and
        // put then adds position to the same object for the second post.
        JSONObject record = new JSONObject().put("uid", uid).put("vid", vid);
        if (setId != null) {
            // Only records of a series carry vsetinfo; in the first test such a row opens the
            // series player.
            record.put("vsetinfo", new JSONObject().put("vsetid", setId).put("info", "series " + setId));
        }
        history("videoformobile.addUserVideoRecord", record);
        history("videoformobile.setVideoPosition", record.put("position", position));
    }

    private static String history(String uid, int page) throws Exception {
        // Page size 10 matches the paging the second test checks; pageno starts at 1.
        return history("videoformobile.getUserVideoRecordList", new JSONObject().put("uid", uid).put("pagesize", 10).put("pageno", page));
    }

    private static String history(String method, JSONObject data) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        // The JSON text goes URL-encoded into the data field.
        form.put("data", URLEncoder.encode(data.toString(), "UTF-8"));
        form.put("method", method);
        form.put("client", "8");
        return HttpApi.postOfString("http://history.example/interface/serviceformobile.php", form);
    }
}
