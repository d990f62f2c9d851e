/*
 * Robolectric test of UILiveActivity hosted as a tab. startTab sets the language, builds Frame
 * with tab_layout, and attaches it as the tab's parent before start, the way UIMainTableActivity
 * hosts its tabs. The test waits until the cctv list has laid out rows with programme text, taps
 * row 1, and checks the MediaPlayLiveActivity Intent and the stored share page. It then switches
 * to the local list.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.model.LiveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class UILiveActivityTest {

    /** UIMainTableActivity's frame, whose title bar the tab sets up. */
    public static class Frame extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // tab_layout gives the frame the title bar views that the tab sets up.
            setContentView(R.layout.tab_layout);
        }
    }

    /** The live tab inside the frame, as UIMainTableActivity hosts it. */
    static <T extends Activity> T startTab(Class<T> tab) {
        MyLanguage.getInstance().setLgage("alb");
        Activity frame = Robolectric.buildActivity(Frame.class).setup().get();
        // Only create runs at first, so the parent is attached before start and every later step
        // sees the frame.
        ActivityController<T> controller = Robolectric.buildActivity(tab).create();
        shadowOf(controller.get()).setParent(frame);
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * The cctv list shows each channel with the programme on now; a tap plays the channel; the
     * local button shows the local list.
     */
    @Test
    public void listsChannelsWithTheirProgrammeAndPlaysOne() {
        UILiveActivity activity = startTab(UILiveActivity.class);
        final ListView cctv = (ListView) activity.findViewById(R.id.live_cctv_list);
        // Waits for laid-out rows, not only an adapter, because row 1's programme text
        // (text_list_item) is filled in after the row appears.
        Await.until(() -> cctv.getAdapter() != null && cctv.getChildCount() > 3
                && !text(cctv.getChildAt(1), R.id.text_list_item).isEmpty());
        // The text_list_pro field of row 1 shows the channel name "CCTV-1".
        assertEquals("CCTV-1", text(cctv.getChildAt(1), R.id.text_list_pro));

        // Row 1 is the first channel after the header, and the screen starts the player for a
        // result.
        cctv.performItemClick(cctv.getChildAt(1), 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaPlayLiveActivity.class.getName(), play.getComponent().getClassName());
        VideoInfo info = (VideoInfo) play.getSerializableExtra(VideoInfo.class.getName());
        assertEquals("CCTV-1", info.getTitle());
        assertEquals("cctv1", info.getChannelId());
        assertEquals("cctv1", play.getStringExtra("liveChannel"));
        // Playing a channel stores its share page under "shareadd" in BaseActivity.sp.
        assertEquals("http://www.share.example/live/cctv1.shtml", BaseActivity.sp.getString("shareadd", null));

        // The local button hides the cctv layout and fills live_difang_list. Item 1 of that list
        // is XJTV-3.
        activity.findViewById(R.id.live_difang_right_view).performClick();
        final ListView difang = (ListView) activity.findViewById(R.id.live_difang_list);
        Await.until(() -> difang.getAdapter() != null && difang.getAdapter().getCount() > 2);
        assertEquals(View.GONE, activity.findViewById(R.id.live_layout_cctv).getVisibility());
        assertEquals("XJTV-3", ((LiveBean) difang.getAdapter().getItem(1)).getTitle());
    }

    private static String text(View row, int id) {
        // Reads the text of one TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
