/*
 * Robolectric tests of the episode player screen, opened with intents built the way a point page
 * builds them. intent() fetches an album's video list over HTTP, parses it and packs the first
 * episode's VideoInfo with the list, share fields, channel type, tab and start position. Each test
 * waits for playback with Await.until and advances the main looper with idleFor, so one-minute
 * streams and timers run in test time. The helpers read views, fake swipes, tap rows, check the
 * playing mark by its background resource, follow the ad link and query a UPnP renderer's state.
 * The @Before and @After hooks set and clear the system properties the tests use.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.App;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.dlna.ControllerActivity;
import com.cn.garreren.dlna.DLNAContainer;
import com.cn.garreren.dlna.DLNAService;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.parser.JsonTools;
import com.media.VideoView;

import org.apache.http.message.BasicNameValuePair;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {
    /** A channel type no ad is for, so the episode plays at once. */
    private static final String NO_ADS = "99";

    @Before
    public void arabicScriptAndOneMinuteStreams() {
        MyLanguage.getInstance().setLgage("alb");
        System.setProperty("stub.video.duration", "60000");
    }

    /**
     * Clearing both properties after every test keeps the renderer name set by the cast test out
     * of later tests, even when that test fails.
     */
    @After
    public void clear() {
        System.clearProperty("stub.video.duration");
        System.clearProperty("stub.upnp.renderers");
    }

    /** All ads play in turn (no channel type) under the countdown, each linking to its page, then the episode from "position". */
    @Test
    public void adsPlayBeforeTheEpisodeWhichStartsAtItsPosition() {
        // Await.until polls until the app's ad list is non-empty, so the screen opens with ads in
        // place.
        Await.until(() -> !App.getAdBeanList().isEmpty());
        // Position "45" is in seconds; the final check expects 45000 ms within 1000 ms once both
        // ads have run.
        MediaPlayActivity play = open("VA001", null, "0", "45").get();
        // The countdown text fills in after playback starts, so both conditions are awaited before
        // the text is read.
        Await.until(() -> video(play).isPlaying() && text(play, R.id.media_play_ad_time_text).length() > 0);
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_play_ad_time_view).getVisibility());
        assertEquals("广告剩余24秒", text(play, R.id.media_play_ad_time_text));
        assertEquals("http://www.tv-portal.example/ad/1.html", adPage(play));

        // One minute of looper time runs the first 60000 ms ad to its end. The second ad then
        // starts, and its link differs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> video(play).isPlaying());
        assertEquals("http://www.tv-portal.example/ad/2.html", adPage(play));

        // The second ad's minute ends here and the episode starts. The extra second afterwards
        // gives the countdown view time to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> video(play).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, play.findViewById(R.id.media_play_ad_time_view).getVisibility());
        // The 1000 ms delta allows for the one second idled after the start at 45 s.
        assertEquals(45000, video(play).getCurrentPosition(), 1000);
        assertEquals(60000, video(play).getDuration());
    }

    /** When no ad has started within 7 s the episode plays without them, and the app keeps its ads for the next screen. */
    @Test
    public void adTimeoutKeepsTheAppsAds() {
        Await.until(() -> !App.getAdBeanList().isEmpty());
        // Only create() runs before the 8 s idle, so the 7 s ad timeout fires before start and
        // resume could begin an ad.
        ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class,
                intent("VA001", null, "0", "0")).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        MediaPlayActivity play = controller.start().postCreate(null).resume().visible().get();
        Await.until(() -> video(play).isPlaying());
        assertEquals(View.GONE, play.findViewById(R.id.media_play_ad_time_view).getVisibility());
        // The app's list still holds its two ads after the timeout, so the next screen can use
        // them.
        assertEquals(2, App.getAdBeanList().size());
    }

    /** A tap on an episode saves where the last one stopped and plays the new one from its own saved position. */
    @Test
    public void episodeTapSavesThePositionAndResumesTheNext() {
        // Logging in as 1302 gives the watch history a user id to store positions under, and
        // history("1302") reads them back.
        login("1302");
        MediaPlayActivity play = open("VA002", NO_ADS, "0", "0").get();
        ListView list = (ListView) play.findViewById(R.id.listview_bottom1);
        Await.until(() -> video(play).isPlaying());
        // Twenty seconds of play is the position expected to be saved when this episode is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        // tap() passes a null view to performItemClick, so the list's listener gets only the
        // position and id.
        tap(list, 2);
        Await.until(() -> video(play).isPlaying());
        assertTrue(marked(list, 2));
        // Episode 2 has no saved position yet, so it starts at 0 ms.
        assertEquals(0, video(play).getCurrentPosition(), 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // the position saved on leaving goes in a thread of its own: the tap back waits until it is there
        Await.until(() -> MediaPlaySingleActivityTest.history("1302").contains("\"position\":\"20\""));
        // Returning to episode 0 should resume at the saved 20 s. The 1500 ms delta covers the
        // second idled below plus start-up.
        tap(list, 0);
        Await.until(() -> video(play).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(marked(list, 0));
        assertEquals(20000, video(play).getCurrentPosition(), 1500);

        // Episode 2 was left after 30 s of play, so tapping it again waits for that entry and then
        // expects a resume at 30000 ms.
        Await.until(() -> MediaPlaySingleActivityTest.history("1302").contains("\"position\":\"30\""));
        tap(list, 2);
        Await.until(() -> video(play).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30000, video(play).getCurrentPosition(), 1500);
    }

    /** The number grid (tab "1") moves on to the next episode when one ends, and the last shows the end notice. */
    @Test
    public void gridMovesOnWhenAnEpisodeEnds() {
        // Tab "1" opens the number grid instead of the list. Cell 2 reads "3" because the cells
        // are numbered from 1.
        MediaPlayActivity play = open("VA002", NO_ADS, "1", "0").get();
        android.widget.GridView grid = (android.widget.GridView) play.findViewById(R.id.listview_bottom);
        assertEquals("3", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.test_demo)).getText().toString());
        Await.until(() -> video(play).isPlaying());
        // Each minute idled ends the current one-minute episode. The loop checks that episodes 1
        // and 2 in turn become the marked cell.
        for (int episode = 1; episode < 3; episode++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Await.until(() -> video(play).isPlaying());
            assertTrue(marked(grid, episode));
        }
        // A third minute ends the last of the three episodes. Nothing follows, so playback stops
        // and the completion view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(video(play).isPlaying());
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_play_dialog_media_complete).getVisibility());
    }

    /** The info tab shows the album's label : value rows. */
    @Test
    public void infoTabShowsTheAlbumDetails() {
        MediaPlayActivity play = open("VA001", NO_ADS, "0", "0").get();
        // Clicking the right tab text moves the view pager to item 1, which holds the info list.
        play.findViewById(R.id.right_relative_text).performClick();
        assertEquals(1, ((ViewPager) play.findViewById(R.id.viewpager)).getCurrentItem());
        ListView info = (ListView) play.findViewById(R.id.message_pro);
        View row = info.getAdapter().getView(0, null, info);
        // Each row joins a label and a value with " : "; the title value begins with the episode
        // title that intent() sets.
        assertEquals("اتاۋى : كينو 1 - 1", text(row, R.id.msg_text1));
        assertEquals("رەجيسسەر : ءا. ساتىبالدى", text(row, R.id.msg_text3));
        assertEquals("بولىم سانى : 3", text(row, R.id.msg_text2));
    }

    /** A sideways swipe previews the new time and seeks on the fling; an upward one raises the volume. */
    @Test
    public void swipesSeekAndChangeTheVolume() {
        MediaPlayActivity play = open("VA001", NO_ADS, "0", "0").get();
        Await.until(() -> video(play).isPlaying());
        // After 10 s of play, a 300 px drag to the right is expected to preview and seek to
        // 00:00:40, which is 30 s past the point reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        swipe(play, 300, 0);
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_play_scroll).getVisibility());
        assertEquals("00:00:40", text(play, R.id.media_play_scroll_current));
        assertEquals(40000, video(play).getCurrentPosition(), 500);
        // The preview overlay hides after a delay; one second of looper time is enough for it to
        // go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, play.findViewById(R.id.media_play_scroll).getVisibility());

        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 5 first, so the rise after the upward swipe (negative dy) can be
        // measured.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        swipe(play, 0, -150);
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_play_sound).getVisibility());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
    }

    /** Collect follows the server: added, shown as collected when the screen opens again, removed; logged out it asks for login. */
    @Test
    public void collectFollowsTheServer() throws Exception {
        login("1305");
        MediaPlayActivity play = open("VA001", NO_ADS, "0", "0").get();
        // isCollectVideo is read by reflection as a String. It is null until the server's answer
        // arrives, then "true" or "false".
        Await.until(() -> video(play).isPlaying() && getField(play, "isCollectVideo") != null);
        View collect = play.findViewById(R.id.media_play_collect);
        collect.performClick();
        Await.until(() -> "true".equals(getField(play, "isCollectVideo")));
        assertEquals("جيناقتالدى", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.media_collect_check, shadowOf(collect.getBackground()).getCreatedFromResId());

        // A second screen for the same album reads the collected state back from the server and
        // shows the checked drawable before any click.
        MediaPlayActivity again = open("VA001", NO_ADS, "0", "0").get();
        Await.until(() -> video(again).isPlaying() && getField(again, "isCollectVideo") != null);
        View collectAgain = again.findViewById(R.id.media_play_collect);
        assertEquals(R.drawable.media_collect_check, shadowOf(collectAgain.getBackground()).getCreatedFromResId());
        collectAgain.performClick();
        Await.until(() -> "false".equals(getField(again, "isCollectVideo")));
        assertEquals("جيناقتان الىندى", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.media_collect_normal, shadowOf(collectAgain.getBackground()).getCreatedFromResId());

        // Clearing user_info logs the user out, so the collect click should toast, then start
        // AccountActivity with frommediaplay set.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
        MediaPlayActivity guest = open("VA001", NO_ADS, "0", "0").get();
        Await.until(() -> video(guest).isPlaying());
        guest.findViewById(R.id.media_play_collect).performClick();
        assertEquals("الدىمەن كىرىڭىز", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("frommediaplay", false));
    }

    /** Share offers the platforms with the episode's title and its share link, over the share cover. */
    @Test
    public void shareCarriesTheEpisodeLink() {
        MediaPlayActivity play = open("VA001", NO_ADS, "0", "0").get();
        Await.until(() -> video(play).isPlaying());
        play.findViewById(R.id.media_play_share).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_player_on_share_background).getVisibility());
        Dialog platforms = ShadowDialog.getLatestDialog();
        // The platform dialog's title is the share title followed straight by the share link, with
        // no separator between them.
        assertEquals("كينو 1 - 1http://tv.ixtato.cn/older/video/VA001_1.html", shadowOf(platforms).getTitle().toString());
    }

    /** In landscape the cast button lists the renderers found; a pick hands the episode's stream to it. */
    @Test
    public void castPlaysTheEpisodeOnThePickedRenderer() {
        // The renderer name is set before the DLNA service starts, and the test waits until the
        // container lists a device.
        System.setProperty("stub.upnp.renderers", "Living room TV");
        Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
        Await.until(() -> !DLNAContainer.getInstance().getDevices().isEmpty());
        ActivityController<MediaPlayActivity> controller = open("VA001", NO_ADS, "0", "0");
        MediaPlayActivity play = controller.get();
        Await.until(() -> video(play).isPlaying());
        // After landscape() the bottom layout is hidden, and the cast button is clicked in that
        // state.
        landscape(controller);
        assertEquals(View.GONE, play.findViewById(R.id.media_play_botom_layout).getVisibility());

        play.findViewById(R.id.player_button_dlan).performClick();
        ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlan_dialog_list);
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Living room TV", ((TextView) row).getText().toString());
        // Picking the row starts ControllerActivity asynchronously, so the test polls for it. The
        // episode's HLS URL travels in the VODSEREXTR extra.
        row.performClick();
        Await.until(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent remote = shadowOf(play).getNextStartedActivity();
        assertEquals(ControllerActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("http://vod.ixtato.cn/hls/pidVA001_1/main.m3u8", remote.getStringExtra(Constant.VODSEREXTR));

        // Building ControllerActivity sends the stream to the selected device, whose transport
        // state is polled until it reads PLAYING.
        Robolectric.buildActivity(ControllerActivity.class, remote).setup();
        Device tv = DLNAContainer.getInstance().getSelectedDevice();
        Await.until(() -> "PLAYING".equals(state(tv, "CurrentTransportState")));
        assertEquals("http://vod.ixtato.cn/hls/pidVA001_1/main.m3u8", state(tv, "CurrentURI"));
    }

    /** Back in landscape returns to portrait; the screen going off pauses and on again resumes. */
    @Test
    public void backLeavesLandscapeAndScreenOffPauses() {
        ActivityController<MediaPlayActivity> controller = open("VA001", NO_ADS, "0", "0");
        MediaPlayActivity play = controller.get();
        Await.until(() -> video(play).isPlaying());
        landscape(controller);
        // In landscape, back only requests portrait orientation and leaves the screen open.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertFalse(play.isFinishing());

        // Idling the looper after each broadcast delivers it to the activity's receiver before the
        // check runs.
        play.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video(play).isPlaying());
        play.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video(play).isPlaying());
    }

    /** Without a video the screen says so and closes on OK, and its lifecycle goes on without a player. */
    @Test
    public void missingVideoShowsThePlayErrorDialog() {
        // The intent has only a channel type, with no VideoInfo or video list, so the screen has
        // nothing to play.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class);
        intent.putExtra("channelType", NO_ADS);
        ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("播放错误!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // Pause, stop and destroy must still run without error when no player was ever made.
        controller.pause().stop().destroy();
    }

    static VideoView video(Activity activity) {
        return (VideoView) activity.findViewById(R.id.media_play_video_view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Writes the two user_info entries that mark a user as logged in; user_seq_id is set to the
     * given id.
     */
    static void login(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("nicknm", "nick").putString("user_seq_id", userId).commit();
    }

    /**
     * Both the resource qualifier and the configuration's orientation change, and
     * configurationChange delivers the new configuration to the running activity.
     */
    static void landscape(ActivityController<?> controller) {
        RuntimeEnvironment.setQualifiers("+land");
        Configuration config = controller.get().getResources().getConfiguration();
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
    }

    /** Drags the finger across the player by dx, dy and lets go. */
    static void swipe(Activity activity, int dx, int dy) {
        // All four events share one down time. A down at (50,150) is followed by moves to half and
        // to full distance 20 ms apart, and an up 10 ms later, so the gesture has both a direction
        // and a speed.
        long t = SystemClock.uptimeMillis();
        float x = 50;
        float y = 150;
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Whether the row or cell is the one marked as playing. */
    private static boolean marked(android.widget.AbsListView list, int position) {
        // A fresh view from the adapter shows the adapter's current state. Grid cells carry the
        // background on test_demo_layout, while list rows carry it on the row itself.
        View item = list.getAdapter().getView(position, null, list);
        View layout = item.findViewById(R.id.test_demo_layout) != null ? item.findViewById(R.id.test_demo_layout) : item;
        return shadowOf(layout.getBackground()).getCreatedFromResId() == R.drawable.grid_back_check;
    }

    private static String adPage(Activity activity) {
        activity.findViewById(R.id.media_play_check_ads).performClick();
        // The ad link click starts an activity whose data is the ad page. getNextStartedActivity
        // also removes that intent, so each call sees only the latest click.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static String state(Device device, String argument) {
        // CurrentURI comes from GetMediaInfo and any other argument from GetTransportInfo.
        // postControlAction must run before the argument is read.
        Action query = device.getAction(argument.equals("CurrentURI") ? "GetMediaInfo" : "GetTransportInfo");
        query.postControlAction();
        return query.getArgumentValue(argument);
    }

    static ActivityController<MediaPlayActivity> open(String album, String channelType, String tab, String position) {
        return Robolectric.buildActivity(MediaPlayActivity.class, intent(album, channelType, tab, position)).setup();
    }

    /** The intent a point page opens an album's series with: its video list, the first episode. */
    private static Intent intent(String album, String channelType, String tab, String position) {
        // The list is fetched from the video list URL with page 1, page size 100, language type 3
        // and ascending sort. The first video gives the VideoInfo title and play id and the share
        // extras, and tab and position travel as strings.
        ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
        pair.add(new BasicNameValuePair("page", "1"));
        pair.add(new BasicNameValuePair("videoAlbum_id", album));
        pair.add(new BasicNameValuePair("pageSize", "100"));
        pair.add(new BasicNameValuePair("LanguageType", "3"));
        pair.add(new BasicNameValuePair("sort", "asc"));
        PointVideoItem item = JsonTools.bigImgResult(HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair));
        item.setEpisodeid(album);
        item.setEpisodeTitle("كينو");
        VideoInfo info = new VideoInfo();
        info.setPort(true);
        info.setFlag(100);
        info.setRate(201);
        info.setTitle(item.getVideoList().get(0).getVideoTitle());
        info.setVid(item.getVideoList().get(0).getVideoPlayID());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class);
        intent.putExtra(VideoInfo.class.getName(), info);
        intent.putExtra("videoItem", item);
        intent.putExtra("shareTitle", item.getVideoList().get(0).getVideoTitle());
        intent.putExtra("shareUrl", item.getVideoList().get(0).getShareUrl());
        intent.putExtra("shareImgUrl", item.getVideoList().get(0).getVideoImage());
        intent.putExtra("channelType", channelType);
        intent.putExtra("tab", tab);
        intent.putExtra("position", position);
        return intent;
    }
}
