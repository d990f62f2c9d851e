/*
 * Exercises UIMyActivity's nine-row list by clicking rows and reading what each click produces:
 * the next started Intent, an alert dialog, the in-layout clear-cache question with its toast, or
 * the update dialog. start() builds a fresh activity for each test after setting the update
 * address, and rows is the list every click goes to. clicked() pairs a row click with the Intent
 * it started, so the row positions used here (1, 2, 3, 5, 6, 7) are tied to the list's order.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** UIMyActivity, the older "my" list: account, language, share, clear cache, about, update. */
@RunWith(RobolectricTestRunner.class)
public class UIMyActivityTest {
    private UIMyActivity activity;
    private ListView rows;

    /** The update check's fixed address is pointed at the server stand-in. */
    @Before
    public void start() {
        Constant.updateInterface = "http://app.tvportal.example/index.php?action=release-GetNewVersions&applyName=1408439466";
        // Building in @Before gives each test its own activity. The static update address, though,
        // is shared by every test in the run.
        activity = Robolectric.buildActivity(UIMyActivity.class).setup().get();
        rows = (ListView) activity.findViewById(R.id.my_listview);
    }

    /** The rows open the account, the language setting, share and About. */
    @Test
    public void rowsOpenAccountLanguageAndAbout() {
        assertEquals(9, rows.getCount());
        assertEquals(AccountActivity.class.getName(), clicked(1).getComponent().getClassName());
        Intent language = clicked(2);
        assertEquals(LanguageSetActivity.class.getName(), language.getComponent().getClassName());
        // Row 2 passes type 1 to the language screen. Reading with default 0 means a missing extra
        // would fail this check.
        assertEquals(1, language.getIntExtra("type", 0));
        rows.performItemClick(null, 3, 3); // share: the platforms to share to
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent about = clicked(6);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The Intent from row 6 is replayed into a built AboutActivity, so its text, image and
        // back button can be checked.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("GARREREN v1.0", ((TextView) aboutScreen.findViewById(R.id.tv_about)).getText().toString());
        // getCreatedFromResId checks which resource the drawable was loaded from, because
        // drawables cannot be compared by value.
        assertEquals(R.drawable.about_alb, shadowOf(((ImageView) aboutScreen.findViewById(R.id.tv_info_about)).getDrawable()).getCreatedFromResId());
        aboutScreen.findViewById(R.id.img_back).performClick();
        // img_back calls finish(), which isFinishing reports.
        assertTrue(aboutScreen.isFinishing());
    }

    /** The question tells the cache's size; yes empties the image cache and says so. */
    @Test
    public void clearCacheShowsItsSizeAndClearsIt() throws Exception {
        // Writes a 5000-byte file into the image cache folder, so the cache has a known, nonzero
        // size before the question is asked.
        File images = new File(activity.getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "picture.0"))) {
            out.write(new byte[5000]);
        }
        // The expected size is computed with the same FileUtils calls on the cache directory, less
        // the fixed 62. Any change in how the activity measures the cache shows up at the endsWith
        // check.
        String size = FileUtils.FormetFileSize(FileUtils.getFileSize(activity.getCacheDir()) - 62);
        // Row 5 shows the question as a view inside the activity's layout rather than as a Dialog,
        // so its visibility is checked on R.id.dialog.
        rows.performItemClick(null, 5, 5);
        View question = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, question.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.dialog_title)).getText().toString().endsWith(size));

        activity.findViewById(R.id.yes).performClick();
        // The question closes once the image cache (Glide's) has been emptied.
        Await.until(() -> question.getVisibility() == View.GONE);
        // The confirmation text is read from the toast's own view, which is a TextView.
        assertEquals("ءساتتى ءوشىرىلدى", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** A newer release on the server is offered in the update dialog. */
    @Test
    public void updateCheckOffersTheNewerRelease() {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version name 0.9 is below the server's release, so the check offers the update.
        installed.versionName = "0.9";
        rows.performItemClick(null, 7, 7);
        // The loading overlay shows while the request runs, and must be GONE again once the dialog
        // is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_progress_background).getVisibility());
        // The answer is shown a second after it arrives.
        Await.until(() -> {
            // Each poll advances the main looper's clock by 100 ms, because delayed posts run only
            // when the test moves that clock.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.update_content)).getText().toString().contains("GARREREN V1.0"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress_background).getVisibility());
    }

    /**
     * Clicks a row and returns the Intent it started, or null if it started none. Each call
     * consumes that Intent from the shadow's queue.
     */
    private Intent clicked(int row) {
        rows.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }
}
