/*
 * Tests the upload form. The test picks a video through an ACTION_GET_CONTENT result, fills in
 * title and description, chooses a category from a dialog list and submits. Success is checked on
 * disk: each upload leaves a new entry under MineScreensRoutes.UPLOADS holding form.json and the
 * file. uploads() lists that directory before and after, and the difference identifies the new
 * entry. The second test checks the order of validation: a missing file is reported before a
 * missing title.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.upload.UploadActivity;
import com.cn.zalrefen.AlbEditText;
import com.google.gson.Gson;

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

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    @Test
    public void uploadsThePickedVideoWithItsFormAndToken() throws Exception {
        // The token is saved before the activity starts, so the submit must send it as
        // access_token.
        AccHelper.saveAixiYouToken(RuntimeEnvironment.getApplication(), "token-1");
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();

        Intent pick = pick(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File video = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file is 1000 zero bytes, and that size is checked at the end to show the whole
            // file arrived.
            out.write(new byte[1000]);
        }
        // receiveResult answers the pick intent as onActivityResult would, carrying the file Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ((AlbEditText) activity.findViewById(R.id.upload_title_et)).setText("My clip");
        ((AlbEditText) activity.findViewById(R.id.upload_descri_et)).setText("At the lake");
        activity.findViewById(R.id.upload_fenlei_tv).performClick();
        // The category chooser is an AlertDialog whose view is a ListView; clicking row 1 must
        // produce categoryid "180".
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.getAdapter().getView(1, null, list).performClick();
        // Earlier runs may have left entries in the directory, so take a snapshot before
        // submitting.
        List<Path> before = uploads();
        activity.findViewById(R.id.upload_sure_tv).performClick();

        Await.until(activity::isFinishing);
        List<Path> uploads = uploads();
        // Removing the snapshot leaves only what this submit created, and exactly one entry is
        // expected.
        uploads.removeAll(before);
        assertEquals(1, uploads.size());
        // form.json is read as UTF-8 and parsed by Gson into a Map, so each field is compared as a
        // string.
        Map<?, ?> form = new Gson().fromJson(new String(Files.readAllBytes(uploads.get(0).resolve("form.json")), StandardCharsets.UTF_8), Map.class);
        assertEquals("token-1", form.get("access_token"));
        assertEquals("My clip", form.get("title"));
        assertEquals("At the lake", form.get("description"));
        assertEquals("180", form.get("categoryid"));
        assertEquals(1000, Files.size(uploads.get(0).resolve("clip.mp4")));
    }

    @Test
    public void refusesAFormWithoutVideoOrTitle() {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // With nothing picked, the no-file toast wins, before the title is looked at.
        activity.findViewById(R.id.upload_sure_tv).performClick();
        assertEquals(activity.getString(R.string.zh_upload_no_file), ShadowToast.getTextOfLatestToast());

        // The Uri need not point to a real file: with a file set but no title, the title toast
        // follows and the screen stays open.
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.mp4")));
        activity.findViewById(R.id.upload_sure_tv).performClick();
        assertEquals(activity.getString(R.string.zh_upload_no_title), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static Intent pick(UploadActivity activity) {
        activity.findViewById(R.id.upload_pick_tv).performClick();
        // The pick button starts an activity for a result; its intent is returned so tests can
        // answer it with receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static List<Path> uploads() throws Exception {
        // The directory is created first, so listing works even before any upload has happened.
        Files.createDirectories(MineScreensRoutes.UPLOADS);
        // try-with-resources closes the directory stream that Files.list keeps open until it is
        // closed.
        try (Stream<Path> list = Files.list(MineScreensRoutes.UPLOADS)) {
            return list.collect(Collectors.toList());
        }
    }
}
