/*
 * Drives the category editor ChannelActivity in its TV mode (the fromtv extra) against lists
 * seeded in RxSPUtils storage. It taps rows, then presses back, and checks the lists stored when
 * leaving. The shown list lives under "mylisttv" and the hidden one under "otherlisttv"; both must
 * be stored before the activity is built, because setup() reads them.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.LiveChinaBean;
import com.cn.garreren.onelevelpager.channel.ChannelActivity;
import com.cn.utlis.RxSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /** Tapping a shown category hides it, tapping a hidden one shows it last; leaving saves both. */
    @Test
    public void movesCategoriesBetweenShownAndHiddenAndSavesThemOnLeaving() {
        List<LiveChinaBean> shown = JsonUtils.getList(LiveChinaBean[].class, "[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"}]");
        // Seeds three shown categories A, B, C before the activity starts, so the editor's first
        // layout is header, A, B, C, header.
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "mylisttv", shown);
        // An empty hidden list, so the only hidden rows are the ones moved there by the taps
        // below.
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "otherlisttv", new ArrayList<LiveChinaBean>());
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class,
                new Intent().putExtra("fromtv", true)).setup();
        ChannelActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.channel_recycler);
        // Runs pending main-looper work so the RecyclerView has bound its view holders;
        // findViewHolderForAdapterPosition returns null for rows not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // B: rows are header, A, B, C, header
        shadowOf(Looper.getMainLooper()).idle();
        // After the first tap, shown is A, C and hidden is B, so the rows are header, A, C,
        // header, B; this tap puts B back at the end of the shown list: A, C, B.
        list.findViewHolderForAdapterPosition(4).itemView.performClick(); // the first hidden, B again
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding A leaves shown C, B and hidden A, which is what the asserts below expect.
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // A
        // The back button is what stores both lists and sets RESULT_OK; the asserts read storage
        // only after it.
        activity.findViewById(R.id.back_iv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[C, B]", titles(RxSPUtils.getObject(activity, "mylisttv", List.class)));
        assertEquals("[A]", titles(RxSPUtils.getObject(activity, "otherlisttv", List.class)));
    }

    /**
     * Joins the titles of a stored list into a string like "[C, B]"; the cast fails unless the
     * stored elements come back as LiveChinaBean objects.
     */
    private static String titles(List<?> list) {
        List<String> titles = new ArrayList<>();
        for (Object bean : list) titles.add(((LiveChinaBean) bean).getTitle());
        return titles.toString();
    }
}
