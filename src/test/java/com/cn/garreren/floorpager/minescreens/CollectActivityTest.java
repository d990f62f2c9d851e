/*
 * Seeds four favourites into the CollectUtil store and opens CollectActivity. Two plain videos
 * appear in the single tab, one flagged video in its own tab, and one video set in the set tab. A
 * tap on the set opens VodActivity with the set id. In edit mode a picked row of the shown tab is
 * removed from the screen and, asynchronously, from the store.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.floorpager.collect.activity.CollectActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.bean.CollectDbBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * isVset follows from whether a set id is given; the title is derived from the pid, so rows
     * can be told apart.
     */
    private static void collect(String pid, String vsetid, boolean aixiyou) {
        CollectDbBean bean = new CollectDbBean();
        bean.setPid(pid);
        bean.setVsetid(vsetid);
        bean.setIsVset(vsetid != null);
        bean.setIsAixiYou(aixiyou);
        bean.setTitle("title " + pid);
        bean.setImg("http://img.example/video/poster.png");
        bean.setUpdateVideo("");
        CollectUtil.getInstance(RuntimeEnvironment.getApplication()).insertCollect(bean);
    }

    private CollectActivity activity;

    @Before
    public void open() {
        // Runs before each test, so each test starts with these four records in the store.
        collect("VIDE100", null, false);
        collect("VIDE101", null, false);
        collect("VIDE200", "VIDA200", false);
        collect("AXY300", null, true);
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    private RecyclerView page(int id) {
        RecyclerView list = activity.findViewById(id);
        // The adapter is attached only after the favourites are read, so this polls instead of
        // asserting at once.
        Await.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void threeTabsAndATapPlaysTheFavourite() {
        assertEquals(2, page(R.id.collect_single_rv).getAdapter().getItemCount());
        assertEquals(1, page(R.id.collect_axy_rv).getAdapter().getItemCount());
        // Clicking the set tab shows its list and hides the single list.
        activity.findViewById(R.id.collect_vest_tv).performClick();
        RecyclerView vest = page(R.id.collect_vest_rv);
        assertEquals(View.VISIBLE, vest.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.collect_single_rv).getVisibility());

        // For a set, the "vid" extra carries the set id VIDA200, not the video pid.
        ServerState.row(vest, 0).performClick();
        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VIDA200", vod.getStringExtra("vid"));
        assertTrue(vod.getBooleanExtra("isVset", false));
    }

    @Test
    public void deletesThePickedFavouriteOfTheTabShown() {
        RecyclerView single = page(R.id.collect_single_rv);
        // The title bar's right button turns on edit mode, which shows a select box on every row.
        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(View.VISIBLE, ServerState.row(single, 0).findViewById(R.id.history_video_select).getVisibility());
        // Picks the second row; the store check below shows that this row held VIDE100.
        ServerState.row(single, 1).findViewById(R.id.history_video_select).performClick();
        activity.findViewById(R.id.collect_select_delete).performClick();

        // The screen updates at once, while the store is polled. Four seeded records minus one
        // deleted leaves three across all tabs.
        assertEquals(1, single.getAdapter().getItemCount());
        Await.until(() -> CollectUtil.getInstance(RuntimeEnvironment.getApplication()).hasInfoPid("VIDE100") == null);
        assertEquals(3, CollectUtil.getInstance(RuntimeEnvironment.getApplication()).queryCollectList().size());
    }
}
