/*
 * Follows the "more" button on home feed rows, reusing HomeFragmentTest.start and rowTitled to
 * find the row by its label. The started intent is then used to build the next activity directly.
 * A normal module goes to HomeMoreActivity, which loads sets page by page on an upward drag at the
 * end of its list. The AiXiYou module goes to HomeXiyouActivity, with separate lists of hot videos
 * and new albums.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.vod.activity.VodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreTest {

    private static Intent more(String module) {
        HomeFragment fragment = HomeFragmentTest.start();
        // iv_more sits in the module's row; the tap starts the module's list screen with a plain
        // startActivity.
        HomeFragmentTest.rowTitled(fragment, module).findViewById(R.id.iv_more).performClick();
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    private static String title(RecyclerView list, int position) {
        // Title text of a bound row; the row must already be laid out, or the holder lookup
        // returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.home_item_title)).getText().toString();
    }

    @Test
    public void moreShowsTheModulesSetsPageByPage() {
        Intent intent = more("تەلەحيكايالار");
        assertEquals(HomeMoreActivity.class.getName(), intent.getComponent().getClassName());
        HomeMoreActivity activity = Robolectric.buildActivity(HomeMoreActivity.class, intent).setup().get();
        assertEquals("تەلەحيكايالار", ((TextView) activity.findViewById(R.id.home_title_text)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_more_list);
        // The first page holds two sets.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // Scrolling to the last row puts the list at its end, where an upward drag (dy -400) loads
        // the next page.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragmentTest.drag(activity.findViewById(R.id.refreshLayout), -400);
        // The second page adds one set, making three.
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The set from the second page is bound at position 2 and opens VodActivity when tapped.
        assertEquals("阿肯 对唱", title(list, 2));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(VodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOfAiXiYouShowsItsHotVideosAndNewAlbums() {
        Intent intent = more("AiXiYou");
        // This module does not go to HomeMoreActivity but to HomeXiyouActivity.
        assertEquals(HomeXiyouActivity.class.getName(), intent.getComponent().getClassName());
        HomeXiyouActivity activity = Robolectric.buildActivity(HomeXiyouActivity.class, intent).setup().get();
        final RecyclerView hot = (RecyclerView) activity.findViewById(R.id.xiyou_hot_list);
        final RecyclerView fresh = (RecyclerView) activity.findViewById(R.id.xiyou_new_list);
        // Both lists get adapters only after their data loads; idling afterwards binds their rows
        // so title() can read them.
        Await.until(() -> hot.getAdapter() != null && fresh.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Nine hot videos; the first hot video and the first new album are checked by title.
        assertEquals(9, hot.getAdapter().getItemCount());
        assertEquals("叼羊", title(hot, 0));
        assertEquals("阿肯 对唱", title(fresh, 0));
        fresh.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
