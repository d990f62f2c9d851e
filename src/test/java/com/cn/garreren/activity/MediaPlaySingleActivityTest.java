/*
 * Robolectric tests for MediaPlaySingleActivity, the single-video player, covering saved play
 * positions, related-list taps, the xiyou info page and sharing, and the ad timeout. Most tests
 * follow one path: album fetches a video list over HTTP through HttpApi and JsonTools, intent
 * packs one row of that list together with the whole list, and open builds and sets up the
 * activity from it. Each test then drives taps or lifecycle steps and checks the Intent the screen
 * starts next, its views, or the play records returned by history. The tests share the language
 * singleton, a JVM-wide system property and the main looper's clock, which idleFor moves forward.
 * Conditions that depend on playback or fetched data are polled with Await.until instead of being
 * asserted at once.
 */
package com.cn.garreren.activity;

import static com.cn.garreren.activity.MediaPlayActivityTest.login;
import static com.cn.garreren.activity.MediaPlayActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.App;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.CommomUtils;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaySingleActivityTest {

    /**
     * The language singleton and system properties outlive a single test, so both are set again
     * before every test.
     */
    @Before
    public void arabicScriptAndOneMinuteStreams() {
        // The expected texts in these tests, such as the info-row label, are in the script of the
        // "alb" language.
        MyLanguage.getInstance().setLgage("alb");
        // 60000 is matched to the Duration.ofMinutes(1) idle in adTimeoutPlaysTheVideoOnce, which
        // must run the video to completion.
        System.setProperty("stub.video.duration", "60000");
    }

    @After
    public void clear() {
        // System properties are shared by the whole JVM, so the value is removed to keep it from
        // reaching other test classes.
        System.clearProperty("stub.video.duration");
    }

    /** Playing adds the video to the user's history; leaving saves where it stopped; a tap on it in a related list reopens the screen there. */
    @Test
    public void relatedVideoReopensAtItsSavedPosition() {
        // History records are keyed by this user id, so the history calls below pass the same
        // "1303".
        login("1303");
        PointVideoItem related = album("VA002");
        // Plays the first row of album VA002, with that album as the related list and channelType
        // "99".
        ActivityController<MediaPlaySingleActivity> first = open(related.getVideoList().get(0), related, "99");
        Await.until(() -> video(first.get()).isPlaying());
        // Moves the main looper's clock 30 seconds forward during playback, which yields the saved
        // position "30" checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Leaving through pause, stop and destroy is what saves the record, and the record is
        // polled for because it may appear only after destroy returns.
        first.pause().stop().destroy();
        Await.until(() -> history("1303").contains("\"position\":\"30\""));
        // The record's page URL names VA002_1, the first video played above.
        assertTrue(history("1303").contains("\"pageurl\":\"http://tv.ixtato.cn/older/video/VA002_1.html\""));

        PointVideoItem again = album("VA002"); // the screen empties the list it was handed
        // This time the screen plays the second row, so the first video, which now has a record,
        // can be tapped in the related list.
        MediaPlaySingleActivity other = open(again.getVideoList().get(1), again, "99").get();
        Await.until(() -> video(other).isPlaying());
        ((ListView) other.findViewById(R.id.listview_bottom1)).performItemClick(null, 0, 0);
        // The tap starts the next screen later, so the test waits for it before it consumes the
        // Intent.
        Await.until(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(MediaPlaySingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pidVA002_1", ((VideoInfo) next.getSerializableExtra(VideoInfo.class.getName())).getVid());
        // The position handed on is the "30" stored in the history record, so the screen reopens
        // where playback stopped.
        assertEquals("30", next.getStringExtra("position"));
        // The screen finishes itself after it starts the next one, so only one player stays open.
        assertTrue(other.isFinishing());
    }

    /** An album in the related list opens the series screen on its first episode. */
    @Test
    public void relatedAlbumOpensTheSeriesScreen() {
        // Album VA001 supplies the related list, and an album row is then appended to the end of
        // that list.
        PointVideoItem related = album("VA001");
        PointVideoList albumRow = new PointVideoList();
        albumRow.setVideoID("VIDA0001");
        albumRow.setVideoTitle("دەرەكتى فيلم");
        // The share URL uses the album path, unlike the video rows, which use video pages.
        albumRow.setShareUrl("http://tv.ixtato.cn/older/album/VIDA0001.html");
        related.getVideoList().add(albumRow);
        // Plays the first row. The click below at position 3 targets the appended album row.
        MediaPlaySingleActivity single = open(related.getVideoList().get(0), related, "99").get();
        ((ListView) single.findViewById(R.id.listview_bottom1)).performItemClick(null, 3, 3);
        // The tap starts MediaPlayActivity, the series screen, instead of another single-video
        // player.
        Await.until(() -> shadowOf(single).peekNextStartedActivity() != null);
        Intent series = shadowOf(single).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), series.getComponent().getClassName());
        // The series opens on episode 1 of the tapped album, not on a video from the related list.
        assertEquals("pidVIDA0001_1", ((VideoInfo) series.getSerializableExtra(VideoInfo.class.getName())).getVid());
        // The list handed on has two entries, so it is not the related list with its appended row.
        assertEquals(2, ((PointVideoItem) series.getSerializableExtra("videoItem")).getVideoList().size());
        assertEquals("0", series.getStringExtra("tab"));
        // Tab "0" and position "0" start the series at its first tab from the beginning.
        assertEquals("0", series.getStringExtra("position"));
        assertTrue(single.isFinishing());
    }

    /** A xiyou clip has only its info page, with its rows, and shares its page link. */
    @Test
    public void xiyouClipShowsItsDetailsAndSharesItsPage() {
        // Takes the first clip of category 176, sorted by newest, from page 1 of the partner list.
        XiYouPlayModel clip = JsonTools.xiyouResult(HttpApi.sendDataByHttpClientGet(
                "http://api.xiyou.ixtato.cn/partner/getpartnervideo?categoryid=176&sortby=new&pagenum=1&pagesize=10")).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlaySingleActivity.class);
        // CommomUtils fills the Intent with the clip's VideoInfo and xiyou extras.
        CommomUtils.setXiyouVideoInfo(intent, clip);
        // A clip has no related album, so an empty PointVideoItem fills the videoItem extra.
        intent.putExtra("videoItem", new PointVideoItem());
        // The "shareadd" preference is set to the clip's playid, and the share text checked at the
        // end carries the same playid.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("shareadd", clip.getPlayid()).commit();
        MediaPlaySingleActivity single = Robolectric.buildActivity(MediaPlaySingleActivity.class, intent.putExtra("channelType", "99")).setup().get();
        ViewPager pager = (ViewPager) single.findViewById(R.id.viewpager);
        // A single pager page: the clip gets its info page and no related-list page.
        assertEquals(1, pager.getAdapter().getCount());
        // This click shows the message_pro info list.
        single.findViewById(R.id.right_relative_text).performClick();
        ListView info = (ListView) single.findViewById(R.id.message_pro);
        // Six info rows. Row 1 joins a fixed label with the clip's username.
        assertEquals(6, info.getAdapter().getCount());
        assertEquals("جۇكتەۋشى: " + clip.getUsername(), ((android.widget.TextView) info.getAdapter().getView(1, null, info)).getText().toString());

        // Sharing is tried only after playback has begun.
        Await.until(() -> video(single).isPlaying());
        single.findViewById(R.id.media_play_share).performClick();
        // The dialog title is the clip title followed directly, with no separator, by a page URL
        // built from the playid.
        assertEquals(clip.getTitle() + "http://uy.video-portal.example/xiyou/video/index.shtml?url=v-" + clip.getPlayid() + ".html",
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /** When no ad has started within 7 s the ads are dropped and the video plays, once. */
    @Test
    public void adTimeoutPlaysTheVideoOnce() {
        // Without a loaded ad list there would be no ad to time out, so the test waits for App's
        // list to fill.
        Await.until(() -> !App.getAdBeanList().isEmpty());
        PointVideoItem related = album("VA001");
        // Only create runs here, so the ad wait begins before the rest of the lifecycle.
        ActivityController<MediaPlaySingleActivity> controller = Robolectric.buildActivity(MediaPlaySingleActivity.class,
                intent(related.getVideoList().get(0), related, "02")).create();
        // 8 seconds pass before start, past the 7 s ad wait, so the ads are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        MediaPlaySingleActivity single = controller.start().postCreate(null).resume().visible().get();
        Await.until(() -> video(single).isPlaying());
        // The ad countdown view is hidden because no ad was shown.
        assertEquals(View.GONE, single.findViewById(R.id.media_play_ad_time_view).getVisibility());
        // One minute of clock time runs the video to its end, as set by the property in the
        // @Before method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> single.findViewById(R.id.media_play_dialog_media_complete).getVisibility() == View.VISIBLE);
        // Two more seconds pass and playback has still not resumed, which shows the video is
        // played once and not restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(video(single).isPlaying());
    }

    /** The user's play records on the server stand-in, which runs outside the test's sandbox. */
    static String history(String userId) {
        // Calls the server's "records" route on OldPlayerRoutes by name, with one String
        // parameter. Callers search the returned string with contains.
        return ServerState.call("OldPlayerRoutes", "records", new Class<?>[] {String.class}, userId);
    }

    /** An album's video list, as the point pages fetch it. */
    static PointVideoItem album(String album) {
        // Query for page 1 with up to 100 entries in ascending order, which the tests rely on when
        // they index rows 0 and 1.
        ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
        pair.add(new BasicNameValuePair("page", "1"));
        pair.add(new BasicNameValuePair("videoAlbum_id", album));
        pair.add(new BasicNameValuePair("pageSize", "100"));
        pair.add(new BasicNameValuePair("LanguageType", "3"));
        pair.add(new BasicNameValuePair("sort", "asc"));
        // JsonTools.bigImgResult turns the response into a PointVideoItem whose getVideoList holds
        // the rows.
        return JsonTools.bigImgResult(HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair));
    }

    /**
     * Builds the Intent that the player screens read: the VideoInfo goes under its class name, the
     * key the tests read back, and the share extras come from the row.
     */
    private static Intent intent(PointVideoList video, PointVideoItem related, String channelType) {
        VideoInfo info = new VideoInfo();
        info.setPort(true);
        info.setFlag(100);
        info.setRate(201);
        info.setTitle(video.getVideoTitle());
        // The vid is the row's play id, such as "pidVA002_1", the form the tests assert on.
        info.setVid(video.getVideoPlayID());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlaySingleActivity.class);
        intent.putExtra(VideoInfo.class.getName(), info);
        intent.putExtra("videoItem", related);
        intent.putExtra("shareTitle", video.getVideoTitle());
        intent.putExtra("shareImgUrl", video.getVideoImage());
        intent.putExtra("shareUrl", video.getShareUrl());
        intent.putExtra("channelType", channelType);
        return intent;
    }

    /**
     * setup runs create, start, postCreate, resume and visible in order.
     */
    private static ActivityController<MediaPlaySingleActivity> open(PointVideoList video, PointVideoItem related, String channelType) {
        return Robolectric.buildActivity(MediaPlaySingleActivity.class, intent(video, related, channelType)).setup();
    }
}
