/*
 * Drives the Mine tab's fragment inside a bare FragmentActivity and checks several behaviours: its
 * labels, which rows start which screen for a logged-out and a logged-in account, logout, clearing
 * the cache behind a confirm dialog, the update check and the label script. Every test calls
 * show(), which builds a fresh activity, commits the fragment synchronously and drains the main
 * looper, so the view is complete before any assertion. The language singleton is set back to
 * "china" after each test, since labelsFollowTheChosenScript changes it and the other tests expect
 * Chinese labels.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.history.activity.HistoryActivity;
import com.cn.garreren.floorpager.login.LoginActivity;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.mepurchase.activity.MePuchaseVideoActivity;
import com.cn.garreren.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.garreren.floorpager.upload.UploadActivity;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Mine tab (MineFragment with MinePersenter) in an activity of its own: MainActivity, its host,
 * needs the server's tab icons to build its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Replaced by each show() call; assertOpens reads started intents from it, and the cache test
     * reads its cache directory, so it must be the activity the latest show() built.
     */
    private FragmentActivity activity;

    /**
     * Runs after every test, failing ones included, so a script chosen by one test never carries
     * into the next.
     */
    @After
    public void chinese() {
        MyLanguage.getInstance().setLgage("china");
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndEachRowOpensItsScreen() {
        View mine = show();
        assertEquals("登录/注册", text(mine, R.id.mine_login_tv));
        assertEquals("开通会员", text(mine, R.id.mine_me_vip_tv));
        assertEquals("观看历史", text(mine, R.id.mine_history_tv));
        assertEquals("清除缓存", text(mine, R.id.mine_clear_cache_tv));
        // With no account saved, the logout button is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.btnDenglu_out).getVisibility());

        // Logged out, purchases and uploads both lead to LoginActivity; the logged-in test expects
        // their own screens instead.
        assertOpens(mine, R.id.mine_login_tv, LoginActivity.class);
        assertOpens(mine, R.id.mine_history_tv, HistoryActivity.class);
        assertOpens(mine, R.id.mine_update_language_tv, SwitchoverLanuageActivity.class);
        assertOpens(mine, R.id.mine_me_purchase_tv, LoginActivity.class);
        assertOpens(mine, R.id.mine_uploading_vide_tv, LoginActivity.class);

        // Tapping share shows a popup window, and the row is then expected to be no longer
        // clickable.
        mine.findViewById(R.id.mine_share_tv).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(mine.findViewById(R.id.mine_share_tv).isClickable());
    }

    @Test
    public void loggedInShowsTheNicknameOpensPurchasesAndLogoutBringsBackTheLoginPrompt() {
        Context context = RuntimeEnvironment.getApplication();
        // Name, verify code and head-image URL are saved before show(), so the fragment finds them
        // when it builds its view and renders the logged-in state.
        AccHelper.saveUser(context, "张三", "20001");
        AccHelper.saveVerifycode(context, "vc-1");
        AccHelper.saveHeadImgUrl(context, "http://img.example/account/face.png");
        View mine = show();
        assertEquals("张三", text(mine, R.id.mine_login_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.head_img).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btnDenglu_out).getVisibility());
        assertOpens(mine, R.id.mine_me_purchase_tv, MePuchaseVideoActivity.class);
        assertOpens(mine, R.id.mine_uploading_vide_tv, UploadActivity.class);

        // Logout clears the login, and the same view, not a rebuilt one, switches back to the
        // login prompt with the button hidden.
        mine.findViewById(R.id.btnDenglu_out).performClick();
        assertFalse(AccHelper.isLogin(context));
        assertEquals("登录/注册", text(mine, R.id.mine_login_tv));
        assertEquals(View.GONE, mine.findViewById(R.id.btnDenglu_out).getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCacheOnceConfirmed() throws Exception {
        View mine = show();
        // The file sits in a subfolder, so the final check that the cache directory has zero
        // entries also proves the folder itself was removed, not only top-level files.
        File cached = new File(activity.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        mine.findViewById(R.id.mine_clear_cache_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", ((TextView) dialog.findViewById(R.id.play_continue_content)).getText().toString());
        // Nothing is deleted until the dialog's confirm button is pressed.
        assertTrue(cached.exists());
        dialog.findViewById(R.id.play_continue_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    @Test
    public void checkForUpdatesSaysTheAppIsTheNewest() {
        // The update URL comes from the startup request; it is fetched and awaited only when
        // AppContext's base paths don't hold it yet.
        if (AppContext.getBasePath().get("update_url") == null) {
            SplashRequest.getInstance().init();
            Await.until(() -> AppContext.getBasePath().get("update_url") != null);
        }
        show().findViewById(R.id.mine_update_versions_tv).performClick();
        // The toast appears asynchronously after the check, so this polls instead of asserting
        // once.
        Await.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labelsFollowTheChosenScript() {
        // Selects the script whose labels are asserted below; the @After method restores "china".
        MyLanguage.getInstance().setLgage("slf");
        View mine = show();
        assertEquals("кіру / тіркелу", text(mine, R.id.mine_login_tv));
        assertEquals("сатып алғандарым", text(mine, R.id.mine_me_purchase_tv));
    }

    /**
     * commitNow adds the fragment synchronously, and idle() then runs whatever the commit and the
     * fragment posted to the main looper, so getView() is non-null and filled.
     */
    private View show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertNotNull(view);
        return view;
    }

    /**
     * getNextStartedActivity hands back and removes the oldest unread started intent, so
     * consecutive calls each check the click just made, as long as each click starts exactly one
     * activity.
     */
    private void assertOpens(View mine, int row, Class<?> screen) {
        mine.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
