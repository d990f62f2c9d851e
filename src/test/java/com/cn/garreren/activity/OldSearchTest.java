/*
 * Robolectric tests for the search flow. They cover the search tab inside UIMainTableActivity, its
 * hot lists for videos, playlists and xiyou, keyword submission to EditWordSearchResultActivity,
 * hot-word results in HotSingleMultiItemClickResultActivity, and the paged result fragments, each
 * ending in a player start. An Intent captured from one screen is passed to
 * Robolectric.buildActivity to build the next screen. Helpers find fragments by class and
 * argument, count adapter rows, tap rows using a real row view, wait for the next started
 * activity, and read a pull-to-refresh view's private mode field. Paging is driven by calling
 * onPullUpToRefresh directly. Running out of data shows as mode DISABLED together with the
 * "have_find_all" toast.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.fragment.HotSingMultiFragment;
import com.cn.garreren.fragment.HotXiyouFragment;
import com.cn.garreren.fragment.SearchResultSingleMultiFragment;
import com.cn.garreren.fragment.SearchResultXiyouFragment;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {
    /**
     * The keyword typed in the search tests. The first hot playlist word must also equal it.
     */
    private static final String FILM = "كينو";

    /** The frame's update check at the server stand-in. */
    @Before
    public void pointUpdateCheckAtServer() {
        // updateInterface is static and keeps its value between tests, so it is set before each
        // one; the frame's update check then calls this URL.
        Constant.updateInterface = "http://app.tvportal.example/index.php?action=release-GetNewVersions&applyName=1408439466";
    }

    /** The frame on its search tab, "4". */
    private static UISearchActivity2 openSearchTab() {
        // setup runs the frame's full lifecycle, and switching to tag "4" starts the search
        // activity inside the frame.
        UIMainTableActivity frame = Robolectric.buildActivity(UIMainTableActivity.class).setup().get();
        frame.getTabHost().setCurrentTabByTag("4");
        // Idling the main looper lets the tab activity finish starting before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails with ClassCastException if tab "4" hosts a different activity.
        return (UISearchActivity2) frame.getLocalActivityManager().getCurrentActivity();
    }

    private static AbsListView list(View page, int id) {
        return (AbsListView) page.findViewById(id);
    }

    private static int count(AbsListView list) {
        // A list without an adapter counts as 0, so Await conditions can poll before data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void tap(AbsListView list, int position) {
        // The adapter builds a real row view for the click, and the position is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent started(Activity activity) {
        // Waits until a start is recorded; getNextStartedActivity then consumes it, so a later
        // call returns the next start.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page of that class, whose argument under key (if any) is value. */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String key, String value) {
        // When key is given, the fragment must have arguments, or getArguments() returns null and
        // this throws. When key is null, the first fragment of the type matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (key == null || value.equals(fragment.getArguments().getString(key)))) {
                return type.cast(fragment);
            }
        }
        // Reports which page was missing instead of returning null.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String hotTitle(AbsListView list, int row) {
        // Builds row view from the adapter, so the title can be read even for rows that are not on
        // screen.
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(R.id.vido_content)).getText().toString();
    }

    /** Hot videos, playlists and xiyou under the radio group; the keyword goes to the results. */
    @Test
    public void searchTabShowsTheHotListsAndSendsTheKeyword() {
        UISearchActivity2 search = openSearchTab();
        // The search box, its button and layout_sraech are in the frame's window, not in the tab
        // activity's views.
        View frame = search.getParent().getWindow().getDecorView();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.layout_sraech).getVisibility());
        // The first radio page is HotSingMultiFragment with type "video"; the hot list fills with
        // 13 rows.
        final AbsListView videos = list(page(search, HotSingMultiFragment.class, "type", "video").getView(), R.id.hot_listview);
        Await.until(() -> count(videos) == 13);
        assertEquals("جاڭا كينو", hotTitle(videos, 0));

        ((RadioButton) search.findViewById(R.id.search_radiobutton_xiyou_video)).performClick();
        // After the xiyou radio is clicked, the HotXiyouFragment's list fills with 15 rows and the
        // pager moves to index 2.
        final AbsListView xiyou = list(page(search, HotXiyouFragment.class, null, null).getView(), R.id.hot_listview);
        Await.until(() -> count(xiyou) == 15);
        assertEquals(2, ((ViewPager) search.findViewById(R.id.search_viewpager)).getCurrentItem());
        assertEquals("ءبىر كورىنىس 20", hotTitle(xiyou, 0)); // the most played first

        EditText edit = (EditText) frame.findViewById(R.id.edit_view);
        // A keyword of spaces only counts as empty, so the button shows a toast and starts
        // nothing.
        edit.setText("   ");
        frame.findViewById(R.id.image_view).performClick();
        assertEquals(search.getString(R.string.search_word_no_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // The padded keyword is sent trimmed, and the keyboard's search action submits it just as
        // the button does.
        edit.setText(" " + FILM + " ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The start is read without waiting, because the editor action starts the results screen
        // before it returns.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(EditWordSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(FILM, results.getStringExtra("searchWord"));
    }

    /** A hot playlist word opens its results, which show their count. */
    @Test
    public void hotWordOpensItsResultsWithTheCount() {
        UISearchActivity2 search = openSearchTab();
        ((RadioButton) search.findViewById(R.id.search_radiobutton_multi_video)).performClick();
        // The playlist radio shows the HotSingMultiFragment with type "playlist", which has 10 hot
        // words.
        final AbsListView playlists = list(page(search, HotSingMultiFragment.class, "type", "playlist").getView(), R.id.hot_listview);
        Await.until(() -> count(playlists) == 10);
        tap(playlists, 0);
        // The tap passes the word and the list type as extras.
        Intent hot = shadowOf(search).getNextStartedActivity();
        assertEquals(FILM, hot.getStringExtra("intent_for_keyword"));
        assertEquals("playlist", hot.getStringExtra("intent_for_type"));

        // setClass makes the Intent name the result activity, so the screen is built with the
        // extras from the tap.
        HotSingleMultiItemClickResultActivity result = Robolectric.buildActivity(HotSingleMultiItemClickResultActivity.class,
                hot.setClass(RuntimeEnvironment.getApplication(), HotSingleMultiItemClickResultActivity.class)).setup().get();
        final AbsListView grid = list(result.findViewById(R.id.search_result_single_multi_itemclick_full_view),
                R.id.xiyou_search_result_pull_scrollview_gridview);
        Await.until(() -> count(grid) == 11);
        // The count label is the number of results, a space, and the know_data_w string: 11 here.
        assertEquals("11 " + result.getString(R.string.know_data_w),
                ((TextView) result.findViewById(R.id.search_result_size)).getText().toString());
        // a playlist opens the album player with its episodes in order
        tap(grid, 0);
        Intent play = started(result);
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        PointVideoItem album = (PointVideoItem) play.getSerializableExtra("videoItem");
        // Three episodes. The player starts on pidVA001_1 at position "0".
        assertEquals(3, album.getVideoList().size());
        assertEquals("pidVA001_1", ((VideoInfo) play.getSerializableExtra(VideoInfo.class.getName())).getVid());
        assertEquals("0", play.getStringExtra("position"));
    }

    /** Three pages under their tabs; the videos page to the end and a tap plays one. */
    @Test
    public void keywordResultsPageToTheEndAndATapPlays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWordSearchResultActivity.class)
                .putExtra("searchWord", FILM);
        EditWordSearchResultActivity results = Robolectric.buildActivity(EditWordSearchResultActivity.class, intent).setup().get();
        // The indicator's first child holds one view per tab, and the third tab is xiyou.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) results.findViewById(R.id.search_result_indicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(results.getString(R.string.xiyou), ((TextView) tabs.getChildAt(2)).getText().toString());

        // The videos page is the result fragment whose intent_for_type is "video".
        SearchResultSingleMultiFragment videos = page(results, SearchResultSingleMultiFragment.class, "intent_for_type", "video");
        final AbsListView grid = list(videos.getView(), R.id.xiyou_search_result_pull_scrollview_gridview);
        // The first page gives 20 rows. One pull-up adds 7 more for 27, after which the mode is
        // DISABLED and the "have_find_all" toast shows.
        Await.until(() -> count(grid) == 20);
        videos.onPullUpToRefresh(null);
        Await.until(() -> count(grid) == 27);
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(videos));
        assertEquals(results.getString(R.string.have_find_all), ShadowToast.getTextOfLatestToast());

        tap(grid, 0);
        Intent play = started(results);
        assertEquals(MediaPlaySingleActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("pidVA001_1", ((VideoInfo) play.getSerializableExtra(VideoInfo.class.getName())).getVid());
        // The share title is built from the keyword and the row's numbering, here " 1 - 1".
        assertEquals(FILM + " 1 - 1", play.getStringExtra("shareTitle"));
        assertTrue(((PointVideoItem) play.getSerializableExtra("videoItem")).getVideoList().size() > 0);
        // The captured Intent is enough to build the player, which must reach playback.
        ActivityController<MediaPlaySingleActivity> controller = Robolectric.buildActivity(MediaPlaySingleActivity.class, play).setup();
        Await.until(() -> MediaPlayActivityTest.video(controller.get()).isPlaying());
        controller.pause(); // stops the ad countdown, which would post into a later test
    }

    /** A keyword that only xiyou videos hold: no video results; xiyou pages to the end, a tap plays. */
    @Test
    public void xiyouPagesToTheEndWhereVideosFindNothing() {
        // This keyword matches only xiyou clips, so the videos page shows its no-result layout and
        // disables pull-up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWordSearchResultActivity.class)
                .putExtra("searchWord", "كورىنىس");
        EditWordSearchResultActivity results = Robolectric.buildActivity(EditWordSearchResultActivity.class, intent).setup().get();
        SearchResultSingleMultiFragment videos = page(results, SearchResultSingleMultiFragment.class, "intent_for_type", "video");
        Await.until(() -> videos.getView().findViewById(R.id.no_search_result_layout).getVisibility() == View.VISIBLE);
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(videos));

        ((ViewGroup) ((ViewGroup) results.findViewById(R.id.search_result_indicator)).getChildAt(0)).getChildAt(2).performClick();
        // The xiyou page, reached through the third tab, is the only SearchResultXiyouFragment.
        SearchResultXiyouFragment xiyou = page(results, SearchResultXiyouFragment.class, null, null);
        final AbsListView grid = list(xiyou.getView(), R.id.xiyou_search_result_pull_scrollview_gridview);
        // Pages of 8, 8 and 4 rows. After 16 rows the mode stays PULL_FROM_END because more data
        // remains. After 20 rows it is DISABLED and the end toast shows.
        Await.until(() -> count(grid) == 8);
        xiyou.onPullUpToRefresh(null);
        Await.until(() -> count(grid) == 16);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, mode(xiyou));
        xiyou.onPullUpToRefresh(null);
        Await.until(() -> count(grid) == 20);
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(xiyou));
        assertEquals(results.getString(R.string.have_find_all), ShadowToast.getTextOfLatestToast());

        // Row 19 is the last row, from the third page, and it plays as a xiyou clip with vid
        // "XY020".
        tap(grid, 19);
        Intent play = started(results);
        assertEquals(MediaPlaySingleActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("xiyou", false));
        assertEquals("XY020", ((VideoInfo) play.getSerializableExtra(VideoInfo.class.getName())).getVid());
    }

    private static PullToRefreshBase.Mode mode(Fragment page) {
        // Reads the private field "mode" by reflection, so renaming that field in
        // PullToRefreshBase breaks these checks. The return type is inferred from the caller.
        return ReflectionHelpers.getField(page.getView().findViewById(R.id.xiyou_search_result_pull_refresh_view), "mode");
    }
}
