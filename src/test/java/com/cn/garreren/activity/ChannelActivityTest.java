/*
 * Checks the channel editor against the local channel table. Each test first loads the channel
 * list fetched from Constant.dbUrl into DBSqliteDao; one then drives the editor's two grids, the
 * other reloads the list directly. Grid contents and stored rows are compared as lists of channel
 * types through the two types helpers, one reading an adapter and one a bean list. After a save,
 * the rows read back with sign "2" match the shown grid and those with sign "1" match the hidden
 * one.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /** In edit mode a tap moves a channel between the grids; leaving edit mode saves the signs. */
    @Test
    public void editModeMovesChannelsAndSavesTheirSigns() {
        DBSqliteDao dao = new DBSqliteDao(RuntimeEnvironment.getApplication());
        // On this first load into an empty table addPoints returns true; the second test shows
        // false once the rows exist.
        assertTrue(dao.addPoints(HttpApi.sendDataByHttpClientGet(Constant.dbUrl)));
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        GridView shown = (GridView) activity.findViewById(R.id.pingdao_gridview_dingyue);
        GridView hidden = (GridView) activity.findViewById(R.id.pingdao_gridview_weidingyue);
        // 000 and 100 lead the shown grid but are not among the stored sign-2 rows read at the
        // later check, so the grid puts them ahead of the stored rows.
        assertEquals("[000, 100, 01, 02, 03, 04, 05]", types(shown.getAdapter()));
        assertEquals("[06, 07]", types(hidden.getAdapter()));

        shown.performItemClick(null, 3, 3); // not in edit mode yet: stays
        View set = activity.findViewById(R.id.channel_title_left).findViewById(R.id.channel_set_left);
        // The first click on the set button enters edit mode; the second, further down, leaves it.
        set.performClick();
        shown.performItemClick(null, 0, 0); // the home page can't be hidden
        shown.performItemClick(null, 2, 2); // nor the live channel "01"
        shown.performItemClick(null, 3, 3); // "02"
        hidden.performItemClick(null, 0, 0); // "06"
        // A channel that moves goes to the end of the other grid: 06 comes after 05, and 02 after
        // 07.
        assertEquals("[000, 100, 01, 03, 04, 05, 06]", types(shown.getAdapter()));
        assertEquals("[07, 02]", types(hidden.getAdapter()));
        assertEquals("[01, 02, 03, 04, 05]", types(dao.findAllPoint("alb", "2"))); // not saved yet

        // Leaving edit mode writes each channel's sign to the table.
        set.performClick();
        assertEquals("[01, 03, 04, 05, 06]", types(dao.findAllPoint("alb", "2")));
        assertEquals("[02, 07]", types(dao.findAllPoint("alb", "1")));
        assertEquals("02", dao.findChannelBeanByType("02", "alb").getChannelType());

        // Back sends two broadcasts, pointval "channel" and then "maintable", in that order, and
        // finishes the editor.
        activity.findViewById(R.id.channel_title_left).findViewById(R.id.channel_back_right).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("channel", sent.get(0).getStringExtra("pointval"));
        assertEquals("maintable", sent.get(1).getStringExtra("pointval"));
        assertTrue(activity.isFinishing());
    }

    /** A second load of the channel list keeps the signs the user chose. */
    @Test
    public void reloadingTheChannelListKeepsTheUsersSigns() {
        DBSqliteDao dao = new DBSqliteDao(RuntimeEnvironment.getApplication());
        String channels = HttpApi.sendDataByHttpClientGet(Constant.dbUrl);
        dao.addPoints(channels);
        // The user's choice is made by setting 02's sign to "1" directly; a second addPoints of
        // the same payload then returns false and leaves that sign as it was.
        dao.updatePointSignByChannelType("02", "1");
        assertEquals(false, dao.addPoints(channels));
        assertEquals("1", dao.findChannelBeanByType("02", "alb").getSign());
    }

    /**
     * Reads the adapter's items in order as ChannelBean and passes them to the list form.
     */
    private static String types(ListAdapter adapter) {
        List<ChannelBean> beans = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            beans.add((ChannelBean) adapter.getItem(i));
        }
        return types(beans);
    }

    /**
     * Gives the channel types in order as the list's text form, for example [06, 07].
     */
    private static String types(List<ChannelBean> beans) {
        List<String> types = new ArrayList<>();
        for (ChannelBean bean : beans) {
            types.add(bean.getChannelType());
        }
        return types.toString();
    }
}
