/*
 * Tests the point pages hosted in the main frame under activity id "1". Each test opens the frame,
 * takes that embedded UIPointActivity, and reads whichever fragment occupies its full_view
 * container. Data loads asynchronously, so every check polls with Await.until through helpers that
 * return null until a fragment, view or adapter is ready. shown(), page() and firstXiyou() find,
 * in turn, the displayed fragment, the visible child page of a pager, and the first item of the
 * visible xiyou grid. menu() reaches the frame's channel list, whose clicks swap the fragment in
 * full_view.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.fragment.PointFragment;
import com.cn.garreren.fragment.TestFragment;
import com.cn.garreren.fragment.TestGridFragment;
import com.cn.garreren.fragment.XiYouFragment2;
import com.cn.garreren.fragment.ZongYIFragment;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.XiYouPlayModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UIPointActivityTest {
    private ActivityController<UIMainTableActivity> controller;
    private UIMainTableActivity frame;
    private UIPointActivity point;

    @Before
    public void openFrame() {
        Constant.updateInterface = "http://app.tvportal.example/index.php?action=release-GetNewVersions&applyName=1408439466";
        controller = Robolectric.buildActivity(UIMainTableActivity.class).setup();
        frame = controller.get();
        // The point page is the activity the frame's LocalActivityManager holds under id "1".
        point = (UIPointActivity) frame.getLocalActivityManager().getActivity("1");
    }

    /** Leaves the frame: its pages stop their banners' timers, which would post into a later test. */
    @After
    public void leaveTheFrame() {
        controller.pause().stop();
    }

    /** The home: the banner, a section per subscribed channel with home items, four xiyou videos. */
    @Test
    public void homeShowsBannerChannelSectionsAndXiyou() {
        PointFragment home = (PointFragment) shown();
        ListView list = (ListView) home.getView().findViewById(R.id.first_listview);
        GridView xiyou = (GridView) home.getView().findViewById(R.id.juhe_foot_listview_item_gridview);
        // The wait covers three separate loads. sections(list) would throw before the list has an
        // adapter, which is why it comes last in the && chain.
        Await.until(() -> list.getAdapter() != null && xiyou.getAdapter() != null && sections(list).getCount() == 3);
        // The banner pager holds three pages.
        assertEquals(3, home.getViewPager().getAdapter().getCount());
        assertEquals(4, xiyou.getAdapter().getCount());
        assertEquals("XY020", ((XiYouPlayModel) xiyou.getAdapter().getItem(0)).getPlayid()); // newest first
    }

    /** A channel with tags: its featured tab (the channel's albums), then one grid per tag. */
    @Test
    public void channelPageShowsFeaturedAndTagTabs() {
        Await.until(() -> menu().getCount() == 7);
        menu().performItemClick(null, 3, 3); // channel "02"
        // The menu click swaps the fragment asynchronously. Three tabs means the featured tab plus
        // one per tag, so two tags here.
        Await.until(() -> shown() instanceof ZongYIFragment && pager(shown()).getAdapter().getCount() == 3);
        ViewPager tabs = pager(shown());
        // Titles are joined in pager order, so this also checks that the featured tab comes first.
        assertEquals("[تاڭداۋلى, جاڭا كينولار, كلاسسيكالىق]", titles(tabs));
        // page() returns the child whose user-visible hint is set, which here is the featured tab
        // currently shown.
        Fragment featured = page(shown(), TestFragment.class);
        Await.until(() -> ((ListView) featured.getView().findViewById(R.id.test_listview)).getAdapter() != null);

        // Moving to tab 1 makes a TestGridFragment the visible child. page() keeps returning null
        // until that child has a view, so the wait retries the lookup itself.
        tabs.setCurrentItem(1);
        Await.until(() -> {
            Fragment tag = page(shown(), TestGridFragment.class);
            GridView grid = tag == null ? null : (GridView) tag.getView().findViewById(R.id.xiyou_gridview);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 8;
        });
    }

    /** Xiyou: its categories as tabs, each page ordered hot or new as the buttons say. */
    @Test
    public void xiyouShowsCategoriesHotThenNew() {
        Await.until(() -> menu().getCount() == 7);
        // Row 2 is channel "100" in the menu order [100juhe, 01, 100, ...].
        menu().performItemClick(null, 2, 2); // xiyou
        // firstXiyou stays null until the visible category page's grid has items, so this wait
        // also covers that load.
        Await.until(() -> shown() instanceof XiYouFragment2 && firstXiyou(shown()) != null);
        assertEquals(3, ((ViewPager) shown().getView().findViewById(R.id.xiyou2_viewpager)).getAdapter().getCount());
        assertEquals("XY009", firstXiyou(shown())); // most played of category 105

        ((RadioButton) shown().getView().findViewById(R.id.xiyou_radiobutton_new)).setChecked(true);
        Await.until(() -> !"XY009".equals(firstXiyou(shown())));
        assertEquals("XY018", firstXiyou(shown())); // newest of category 105
    }

    /** An album opens the series player with its videos; a xiyou video the single player. */
    @Test
    public void itemsOpenThePlayers() {
        PointFragment home = (PointFragment) shown();
        ListView list = (ListView) home.getView().findViewById(R.id.first_listview);
        GridView xiyou = (GridView) home.getView().findViewById(R.id.juhe_foot_listview_item_gridview);
        Await.until(() -> list.getAdapter() != null && xiyou.getAdapter() != null && sections(list).getCount() == 3);
        // getView(0, ...) inflates the first section's row straight from the wrapped adapter,
        // outside the list, to reach its film grid and click the first film.
        GridView films = (GridView) sections(list).getView(0, null, list).findViewById(R.id.point_listview_item_gridview);
        films.performItemClick(null, 0, 0);
        // The album's Intent carries the whole PointVideoItem as a Serializable, with its three
        // videos, and position "0" as a string.
        Intent series = awaitStarted();
        assertEquals(MediaPlayActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(3, ((PointVideoItem) series.getSerializableExtra("videoItem")).getVideoList().size());
        assertEquals("0", series.getStringExtra("position"));

        xiyou.performItemClick(null, 0, 0);
        Intent single = awaitStarted();
        assertEquals(MediaPlaySingleActivity.class.getName(), single.getComponent().getClassName());
        assertTrue(single.getBooleanExtra("xiyou", false));
    }

    /**
     * getNextStartedActivity removes what it returns, so the polled Intent is held in a list
     * between polls and the first one found is returned.
     */
    private Intent awaitStarted() {
        List<Intent> started = new ArrayList<>();
        Await.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private ListView menu() {
        return (ListView) frame.findViewById(R.id.menu_list_view);
    }

    /**
     * Returns the fragment in full_view only once it has a view, so callers polling on this can
     * read getView() without a null check.
     */
    private Fragment shown() {
        Fragment fragment = point.getSupportFragmentManager().findFragmentById(R.id.full_view);
        return fragment != null && fragment.getView() != null ? fragment : null;
    }

    /**
     * Casts to HeaderViewListAdapter, so the list must have a header or footer. Otherwise ListView
     * keeps the plain adapter and this cast throws.
     */
    private static ListAdapter sections(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ViewPager pager(Fragment zongyi) {
        return (ViewPager) zongyi.getView().findViewById(R.id.zongyi_viewpager);
    }

    /**
     * Returns the first child of the given type that has a view and whose user-visible hint is
     * true, that is, the pager's current page. Returns null while none matches.
     */
    private static Fragment page(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getView() != null && child.getUserVisibleHint()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Accepts null so it can be polled on shown() while the page loads. Returns the play id of the
     * first grid item on the visible child page, or null.
     */
    private static String firstXiyou(Fragment xiyou) {
        if (xiyou == null) {
            return null;
        }
        for (Fragment child : xiyou.getChildFragmentManager().getFragments()) {
            GridView grid = child.getView() == null ? null : (GridView) child.getView().findViewById(R.id.pull_scrollview_gridview);
            if (child.getUserVisibleHint() && grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                return ((XiYouPlayModel) grid.getAdapter().getItem(0)).getPlayid();
            }
        }
        return null;
    }

    private static String titles(ViewPager pager) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        return titles.toString();
    }
}
