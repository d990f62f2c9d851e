/*
 * Follows a video through the upload screens step by step. Each screen is built from the Intent
 * the previous one started, read off that screen's shadow, so the chain runs from UploadActivity's
 * picker through the preview and the form with its dialogs and agreement, to DownloadService. The
 * upload is checked on disk: folders already in MineScreensRoutes.UPLOADS before the service runs
 * are removed from the listing taken afterwards, leaving the new upload with its form.json and
 * video. The refusal test checks that validation stops the chain before any service starts.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.service.DownloadService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.server.MineScreensRoutes;

/** The older upload chain: pick, preview, form, and the upload to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTableActivityTest {
    private Context app;

    @Before
    public void arabicScript() {
        app = RuntimeEnvironment.getApplication();
        // Set before any screen is built, so each screen reads this language as it lays out.
        MyLanguage.getInstance().setLgage("alb");
    }

    @Test
    public void pickedVideoIsPreviewedFilledInAndUploaded() throws Exception {
        // This saved token is what the upload must send as access_token.
        AccHelper.saveAixiYouToken(app, "token-9");
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // Building UploadActivity starts a content picker for a result at once. That picker's
        // Intent is reused to deliver the result.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 700-byte file is picked, so the uploaded copy's size can be compared exactly.
        File video = new File(app.getCacheDir(), "older.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[700]);
        }
        // The result carries a file Uri, and the activity passes its path on as "previewbitmap" to
        // the preview it starts.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent preview = shadowOf(upload).getNextStartedActivity();
        assertEquals(video.getPath(), preview.getStringExtra("previewbitmap"));

        VideoPreviewActivity previewScreen = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        // Confirming the preview starts the form. The form's Intent is replayed into a built
        // UploadTableActivity.
        previewScreen.findViewById(R.id.preview_sure).performClick();
        UploadTableActivity form = Robolectric.buildActivity(UploadTableActivity.class,
                shadowOf(previewScreen).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.upload_title)).setText("Older clip");
        ((EditText) form.findViewById(R.id.upload_descri)).setText("By the river");
        // Row 2 of the category dialog, which the upload sends as categoryid "178".
        choose(form, R.id.upload_fenlei_left, 2);
        // The category dialog is remembered so the wait below can tell when the activity dialog
        // has replaced it as the latest.
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.upload_huodong_left).performClick();
        // The activity dialog appears only after its list loads. Row 1 in it is sent as eid
        // "E2015002".
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != categories);
        chooseRow(1);
        form.findViewById(R.id.xieyi_txt_left).performClick();
        // The agreement screen shows the xieyi_neirong string resource unchanged.
        XieyiActivity agreement = Robolectric.buildActivity(XieyiActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(form.getString(R.string.xieyi_neirong), ((TextView) agreement.findViewById(R.id.xieyi_neirong)).getText().toString());
        ((CheckBox) form.findViewById(R.id.xieyi_check_left)).setChecked(true);
        // With title, description, category, activity and a checked agreement, confirming starts
        // the service and finishes the form.
        form.findViewById(R.id.xieyi_sure).performClick();
        assertTrue(form.isFinishing());

        // Snapshot of the existing upload folders, because earlier uploads in the run stay on
        // disk.
        List<Path> before = uploads();
        // The service is built from the Intent the form started. startCommand(0, 1) passes flags 0
        // and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(form).getNextStartedService()).create().startCommand(0, 1);
        Await.until(() -> form.getString(R.string.ar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        List<Path> uploads = uploads();
        uploads.removeAll(before);
        // Gson reads form.json into a plain Map, so each field below is compared as the string it
        // was stored as.
        Map<?, ?> sent = new Gson().fromJson(new String(Files.readAllBytes(uploads.get(0).resolve("form.json")), StandardCharsets.UTF_8), Map.class);
        assertEquals("Older clip", sent.get("title"));
        assertEquals("By the river", sent.get("description"));
        assertEquals("178", sent.get("categoryid"));
        assertEquals("E2015002", sent.get("eid"));
        assertEquals("token-9", sent.get("access_token"));
        assertEquals(700, Files.size(uploads.get(0).resolve("older.mp4")));
    }

    /** An empty title, then an unchecked agreement, are refused and nothing is started. */
    @Test
    public void emptyTitleAndUncheckedAgreementAreRefused() {
        // Built without an Intent, so only the typed fields and chosen category feed the
        // validation.
        UploadTableActivity form = Robolectric.buildActivity(UploadTableActivity.class).setup().get();
        // An empty title is refused first, with the titlle_is_not message.
        form.findViewById(R.id.xieyi_sure).performClick();
        assertEquals(form.getString(R.string.titlle_is_not), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.upload_title)).setText("Older clip");
        ((EditText) form.findViewById(R.id.upload_descri)).setText("By the river");
        // Category row 0 with the agreement left unchecked gives the descri_is_not refusal.
        choose(form, R.id.upload_fenlei_left, 0);
        form.findViewById(R.id.xieyi_sure).performClick();
        assertEquals(form.getString(R.string.descri_is_not), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedService());
        assertFalse(form.isFinishing());
    }

    /**
     * Clicks the view that opens a choice dialog, then picks a row in that dialog.
     */
    private static void choose(Activity form, int choice, int row) {
        form.findViewById(choice).performClick();
        chooseRow(row);
    }

    /**
     * Builds the row's view from the adapter and clicks it, so the row's own click listener runs,
     * not the list's item listener. The latest alert dialog must contain huodong_zhiyi_list.
     */
    private static void chooseRow(int row) {
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.huodong_zhiyi_list);
        list.getAdapter().getView(row, null, list).performClick();
    }

    /**
     * Creates the folder if needed, so the first snapshot works on a clean run. Any IO failure
     * fails the test as an AssertionError.
     */
    private static List<Path> uploads() {
        try {
            Files.createDirectories(MineScreensRoutes.UPLOADS);
            try (Stream<Path> list = Files.list(MineScreensRoutes.UPLOADS)) {
                return list.collect(Collectors.toList());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
