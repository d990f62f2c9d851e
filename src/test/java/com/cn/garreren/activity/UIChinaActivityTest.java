/*
 * Robolectric test of UIChinaActivity: its category tabs, the channel list on each tab, and a
 * round trip through LiveChinaSelectChannelActivity, where the user edits which categories appear
 * as tabs. The test builds the activity, waits for the pager's adapter, reads the tab titles
 * through tabs and opens pages through channels, which instantiates the fragment at a position.
 * The picker is built from the Intent the activity started for a result. Its result is handed back
 * by hand, and the test then checks that the tabs and the list stored by DBSqliteDao agree. tap
 * and titles come from LiveChinaSelectChannelActivityTest.
 */
package com.cn.garreren.activity;

import static com.cn.garreren.activity.LiveChinaSelectChannelActivityTest.tap;
import static com.cn.garreren.activity.LiveChinaSelectChannelActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.model.LiveChinaItemBean;
import com.cn.garreren.model.LiveSum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class UIChinaActivityTest {
    /**
     * The first four tab titles joined with ", ", the way List.toString prints them, so they can
     * be placed inside the expected strings.
     */
    private static final String CENTRAL = "ورتالىق, سپۋتنيك, جەرگىلىكتى, جاڭالىقتار";

    @Before
    public void alb() {
        // The language singleton is global, so "alb" is set before each test.
        MyLanguage.getInstance().setLgage("alb");
    }

    /**
     * The server's shown categories become the tabs; each lists its channels and a tap plays one;
     * the picker's choice is stored and the tabs follow it.
     */
    @Test
    public void tabsFollowThePickersChoice() {
        UIChinaActivity activity = Robolectric.buildActivity(UIChinaActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.live_china_viewPager);
        Await.until(() -> pager != null && pager.getAdapter() != null);
        // Five tabs: the four fixed ones plus a fifth.
        assertEquals("[" + CENTRAL + ", مۋزىكا]", tabs(pager));

        ListView channels = channels(activity, 0);
        Await.until(() -> channels.getAdapter() != null);
        assertEquals(3 + 2, channels.getAdapter().getCount()); // with XListView's header and footer
        // Position 1 is the first channel, because position 0 is the XListView header.
        channels.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayLiveActivity.class.getName(), play.getComponent().getClassName());
        VideoInfo info = (VideoInfo) play.getSerializableExtra(VideoInfo.class.getName());
        assertEquals(101, info.getFlag());
        assertEquals("cctv1", info.getChannelId());
        assertEquals("cctv1", play.getStringExtra("liveChannel"));
        // Tapping a channel also stores its share page in BaseActivity's static preferences under
        // "shareadd".
        assertEquals("http://www.share.example/live/cctv1.shtml", BaseActivity.sp.getString("shareadd", null));

        activity.findViewById(R.id.live_china_channel_button).performClick();
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker receives all 7 categories, both those shown and those not shown.
        assertEquals(7, ((List<?>) toPicker.getSerializableExtra("LiveChinaAllTablist")).size());
        LiveChinaSelectChannelActivity picker = Robolectric.buildActivity(LiveChinaSelectChannelActivity.class, toPicker).setup().get();
        GridView owned = (GridView) picker.findViewById(R.id.userGridView);
        GridView others = (GridView) picker.findViewById(R.id.otherGridView);
        View edit = picker.findViewById(R.id.live_china_select_channel_bianji_alb);
        // Edit mode is switched on before the two taps and off again after them.
        edit.performClick();
        tap(owned, 4); // music out
        tap(others, 1); // film in
        edit.performClick();
        // Back finishes the picker with RESULT_OK and its result Intent.
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not route the picker's result by itself, so it is handed to the
        // activity, and idling the looper lets the tabs rebuild.
        shadowOf(activity).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The last tab has been replaced by the category chosen in the picker.
        assertEquals("[" + CENTRAL + ", كينو]", tabs(pager));
        // The stored category list has the same titles as the tabs, so the choice outlasts the
        // screen.
        assertEquals(tabs(pager), titles(new DBSqliteDao(RuntimeEnvironment.getApplication()).findChinaList()));
        pager.setCurrentItem(4);
        ListView film = channels(activity, 4);
        Await.until(() -> film.getAdapter() != null);
        // Row 1 of the new fifth tab, after the header, is CCTV-1.
        assertEquals("CCTV-1", ((LiveChinaItemBean) film.getAdapter().getItem(1)).title);
    }

    /** The channel list of the page at position. */
    private static ListView channels(UIChinaActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.live_china_viewPager);
        // instantiateItem makes the pager create the page's fragment, and idling lets its view be
        // built.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The channel list is the first child of live_china_item_main_layout.
        return (ListView) ((ViewGroup) page.getView().findViewById(R.id.live_china_item_main_layout)).getChildAt(0);
    }

    private static String tabs(ViewPager pager) {
        // Collects each page title in order, and toString yields the "[a, b]" form used by the
        // expected strings.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles.toString();
    }
}
