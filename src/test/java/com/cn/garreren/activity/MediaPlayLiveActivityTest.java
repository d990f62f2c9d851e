/*
 * Robolectric tests of the live channel screen. open() builds a channel's VideoInfo and intent,
 * writes the share address preference, runs the activity to resume and records its controller in
 * OPENED so @After can pause it. The tests reuse MediaPlayActivityTest's video, swipe, login and
 * landscape helpers and read mpFrag's fields by reflection to see what the player holds. They
 * cover the pre-roll ad and the day's programmes, the week bar, collect, volume and cast, the P2P
 * path and the missing-channel dialog.
 */
package com.cn.garreren.activity;

import static com.cn.garreren.activity.MediaPlayActivityTest.landscape;
import static com.cn.garreren.activity.MediaPlayActivityTest.swipe;
import static com.cn.garreren.activity.MediaPlayActivityTest.login;
import static com.cn.garreren.activity.MediaPlayActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.App;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.dlna.ControllerActivity;
import com.cn.garreren.dlna.DLNAContainer;
import com.cn.garreren.dlna.DLNAService;
import com.cn.garreren.model.JieMuDanModel;
import com.cn.garreren.myview.LiveSegmentView;
import com.cn.garreren.utils.DateUtil;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.ixtato.player.entity.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayLiveActivityTest {
    /** The screens open() started; left at the end of each test, so their ad countdown stops and posts into no later test. */
    private static final List<ActivityController<MediaPlayLiveActivity>> OPENED = new ArrayList<>();

    @Before
    public void arabicScriptAndOneMinuteClips() {
        MyLanguage.getInstance().setLgage("alb");
        // With 60000 ms clips, each one-minute idle below runs the pre-roll ad out.
        System.setProperty("stub.video.duration", "60000");
    }

    @After
    public void clear() {
        System.clearProperty("stub.video.duration");
        // OPENED is static, so it is cleared after the pauses to keep one test's controllers out
        // of the next.
        for (ActivityController<MediaPlayLiveActivity> controller : OPENED) {
            controller.pause();
        }
        OPENED.clear();
    }

    /** The live lists' pre-roll ad plays first, then the channel, over today's programmes; share sends the channel's page. */
    @Test
    public void playsTheAdThenTheChannelOverTodaysProgrammes() {
        Await.until(() -> !App.getAdBeanList().isEmpty());
        MediaPlayLiveActivity play = open("cctv1", "CCTV-1").get();
        Await.until(() -> video(play).isPlaying());
        // While the ad plays, the player holds the ad's vid and mIsPlayingAds is true.
        assertEquals("ADV001", player(play).getVid());
        assertTrue((Boolean) getField(play, "mIsPlayingAds"));

        ListView programmes = (ListView) play.findViewById(R.id.live_listview_pro);
        Await.until(() -> programmes.getAdapter() != null);
        // Today's list should hold nine programmes. day() takes its date from the first
        // programme's start time.
        assertEquals(9, programmes.getAdapter().getCount());
        assertEquals(today(), day(programmes));

        // One minute runs the ad out. The player then switches to the channel, whose VideoInfo
        // carries the flag 101 and title set in open().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> !(Boolean) getField(play, "mIsPlayingAds") && video(play).isPlaying());
        assertEquals(101, player(play).getFlag());
        assertEquals("CCTV-1", player(play).getTitle());

        play.findViewById(R.id.media_play_share).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_player_on_share_background).getVisibility());
        // The share link asserted is the shareadd value open() writes, not the detail URL passed
        // in the shareUrl extra.
        assertEquals("CCTV-1http://www.share.example/live/cctv1.shtml", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /** The week bar opens on today; a day picked loads that day's programmes. */
    @Test
    public void pickedDayLoadsItsProgrammes() {
        MediaPlayLiveActivity play = open("xjtv3", "XJTV-3").get();
        ListView programmes = (ListView) play.findViewById(R.id.live_listview_pro);
        Await.until(() -> programmes.getAdapter() != null);
        // DateUtil.getDate() gives the week bar's dates in the same yyyyMMdd form as today(), so
        // the index of today's date is the child selected on opening.
        String[] dates = DateUtil.getDate();
        LiveSegmentView days = (LiveSegmentView) play.findViewById(R.id.live_textview_pro);
        int today = java.util.Arrays.asList(dates).indexOf(today());
        assertTrue(days.getChildAt(today).isSelected());
        // Any other day will do: the first one, or index 6 (the last of the week) when today is
        // the first.
        int other = today == 0 ? 6 : 0;
        days.getChildAt(other).performClick();
        // The new day's programmes load asynchronously; the wait ends once the first programme
        // falls on the picked date.
        Await.until(() -> dates[other].equals(day(programmes)));
        assertTrue(days.getChildAt(other).isSelected());
        assertFalse(days.getChildAt(today).isSelected());
    }

    /** Collect follows the server: added, shown on the next opening, removed. */
    @Test
    public void collectFollowsTheServer() {
        login("1412");
        MediaPlayLiveActivity play = open("iltv", "ILTV").get();
        Await.until(() -> video(play).isPlaying() && getField(play, "isCollectVideo") != null);
        View collect = play.findViewById(R.id.media_play_collect);
        collect.performClick();
        Await.until(() -> "true".equals(getField(play, "isCollectVideo")));
        assertEquals(R.drawable.media_collect_check, shadowOf(collect.getBackground()).getCreatedFromResId());

        MediaPlayLiveActivity again = open("iltv", "ILTV").get();
        // The second screen reads the collected state back from the server, and a click then
        // removes it.
        Await.until(() -> "true".equals(getField(again, "isCollectVideo")));
        again.findViewById(R.id.media_play_collect).performClick();
        Await.until(() -> "false".equals(getField(again, "isCollectVideo")));
    }

    /** A drag up the player raises the volume; in landscape the cast button hands the channel's stream to a renderer. */
    @Test
    public void volumeDragAndCast() {
        System.setProperty("stub.upnp.renderers", "Living room TV");
        Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
        Await.until(() -> !DLNAContainer.getInstance().getDevices().isEmpty());
        ActivityController<MediaPlayLiveActivity> controller = open("xjtv3", "XJTV-3");
        MediaPlayLiveActivity play = controller.get();
        Await.until(() -> video(play).isPlaying());
        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A 300 px drag up (negative dy) should raise the music volume above its starting value.
        swipe(play, 0, -300);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertEquals(View.VISIBLE, play.findViewById(R.id.media_play_sound).getVisibility());

        landscape(controller);
        play.findViewById(R.id.player_button_dlan).performClick();
        ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlan_dialog_list);
        devices.getAdapter().getView(0, null, devices).performClick();
        Await.until(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent remote = shadowOf(play).getNextStartedActivity();
        assertEquals(ControllerActivity.class.getName(), remote.getComponent().getClassName());
        // The cast stream is the channel's HLS URL, keyed by the channel id.
        assertEquals("http://vdn.live.ixtato.cn/live/xjtv3/hls3.m3u8?amode=0", remote.getStringExtra(Constant.VODSEREXTR));
        System.clearProperty("stub.upnp.renderers");
    }

    /** A channel the VDN has no stream of plays from the P2P engine once the engine has buffered it. */
    @Test
    public void channelWithoutVdnStreamPlaysFromTheP2PEngine() {
        Await.until(() -> !App.getAdBeanList().isEmpty());
        // Setting mP2pInitSuccess sends the player down the P2P path. The finally block resets it
        // because the manager is a singleton shared with later tests.
        CBoxP2PManager.getInstance().mP2pInitSuccess = true;
        try {
            MediaPlayLiveActivity play = open("webcast1", "Webcast").get();
            Await.until(() -> video(play).isPlaying());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // past the pre-roll ad
            // A non-zero mP2pStream shows the engine stream was chosen. Until the engine reports
            // its buffer, the video stays stopped.
            Await.until(() -> !(Boolean) getField(play, "mIsPlayingAds") && (Integer) getField(getField(play, "mpFrag"), "mP2pStream") != 0);
            assertFalse(video(play).isPlaying());
            // This buffer notification from the observable is what lets playback start.
            P2PBufferObservable.getInstance().notify(201, 200, null);
            Await.until(() -> video(play).isPlaying());
        } finally {
            CBoxP2PManager.getInstance().mP2pInitSuccess = false;
        }
    }

    /** Without a channel the screen says so and closes on OK; its lifecycle goes on without a player. */
    @Test
    public void missingChannelShowsThePlayErrorDialog() {
        // Only a channel type is given, with no VideoInfo, so there is no channel to play.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayLiveActivity.class).putExtra("channelType", "99");
        ActivityController<MediaPlayLiveActivity> controller = Robolectric.buildActivity(MediaPlayLiveActivity.class, intent).setup();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /** The intent the live lists open a channel with. */
    static ActivityController<MediaPlayLiveActivity> open(String channel, String title) {
        // open() fills in flag 101 and rate 202. The detail URL is lIVEURLPRE with the channel id
        // appended, and it also serves as the shareUrl extra.
        VideoInfo info = new VideoInfo();
        info.setPort(true);
        info.setFlag(101);
        info.setRate(202);
        info.setTitle(title);
        info.setDetailUrl(Constant.lIVEURLPRE + channel);
        info.setChannelId(channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayLiveActivity.class);
        intent.putExtra(VideoInfo.class.getName(), info);
        intent.putExtra("shareTitle", title);
        intent.putExtra("liveChannel", channel);
        intent.putExtra("shareImgUrl", "http://img.example/live/channel.png");
        intent.putExtra("channelType", "00");
        intent.putExtra("shareUrl", info.getDetailUrl());
        // BaseActivity.sp is static. It points at the config preferences before the screen opens,
        // so the screen reads the shareadd written here, as the share test confirms.
        BaseActivity.sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        BaseActivity.sp.edit().putString("shareadd", "http://www.share.example/live/" + channel + ".shtml").commit();
        ActivityController<MediaPlayLiveActivity> controller = Robolectric.buildActivity(MediaPlayLiveActivity.class, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    private static VideoInfo player(MediaPlayLiveActivity play) {
        // Reads the VideoInfo held by the activity's mpFrag field, which changes from the ad to
        // the channel once the ad ends.
        return (VideoInfo) getField(getField(play, "mpFrag"), "mVideoInfo");
    }

    /** The day (yyyyMMdd) of the programmes listed. */
    @SuppressWarnings("unchecked")
    private static String day(ListView programmes) {
        JieMuDanModel first = ((List<JieMuDanModel>) getField(programmes.getAdapter(), "listPro")).get(0);
        // getSt() holds a start time in epoch seconds, so it is multiplied by 1000 for Date and
        // formatted in the default time zone, like today().
        return new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(first.getSt()) * 1000));
    }

    private static String today() {
        // Uses the default time zone, the same as day(), so the two agree on which date it is.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
