/*
 * Seeds watch-history records with set play times and opens HistoryActivity. The tests check that
 * the newest record is listed first, and that a tap on a set opens VodActivity with the set id.
 * Edit mode is checked too: select-all deletes every row from the screen and then, asynchronously,
 * from the store, and leaving edit mode drops any rows already picked.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.floorpager.history.activity.HistoryActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.greendao.DBUtile.HisRecordUtil;
import com.cn.garreren.greendao.bean.HisRecordDbBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Every record gets the same duration of 60000; only playtime varies, and it decides the
     * order. For example, 2000 is listed above 1000.
     */
    private static void played(String pid, String vsetid, long playtime) {
        HisRecordDbBean bean = new HisRecordDbBean();
        bean.setPid(pid);
        bean.setVsetid(vsetid);
        bean.setIsVset(vsetid != null);
        bean.setTitle("title " + pid);
        bean.setImg("http://img.example/video/poster.png");
        bean.setUpdateVideo("");
        bean.setTime(60000);
        bean.setPlaytime(playtime);
        HisRecordUtil.getInstance(RuntimeEnvironment.getApplication()).insertHisRecord(bean);
    }

    private static RecyclerView list(HistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Await.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheHistoryNewestFirstAndATapPlaysTheSet() {
        played("VIDE100", null, 1000);
        played("VIDE200", "VIDA200", 2000);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        // VIDE200, played at 2000, comes before VIDE100, played at 1000, so the set is row 0.
        View row = ServerState.row(list, 0);
        assertEquals("title VIDE200", ((TextView) row.findViewById(R.id.history_video_title_tv)).getText().toString());
        row.performClick();
        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VIDA200", vod.getStringExtra("vid"));
        assertTrue(vod.getBooleanExtra("isVset", false));
    }

    @Test
    public void selectAllDeletesEveryRowFromScreenAndStoreThenShowsNoData() {
        played("VIDE100", null, 1000);
        played("VIDE300", null, 3000);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = list(activity);
        Application app = RuntimeEnvironment.getApplication();

        // Entering edit mode shows the selection bar and changes the right button's text to the
        // zh_clean string.
        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_select_layout).getVisibility());
        assertEquals(app.getString(R.string.zh_clean), ((TextView) activity.findViewById(R.id.right_tv)).getText().toString());
        activity.findViewById(R.id.history_select_all).performClick();
        // The delete label counts the picked rows, so two picked rows give the zh_delete text
        // followed by "(2)".
        assertEquals(app.getString(R.string.zh_delete) + "(2)", ((TextView) activity.findViewById(R.id.history_select_delete)).getText().toString());
        activity.findViewById(R.id.history_select_delete).performClick();

        // The screen empties and shows the no-data view at once, while the store is polled until
        // it is empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
        Await.until(() -> HisRecordUtil.getInstance(app).queryHisRecordList().isEmpty());
    }

    @Test
    public void leavingEditModeForgetsThePickedRows() {
        played("VIDE100", null, 1000);
        played("VIDE300", null, 3000);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = list(activity);

        // Picks row 0, then toggles edit mode off and on again before picking row 1. If the first
        // pick survived, both rows would be deleted.
        activity.findViewById(R.id.right_tv).performClick();
        ServerState.row(list, 0).findViewById(R.id.history_video_select).performClick();
        activity.findViewById(R.id.right_tv).performClick();
        activity.findViewById(R.id.right_tv).performClick();
        ServerState.row(list, 1).findViewById(R.id.history_video_select).performClick();
        activity.findViewById(R.id.history_select_delete).performClick();

        // Only row 1, VIDE100 with the lower play time, was deleted, so VIDE300 alone remains, on
        // screen and in the store.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("title VIDE300", ((TextView) ServerState.row(list, 0).findViewById(R.id.history_video_title_tv)).getText().toString());
        Await.until(() -> HisRecordUtil.getInstance(RuntimeEnvironment.getApplication()).queryHisRecordList().size() == 1);
    }
}
