/*
 * Tests the video player screen: episode sets, AiXiYou videos, watch history, favourites, charged
 * and VIP videos, sharing and pre-roll ads. open and openVip call VodActivity.getInstance with a
 * throwaway caller activity and build VodActivity from the intent it started, so the real extras
 * are used. Progress is watched through VodManager's current play URL, via playing(), and through
 * the VideoView. Time advances by idling the main looper, with each stream set to 60000 ms long in
 * @Before. The @After clears the shared singletons and server state that single tests change.
 */
package com.cn.garreren.floorpager.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.ServerState;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.mevip.activity.MeVipActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.floorpager.vod.adapter.EpisodeAdapter;
import com.cn.garreren.floorpager.vod.playcontrol.manage.VodManager;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.DBUtile.HisRecordUtil;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.media.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    /**
     * Passed to every open and expected back in the saved history record.
     */
    private static final String IMAGE = "http://img.example/video/poster.png";

    @Before
    public void chineseAndOneMinuteStreams() {
        MyLanguage.getInstance().setLgage("china");
        // Each stream lasts 60000 ms, so idling the looper one minute plays an episode or ad to
        // its end.
        System.setProperty("stub.video.duration", "60000");
    }

    @After
    public void noPreRollNorPurchase() {
        System.clearProperty("stub.video.duration");
        // Clears the ad player through reflection, so a pre-roll loaded by the ad test does not
        // play before later tests' videos.
        ReflectionHelpers.setField(AdModule.getInstance(), "mAdPlayer", null);
        // Undoes the purchase boughtVideoPlays sets; it runs after every test.
        markPurchased("u1", "vip001", false);
    }

    /** A set shows its episodes, plays the first and marks it; a tap and the end of one play another. */
    @Test
    public void setPlaysItsEpisodesInTurn() {
        VodActivity vod = open("VIDA1000000001", "草原故事", true, false).get();
        RecyclerView episodes = (RecyclerView) vod.findViewById(R.id.episode_rl);
        // Waits for both the adapter and the first episode's URL, VIDE00101, because they arrive
        // separately.
        Await.until(() -> episodes.getAdapter() != null && playing("VIDE00101"));
        assertEquals(4, episodes.getAdapter().getItemCount());
        assertEquals(0, ((EpisodeAdapter) episodes.getAdapter()).getIndex());
        assertTrue(video(vod).isPlaying());
        vod.findViewById(R.id.brief_iv).performClick();
        // The brief title combines the set title with the episode count of 4.
        assertEquals("简介：草原故事，共4集。", text(vod, R.id.brief_content_title_tv));

        // Tapping row 2 plays the third episode in place and moves the adapter index to 2.
        episodes.findViewHolderForAdapterPosition(2).itemView.performClick();
        Await.until(() -> playing("VIDE00103"));
        assertEquals(2, ((EpisodeAdapter) episodes.getAdapter()).getIndex());

        // One minute of idling ends the 60000 ms episode, so playback moves to the next and last
        // one, index 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> playing("VIDE00104"));
        assertEquals(3, ((EpisodeAdapter) episodes.getAdapter()).getIndex());
        // When the last episode ends, nothing follows: playback stops and the index stays at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> !video(vod).isPlaying());
        assertEquals(3, ((EpisodeAdapter) episodes.getAdapter()).getIndex());
    }

    /** An AiXiYou video shows its brief and the AiXiYou recommendations; a tap opens one instead. */
    @Test
    public void aiXiYouVideoShowsBriefAndRecommendations() {
        VodActivity vod = open("axy0003", "冬不拉", false, true).get();
        RecyclerView recommend = (RecyclerView) vod.findViewById(R.id.recommend_rl);
        // Waits until the play count text is filled in, since the tag and count arrive after the
        // recommendations.
        Await.until(() -> recommend.getAdapter() != null && text(vod, R.id.video_play_num).length() > 0);
        assertEquals("文化", text(vod, R.id.vod_title_tg_tv));
        assertEquals("300 次播放", text(vod, R.id.video_play_num));
        assertEquals(6, recommend.getAdapter().getItemCount());
        Await.until(() -> playing("axy0003"));

        // Idling lays out the recommendation rows so row 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(vod).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("axy0006", next.getStringExtra("vid"));
        assertTrue(next.getBooleanExtra("isAiXiYou", false));
        // A recommendation opens a new VodActivity and finishes this one, unlike an episode tap,
        // which plays in the same screen.
        assertTrue(vod.isFinishing());
    }

    /** Leaving saves the position and the video's data; opening it again resumes there. */
    @Test
    public void leavingSavesHistoryAndReopeningResumes() {
        ActivityController<VodActivity> first = open("VIDE1000000003", "阿勒泰的春天", false, false);
        awaitContent(first.get(), "VIDE1000000003");
        // The test plays 20 s, then leaves through pause, stop and destroy so the screen's exit
        // path writes the history record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        first.pause().stop().destroy();
        HisRecordDbBean record = HisRecordUtil.getInstance(RuntimeEnvironment.getApplication()).hasInfoPid("VIDE1000000003");
        // The 1000 ms delta lets the saved position fall anywhere within a second of 20000.
        assertEquals(20000, record.getTime(), 1000);
        assertEquals("阿勒泰的春天", record.getTitle());
        assertEquals(IMAGE, record.getImg());
        assertFalse(record.getIsVset());

        // Opening the same pid again must resume near the saved 20000 ms.
        VodActivity again = open("VIDE1000000003", "阿勒泰的春天", false, false).get();
        awaitContent(again, "VIDE1000000003");
        assertEquals(20000, video(again).getCurrentPosition(), 1000);
    }

    /** The collect button stores a single video by pid and a set by set id, and a second tap removes it. */
    @Test
    public void collectTogglesTheFavourite() {
        Context app = RuntimeEnvironment.getApplication();
        VodActivity single = open("VIDE1000000002", "天山雪莲", false, false).get();
        // A single video is stored by pid; a second tap removes it and shows the cancel toast.
        single.findViewById(R.id.collect_iv).performClick();
        assertNotNull(CollectUtil.getInstance(app).hasInfoPid("VIDE1000000002"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        single.findViewById(R.id.collect_iv).performClick();
        assertNull(CollectUtil.getInstance(app).hasInfoPid("VIDE1000000002"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        VodActivity set = open("VIDA1000000002", "天山脚下", true, false).get();
        set.findViewById(R.id.collect_iv).performClick();
        // A set is stored under its set id with isVset true, and never under the pid.
        assertTrue(CollectUtil.getInstance(app).hasInfoVsetId("VIDA1000000002").getIsVset());
        assertNull(CollectUtil.getInstance(app).hasInfoPid("VIDA1000000002"));
        VodActivity reopened = open("VIDA1000000002", "天山脚下", true, false).get();
        // A freshly opened screen removes the set, so the toggle reads the stored favourite rather
        // than state kept in one screen.
        reopened.findViewById(R.id.collect_iv).performClick();
        assertNull(CollectUtil.getInstance(app).hasInfoVsetId("VIDA1000000002"));
    }

    /** An unpaid charged video waits behind the charge overlay, whose button opens MeVipActivity for a result. */
    @Test
    public void chargedVideoWaitsForPurchase() {
        login();
        VodActivity vod = openVip(false, true).get();
        View overlay = vod.findViewById(R.id.player_charge_layout);
        // The URL and title load first; idling then lets the overlay show over a video that is
        // loaded but not playing.
        Await.until(() -> playing("VIDE2000000001") && text(vod, R.id.player_title).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(video(vod).isPlaying());
        assertEquals("该视频为付费视频，购买后即可观看", text(vod, R.id.player_charge_message));

        vod.findViewById(R.id.player_charge_btn).performClick();
        // The charge button starts MeVipActivity for a result with request code 9000 and the
        // charge id and price that openVip passed.
        ShadowActivity.IntentForResult purchase = shadowOf(vod).getNextStartedActivityForResult();
        assertEquals(MeVipActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(9000, purchase.requestCode);
        assertEquals("vip001", purchase.intent.getStringExtra("chargeVideoId"));
        assertEquals("5", purchase.intent.getStringExtra("price"));

        // A cancelled result keeps the overlay; 9002, the code MeVipActivityTest expects for a
        // bought video, hides it and starts playback.
        shadowOf(vod).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(vod).receiveResult(purchase.intent, 9002, null);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(video(vod).isPlaying());
    }

    /** A video the server says is bought (set only by a test) plays without the overlay. */
    @Test
    public void boughtVideoPlays() {
        login();
        // The purchase is marked before opening, so the check the screen makes when it opens
        // already sees it.
        markPurchased("u1", "vip001", true);
        VodActivity vod = openVip(false, true).get();
        Await.until(() -> video(vod).isPlaying());
        assertEquals(View.GONE, vod.findViewById(R.id.player_charge_layout).getVisibility());
    }

    /** A VIP video shows the VIP overlay to other users and plays for a logged-in VIP. */
    @Test
    public void vipVideoIsLockedUnlessTheUserIsVip() {
        // With no user logged in, the VIP film stays locked and its button reads "开通会员".
        VodActivity locked = openVip(true, false).get();
        Await.until(() -> playing("VIDE2000000002") && text(locked, R.id.player_title).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.player_charge_layout).getVisibility());
        assertEquals("开通会员", text(locked, R.id.player_charge_btn));

        login();
        // Both a login and the local VIP flag are set before opening the second screen, which then
        // plays.
        AccHelper.saveUserISVip(true);
        VodActivity open = openVip(true, false).get();
        Await.until(() -> video(open).isPlaying());
        assertEquals(View.GONE, open.findViewById(R.id.player_charge_layout).getVisibility());
    }

    /** The share button opens the share sheet; a pick shares through ShareSDK and says so. */
    @Test
    public void shareOpensTheShareSheet() {
        VodActivity vod = open("VIDE1000000004", "赛里木湖", false, false).get();
        vod.findViewById(R.id.share_iv).performClick();
        // The share sheet is a PopupWindow, reached through the application shadow's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertEquals("分享到", ((TextView) sheet.getContentView().findViewById(R.id.share_title)).getText().toString());
        sheet.getContentView().findViewById(R.id.share_weixin).performClick();
        // Idling runs whatever the pick posted to the main looper, which must end with the success
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** With a pre-roll ad, the ad plays first without controls, then the video. */
    @Test
    public void preRollAdPlaysBeforeTheVideo() {
        AdModule.getInstance().requestAdPlayer();
        // The ad URL must be loaded before the screen opens, so the pre-roll is ready on start.
        Await.until(() -> AdModule.getInstance().getAdPlayerUrl() != null);
        VodActivity vod = open("VIDE1000000005", "那拉提草原", false, false).get();
        Await.until(() -> video(vod).isPlaying() && playing("VIDE1000000005"));
        // While the ad plays, the player controls stay hidden.
        assertEquals(View.GONE, vod.findViewById(R.id.player_controls).getVisibility());
        // One minute of idling ends the 60000 ms ad, after which the video plays with its controls
        // and title shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Await.until(() -> video(vod).isPlaying());
        assertEquals(View.VISIBLE, vod.findViewById(R.id.player_controls).getVisibility());
        assertEquals("那拉提草原", text(vod, R.id.player_title));
    }

    /** Waits for the video itself, past a pre-roll ad that an earlier test may have loaded. */
    private static void awaitContent(VodActivity vod, String pid) {
        // Requires visible controls as well as playback of the pid, because during a pre-roll the
        // video plays with its controls hidden.
        Await.until(Duration.ofMillis(200), () -> video(vod).isPlaying() && playing(pid)
                && vod.findViewById(R.id.player_controls).getVisibility() == View.VISIBLE);
    }

    /**
     * Matches the pid as a substring of the current play URL, so it reports which video or episode
     * is loaded; it is false while no URL is set.
     */
    private static boolean playing(String pid) {
        String url = VodManager.getInstance().getmPlayUrl();
        return url != null && url.contains(pid);
    }

    private static VideoView video(Activity activity) {
        return (VideoView) activity.findViewById(R.id.player_video_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void login() {
        Context app = RuntimeEnvironment.getApplication();
        AccHelper.saveUser(app, "nick", "u1");
        // Writes verifycode straight into the "user_info" preferences; commit() is synchronous, so
        // the value is stored before the screen opens.
        app.getSharedPreferences("user_info", 0).edit().putString("verifycode", "code").commit();
    }

    /** Sets a purchase on the server stand-in, which runs outside the test's sandbox. */
    private static void markPurchased(String userId, String videoId, boolean bought) {
        ServerState.call("VideoRoutes", "markPurchased", new Class<?>[] {String.class, String.class, boolean.class}, userId, videoId, bought);
    }

    /** Opens the video screen with the intent that VodActivity.getInstance gives. */
    private static ActivityController<VodActivity> open(String vid, String title, boolean isVset, boolean isAiXiYou) {
        // A plain Activity acts as caller, so the intent getInstance starts can be captured from
        // its shadow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        VodActivity.getInstance(vid, title, IMAGE, "", isVset, isAiXiYou, false,
                "http://www.tvapp.example/video/" + vid + ".shtml", caller);
        return Robolectric.buildActivity(VodActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** Opens the charged (vip001) or VIP-only (vip002) film as the VIP list does. */
    private static ActivityController<VodActivity> openVip(boolean vip, boolean charge) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The charged film passes price "5" and id vip001; the VIP-only film passes price "0" and
        // id vip002.
        VodActivity.getInstance(vip ? "VIDE2000000002" : "VIDE2000000001", "电影", IMAGE, "", false, false, false,
                vip, charge, "", 1, charge ? "5" : "0", vip ? "vip002" : "vip001", caller);
        return Robolectric.buildActivity(VodActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }
}
