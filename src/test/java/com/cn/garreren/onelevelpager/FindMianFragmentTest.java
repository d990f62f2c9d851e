/*
 * Tests the Find tab, FindMianFragment, hosted in a bare FragmentActivity. showFindTab adds the
 * fragment and waits until the asynchronously loaded index has filled the sections layout. The
 * tests then read the entry links and the per-section RecyclerViews through row(). They cover the
 * layout by pagetype, pull-to-refresh, navigation on tap, collecting and sharing, and how the
 * repository groups items into sections by modelType.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.floorpager.collect.activity.CollectActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.onelevelpager.bean.FindBean;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.sellebex.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindMianFragmentTest {
    /**
     * Rebuilt by showFindTab, which one test calls a second time to get a fresh page over the same
     * stored data.
     */
    private FragmentActivity activity;
    /**
     * The container with one child view per section, each holding a title and a find_section_list
     * RecyclerView.
     */
    private LinearLayout sections;

    @Before
    public void showFindTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindMianFragment()).commitNow();
        sections = activity.findViewById(R.id.find_content_layout);
        // The index arrives asynchronously; sections get children only once it has been bound.
        Await.until(() -> sections.getChildCount() > 0);
        // Advancing the looper by 100 ms lets work posted after binding run, so the section lists
        // are laid out before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Row at an adapter position within one section's list; the holder lookup returns null (and
     * this throws) for positions not laid out.
     */
    private View row(int section, int position) {
        RecyclerView list = sections.getChildAt(section).findViewById(R.id.find_section_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheEntryLinksAndTheSectionsRowsWithThePlayIconByPagetype() {
        LinearLayout moder = activity.findViewById(R.id.find_moder_layout);
        // Two entry links in the top bar; the first is the one without a web address, which opens
        // HomeXiyouActivity below.
        assertEquals(2, moder.getChildCount());
        assertEquals("ايشيۇ", ((TextView) moder.getChildAt(0)).getText().toString());
        assertEquals(2, sections.getChildCount());
        assertEquals("دەرەكتى فيلمدەر", ((TextView) sections.getChildAt(1).findViewById(R.id.find_section_title)).getText().toString());
        RecyclerView first = sections.getChildAt(0).findViewById(R.id.find_section_list);
        // Three rows in the first section, the same count the repository test at the end finds for
        // its first group.
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals("冬不拉", ((TextView) row(0, 1).findViewById(R.id.tv_title1)).getText().toString());
        // pagetype 1 and 3 show the play icon, 4 and 5 (web pages) hide it
        assertEquals(View.VISIBLE, row(0, 0).findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, row(0, 2).findViewById(R.id.play_button).getVisibility());
        assertEquals(View.VISIBLE, row(1, 0).findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, row(1, 1).findViewById(R.id.play_button).getVisibility());
    }

    @Test
    public void pullingDownReloadsThePage() {
        // Kept to detect a reload: a refresh rebuilds the section views, so the first child
        // changes identity.
        View before = sections.getChildAt(0);
        View refresh = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // The gesture goes down at y 10, moves to 200 and then 300, and lifts at 300, a 290-pixel
        // downward drag that triggers the refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // Waiting for a different first child rather than just a non-zero count, since the old
        // sections are there before the reload.
        Await.until(() -> sections.getChildCount() > 0 && sections.getChildAt(0) != before);
        assertEquals(2, sections.getChildCount());
    }

    @Test
    public void aRowOrAnEntryLinkOpensItsScreen() {
        // Row 0 of section 0 has pagetype 1, so it opens VodActivity.
        row(0, 0).performClick();
        assertEquals(VodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((LinearLayout) activity.findViewById(R.id.find_moder_layout)).getChildAt(1).performClick();
        // The second entry link has a web address and opens it in WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((LinearLayout) activity.findViewById(R.id.find_moder_layout)).getChildAt(0).performClick();
        // The first entry link has no web address and opens HomeXiyouActivity, as in the listener
        // test.
        assertEquals(HomeXiyouActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCollectedRowShowsCollectedAndIsInTheFavouritesAndShareOpensTheShareSheet() {
        ImageView collect = row(1, 0).findViewById(R.id.collect1);
        // Collecting writes the row's set to the store, which CollectActivity reads below.
        collect.performClick();
        // After collecting, the icon is built from collect_off; the uncollected state uses
        // collect_on.
        assertEquals(R.drawable.collect_off, shadowOf(collect.getDrawable()).getCreatedFromResId());
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        final RecyclerView sets = favourites.findViewById(R.id.collect_vest_rv);
        Await.until(() -> sets.getAdapter() != null);
        // Exactly one favourite, the set collected just above.
        assertEquals(1, sets.getAdapter().getItemCount());
        // a new page shows the stored row as collected, and a second tap removes it
        showFindTab();
        // The row from the rebuilt page; the old collect view belongs to the replaced fragment.
        collect = row(1, 0).findViewById(R.id.collect1);
        assertEquals(R.drawable.collect_off, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        // hasInfoVsetId gives null once the set with this id is no longer stored, so the second
        // tap removed it.
        assertNull(CollectUtil.getInstance(AppContext.getInstance()).hasInfoVsetId("VIDA1000000002"));
        assertEquals(R.drawable.collect_on, shadowOf(collect.getDrawable()).getCreatedFromResId());

        row(0, 0).findViewById(R.id.share1).performClick();
        // Sharing shows a popup window, which Robolectric records as the latest one on the
        // application.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theRepositoryGroupsTheItemsIntoTheSectionsByModelType() {
        // blockingFirst waits for the repository's first emission, so this test reads the grouped
        // index without any UI.
        FindBean bean = ModelProvider.get().getRepository().getFindIndex(Constant.FIND_URL).blockingFirst();
        int grouped = 0;
        for (FindBean.DataBean.ItemListData section : bean.getData().getItemList()) {
            for (ItemListBean item : section.getModelList()) {
                // Each item sits in the section with its own modelType.
                assertEquals(section.getModelType(), item.getModelType());
            }
            grouped += section.getModelList().size();
        }
        // one item of the index belongs to no section and is left out
        assertEquals(bean.getData().getModelList().size() - 1, grouped);
        // Three items in the first group, matching the three rows the fragment shows in its first
        // section.
        assertEquals(3, bean.getData().getItemList().get(0).getModelList().size());
    }
}
