/*
 * Checks that NewChannelActivity loads the home channel lists from RxSPUtils, lets a row be
 * reordered and a row moved from the other list, and on finish sets RESULT_OK and writes both
 * lists back. channels() builds beans from JSON whose title and channelType are the given letter,
 * and titles() reads a saved list back and joins its titles, so one string such as "BACD" states
 * both order and membership.
 */
package com.cn.garreren.onelevelpager.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.channel.helper.ItemDragHelperCallback;
import com.cn.utlis.RxSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class NewChannelActivityTest {

    private static List<HomeModelBean> channels(String... titles) {
        List<HomeModelBean> list = new ArrayList<>();
        for (String title : titles) {
            // The title is pasted into the JSON unescaped, so a title must not contain a single
            // quote.
            list.add(JsonUtils.toBean(HomeModelBean.class, "{title:'" + title + "',channelType:'" + title + "'}"));
        }
        return list;
    }

    private static String titles(String key) {
        StringBuilder titles = new StringBuilder();
        // getObject gives a raw List; each element is cast to HomeModelBean, so the saved list
        // must read back as beans.
        for (Object bean : RxSPUtils.getObject(RuntimeEnvironment.getApplication(), key, List.class)) {
            titles.append(((HomeModelBean) bean).getTitle());
        }
        return titles.toString();
    }

    @Test
    public void editsAndSavesTheHomeChannels() {
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "mylisthome", channels("A", "B", "C"));
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "otherlisthome", channels("D"));
        NewChannelActivity activity = Robolectric.setupActivity(NewChannelActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = (RecyclerView) activity.findViewById(R.id.channel_recycler);
        // rows: header, A, B, C, header, D
        new ItemDragHelperCallback().onMove(channels, channels.findViewHolderForAdapterPosition(1), channels.findViewHolderForAdapterPosition(2));
        // Clicking D, the only row of the second list, moves it to the end of the first, giving
        // "BACD" and an empty second list as asserted.
        channels.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The result code and saved lists are checked only after finish().
        activity.finish();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("BACD", titles("mylisthome"));
        assertEquals("", titles("otherlisthome"));
    }
}
