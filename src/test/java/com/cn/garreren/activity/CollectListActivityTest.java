/*
 * Seeds collections on the collection service through collect after signing the user in with
 * MediaPlayActivityTest.login, then opens the collect list. Rows are read through list, which goes
 * from the pager's fragment to its pull-to-refresh list; position 0 of that list is the pull
 * header, so data rows start at 1. The video page opens the single player and deletes a row in
 * edit mode; the series page opens the series player with the series and its first video.
 */
package com.cn.garreren.activity;

import static com.cn.garreren.activity.MediaPlayActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.adapter.CollectViewpagerAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.CollectData;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The older collect list: the user's collections on the server stand-in, by kind. */
@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {

    /** Videos, series and channels as three tabs; a tap opens the player; edit mode deletes a row. */
    @Test
    public void collectionsOpenTheirPlayerAndAreDeletedInEditMode() throws Exception {
        login("1501");
        // Type "1" collects single videos by pid and type "2" a series by its id; the list shows
        // the latest call first.
        collect("1501", "1", "pidVA001_1", "Kino 1 - 1");
        collect("1501", "1", "pidVA003_1", "Kino 3 - 1");
        collect("1501", "2", "VA002", "Kino 2");
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.collect_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        ListView videos = list(pager, 0);
        // Loading is asynchronous, so the count is polled.
        Await.until(() -> videos.getAdapter().getCount() == 3); // the pull header and two rows
        assertEquals("pidVA003_1", ((CollectData) videos.getItemAtPosition(1)).getObject_id()); // the latest first
        assertTrue(activity.findViewById(R.id.title_manager_edit).isEnabled());

        // Position 2 is the older video, pidVA001_1, after the header and the newer row; it opens
        // the single player at position "0".
        videos.performItemClick(null, 2, 2);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlaySingleActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("pidVA001_1", single.getStringExtra("pid"));
        assertEquals("0", single.getStringExtra("position"));

        activity.findViewById(R.id.title_manager_edit).performClick();
        // Measuring and laying out on a 480 by 800 area creates the row views; without it
        // getChildAt has no children to return.
        videos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 480, 800);
        // In edit mode each row shows its btn_jianhao_left minus button.
        assertEquals(View.VISIBLE, videos.getChildAt(1).findViewById(R.id.btn_jianhao_left).getVisibility());
        ((ViewGroup) ((ViewGroup) videos.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick(); // the row's delete
        // The delete finishes asynchronously; the count falls from 3 to 2, the header and one row.
        Await.until(() -> videos.getAdapter().getCount() == 2);
        assertEquals(activity.getString(R.string.cacel_collect_success), ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(1);
        // The series page holds the header and its one row, VA002.
        ListView series = list(pager, 1);
        Await.until(() -> series.getAdapter().getCount() == 2);
        series.performItemClick(null, 1, 1);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), album.getComponent().getClassName());
        // The series player gets the series as videoItem and its first video, pidVA002_1, as the
        // VideoInfo extra.
        assertEquals("VA002", ((PointVideoItem) album.getSerializableExtra("videoItem")).getEpisodeid());
        assertEquals("pidVA002_1", ((VideoInfo) album.getSerializableExtra(VideoInfo.class.getName())).getVid());
    }

    /**
     * getView is null until the fragment's view exists; the pager creates it for the current page
     * and its neighbours.
     */
    private static ListView list(ViewPager pager, int page) {
        View view = ((CollectViewpagerAdapter) pager.getAdapter()).getFragment(page).getView();
        return ((PullToRefreshSwipeMenuListView) view.findViewById(R.id.collect_lv_list)).getRefreshableView();
    }

    /** The user collects the object, as the player screens do. */
    private static void collect(String userId, String type, String objectId, String title) {
        HashMap<String, String> form = new HashMap<>();
        form.put("user_id", userId);
        form.put("collect_type", type);
        form.put("object_id", objectId);
        form.put("object_title", title);
        form.put("object_logo", "http://img.example/older/" + objectId + ".png");
        form.put("object_url", "http://tv.ixtato.cn/older/video/" + objectId + ".html");
        // The reply is not checked, so a failed add shows only later, as a list shorter than
        // expected.
        HttpApi.postOfString("http://col.tv-portal.example/api/addCollection", form);
    }
}
