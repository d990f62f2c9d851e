/*
 * Robolectric tests of the player screens, each built from an intent carrying a VideoInfo under
 * its class name. The live test passes flag 101 and a programme list whose second entry spans the
 * current minute. The video tests use vod(), a two-item VideoSet with flag 100. Two tests store a
 * share address in the config prefs before the screen is built. The helpers find a ViewPager page
 * by fragment type and read a TextView's text.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.model.ProgramItem;
import com.cn.garreren.model.VideoItem;
import com.cn.garreren.model.VideoSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;

@RunWith(RobolectricTestRunner.class)
public class OldestPlayerTest {

    /**
     * Runs before each test, so every screen is built with the weiyu strings the assertions
     * compare against.
     */
    @Before
    public void arabicScript() {
        LanguageConfig.getInstance().setLanguage("weiyu");
    }

    /** A live channel plays over its programmes, the one on now marked; share sends the channel's page. */
    @Test
    public void liveChannelPlaysOverItsProgrammes() {
        // Stored before the screen is built. The share dialog's title below joins the channel
        // title and this address.
        shareAddress("http://www.share.example/live/cctv1.shtml");
        VideoInfo info = new VideoInfo();
        info.setFlag(101);
        info.setTitle("CCTV-1");
        info.setDetailUrl(Constant.lIVEURLPRE + "cctv1");
        info.setChannelId("cctv1");
        ArrayList<ProgramItem> programmes = new ArrayList<ProgramItem>();
        // Minutes since midnight. For example, 14:35 gives 14 * 60 + 35 = 875.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        // Row 0, expected below in the plain colour 0xFF333333.
        programmes.add(new ProgramItem("00:00-00:00 early"));
        // Spans now to now + 2. For example, 875 gives "14:35-14:37 news", so this row covers the
        // current minute and is the one marked.
        programmes.add(new ProgramItem(String.format("%02d:%02d-%02d:%02d news", now / 60, now % 60, (now + 2) / 60, (now + 2) % 60)));
        Intent intent = intent(MediaPlayActivity.class, info).putExtra("prolist", programmes);
        MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_top_view).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals(play.getString(R.string.pro_weiyu), text(play.findViewById(R.id.live_textview_pro)));
        ListView list = (ListView) play.findViewById(R.id.live_listview_pro);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1, the current programme, is in the highlight colour; row 0 is in the plain one.
        assertEquals(0xFFFF8F00, ((TextView) list.getAdapter().getView(1, null, list)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());

        // Playback starts asynchronously, so the progress bar is checked only after playback
        // begins.
        Await.until(() -> play.playFragment.getVideoView().isPlaying());
        assertEquals(View.GONE, play.findViewById(R.id.pb_progressBar).getVisibility());
        // The share button lives in the media controller's view, not in the activity layout.
        play.playFragment.getMediaController().getControllerView().findViewById(R.id.ibtn_share).performClick();
        assertEquals("CCTV-1 http://www.share.example/live/cctv1.shtml",
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /** A video of a set plays; the series page plays another of the set, the info tab shows the set's brief. */
    @Test
    public void videoPlaysWithItsSeriesAndInfo() {
        // The same address the wait below expects to find in play.shareUrl.
        shareAddress("http://tv.ixtato.cn/older/video/VA001_1.html");
        MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class, vod(MediaPlayActivity.class)).setup().get();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals(play.getString(R.string.series_weiyu), text(play.findViewById(R.id.left_relative_text)));
        assertEquals(play.getString(R.string.introduce_weiyu), text(play.findViewById(R.id.right_relative_text)));
        // Waits both for playback and for the screen to pick up the stored share address.
        Await.until(() -> play.playFragment.getVideoView().isPlaying()
                && "http://tv.ixtato.cn/older/video/VA001_1.html".equals(play.shareUrl));

        GridView series = (GridView) page(play, PlayListPage.class);
        assertEquals(2, series.getAdapter().getCount());
        // Item 1 is the set's second video, pidVA001_2.
        series.performItemClick(series.getChildAt(1), 1, 1);
        // mVideoInfo is read by reflection. The wait ends when the fragment holds the new video
        // and is playing it.
        Await.until(() -> "pidVA001_2".equals(((VideoInfo) getField(play.playFragment, "mVideoInfo")).getVid())
                && play.playFragment.getVideoView().isPlaying());

        play.findViewById(R.id.right_relative).performClick();
        // Runs the page change posted by the tab click before the pager is checked.
        shadowOf(play.getMainLooper()).idle();
        assertEquals(1, play.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, play.rightImage.getVisibility());
        assertEquals(View.INVISIBLE, play.leftImage.getVisibility());
        // The info page's first child shows the set's brief, which vod() sets on every item.
        assertTrue(text(((ViewGroup) page(play, InfoPage.class)).getChildAt(0)).endsWith("كينو 1"));
    }

    /** The other player screen plays a video of a set the same way, its series on the first page. */
    @Test
    public void variantPlaysTheVideoWithItsSeries() {
        MediaPlay1Activity play = Robolectric.buildActivity(MediaPlay1Activity.class, vod(MediaPlay1Activity.class)).setup().get();
        MediaPlayFragment player = (MediaPlayFragment) play.getSupportFragmentManager().findFragmentById(R.id.ll_play_area);
        Await.until(() -> player.getVideoView().isPlaying());
        assertEquals(play.getString(R.string.series_weiyu), text(play.leftText));
        // Two series entries, one for each video in vod()'s set.
        assertEquals(2, ((GridView) page(play, ChannelPageView.class)).getAdapter().getCount());
    }

    /** The empty player screen shows its black layout. */
    @Test
    public void emptyPlayerShowsItsLayout() {
        UPlayerActivity screen = Robolectric.setupActivity(UPlayerActivity.class);
        // Only the screen's own layout is added to the content view.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    /** The intent a set's video opens the player with (as the oldest album and home screens give it). */
    private static Intent vod(Class<?> screen) {
        // Two items, pidVA001_1 and pidVA001_2. The info points at the first, so the series page
        // has 2 entries and item 1 is the other one.
        VideoSet set = new VideoSet();
        for (int i = 1; i <= 2; i++) {
            VideoItem item = new VideoItem();
            item.setVideoPlayID("pidVA001_" + i);
            item.setVideoTitle("كينو 1 - " + i);
            item.setBrief("كينو 1");
            set.getItems().add(item);
        }
        VideoInfo info = new VideoInfo();
        info.setFlag(100);
        info.setTitle("كينو 1 - 1");
        info.setVid("pidVA001_1");
        return intent(screen, info).putExtra("videoItem", set).putExtra("shareImgUrl", "http://img.example/older/VA001.png");
    }

    /**
     * Puts the VideoInfo under its class name, the key by which the screens and these tests read
     * it.
     */
    private static Intent intent(Class<?> screen, VideoInfo info) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(VideoInfo.class.getName(), info);
    }

    private static void shareAddress(String address) {
        // Written to the same config prefs that the screens read shareadd from.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("shareadd", address).commit();
    }

    /**
     * Scans the fragment manager for the first fragment of the given type and returns its view.
     * Fails the test if none is attached.
     */
    private static View page(BaseActivity play, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : play.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
