/*
 * Collects an upload form and sends the video in a multipart POST. Picking a file goes through the
 * system content picker and onActivityResult, and the category comes from a dialog (or is preset
 * for a shooter). toUpload then checks the fields on the main thread and runs upload on a new
 * thread. The result is posted back through mHandler to hide the loading view and show a toast.
 * mVideo and mFenleiId are the state shared by these steps, and both stay null until the user sets
 * them.
 */
package com.cn.garreren.floorpager.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.activity.UploadTableActivity;
import com.cn.garreren.adapter.UploadFenleiAdapter;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.URLConstants;
import com.cn.garreren.model.UploadFenleiBean;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalrefen.AlbTextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Upload: the user picks a video, gives a title, a category and a description, and the video is
 * sent with the login's upload token. Opened from the shooter section, the shooter category is
 * already chosen.
 */
public class UploadActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so results of other requests are ignored.
     */
    private static final int PICK_VIDEO = 1;
    /**
     * Compared with each category's cId to preselect the shooter category.
     */
    private static final String SHOOTER_CATEGORY = "180";
    private AlbTextView mPick, mFenlei;
    private AlbEditText mTitle, mDescri;
    private Uri mVideo;
    private String mFenleiId;
    /**
     * Bound to the main looper so the upload thread can post its result back to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UploadActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_upload;
    }

    @Override
    public void initView() {
        super.initView();
        mPick = findView(R.id.upload_pick_tv);
        mFenlei = findView(R.id.upload_fenlei_tv);
        mTitle = findView(R.id.upload_title_et);
        mDescri = findView(R.id.upload_descri_et);
    }

    @Override
    public void initData() {
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        setTitle(language.getSwithString(this, R.string.zh_uploading_vide, R.string.ar_uploading_vide));
        mPick.setText(language.getSwithString(this, R.string.zh_upload_pick, R.string.ar_upload_pick));
        mFenlei.setText(language.getSwithString(this, R.string.zh_upload_fenlei, R.string.ar_upload_fenlei));
        mTitle.setHint(language.getSwithString(this, R.string.zh_upload_title, R.string.ar_upload_title));
        mDescri.setHint(language.getSwithString(this, R.string.zh_upload_descri, R.string.ar_upload_descri));
        ((AlbTextView) findView(R.id.upload_sure_tv)).setText(language.getSwithString(this, R.string.zh_upload_sure, R.string.ar_upload_sure));
        // The loop has no break, so if several categories carry this id, the last one wins.
        if (AppContext.getInstance().isShooter()) {
            for (UploadFenleiBean bean : UploadTableActivity.getFenleiList()) {
                if (SHOOTER_CATEGORY.equals(bean.cId)) {
                    chooseFenlei(bean);
                }
            }
        }
    }

    @Override
    public void initListener() {
        mPick.setOnClickListener(this);
        mFenlei.setOnClickListener(this);
        findViewById(R.id.upload_sure_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.upload_pick_tv:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
                break;
            case R.id.upload_fenlei_tv:
                toFenLeiChoose();
                break;
            case R.id.upload_sure_tv:
                toUpload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves the earlier choice, if any, in place.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mVideo = data.getData();
            mPick.setText(mVideo.getLastPathSegment());
        }
    }

    /**
     * Builds a new ListView dialog on each tap; choosing a row sets the category and closes it.
     */
    private void toFenLeiChoose() {
        ListView listView = new ListView(this);
        UploadFenleiAdapter adapter = new UploadFenleiAdapter(this, UploadTableActivity.getFenleiList());
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(listView).create();
        adapter.setOnListItemClickListener(new UploadFenleiAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(UploadFenleiBean fenleiBean) {
                chooseFenlei(fenleiBean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void chooseFenlei(UploadFenleiBean bean) {
        mFenleiId = bean.cId;
        // Only the label shown to the user is translated; the id sent with the upload is cId.
        mFenlei.setText(LanguageSwitchUtil.getInstance().getSwithString(bean.title));
    }

    /**
     * The checks run in order (video, title, category, description); the first that fails shows
     * its toast and nothing is sent.
     */
    private void toUpload() {
        // Trimmed first, so a title or description of only spaces counts as empty.
        final String title = mTitle.getText().toString().trim();
        final String descri = mDescri.getText().toString().trim();
        final LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        if (mVideo == null) {
            showToast(language.getSwithString(this, R.string.zh_upload_no_file, R.string.ar_upload_no_file));
        } else if (TextUtils.isEmpty(title)) {
            showToast(language.getSwithString(this, R.string.zh_upload_no_title, R.string.ar_upload_no_title));
        } else if (mFenleiId == null) {
            showToast(language.getSwithString(this, R.string.zh_upload_no_fenlei, R.string.ar_upload_no_fenlei));
        } else if (TextUtils.isEmpty(descri)) {
            showToast(language.getSwithString(this, R.string.zh_upload_no_descri, R.string.ar_upload_no_descri));
        } else {
            showLoading();
            // The token and the Uri are read here on the main thread and held in finals for the
            // worker thread. mFenleiId is read later, inside upload.
            final String token = AccHelper.getAixiYouToken(this);
            final Uri video = mVideo;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = upload(video, token, title, descri);
                    // Views may only be touched on the main thread, so the outcome goes through
                    // mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (ok) {
                                showToast(language.getSwithString(UploadActivity.this, R.string.zh_upload_success, R.string.ar_upload_success));
                                // Only success closes the screen; on failure the form stays filled
                                // so the user can send again.
                                finish();
                            } else {
                                showToast(language.getSwithString(UploadActivity.this, R.string.zh_upload_error, R.string.ar_upload_error));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns true only for an HTTP success status. The whole file is read into memory first and
     * then sent as the upload_file part.
     */
    private boolean upload(Uri video, String token, String title, String descri) {
        try (InputStream in = getContentResolver().openInputStream(video)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns 0 or less (−1 at end of stream). For example, a 20000-byte
            // file arrives as 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // A null token is sent as an empty access_token. If the Uri has no last path segment,
            // String.valueOf makes the file name "null".
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("access_token", token == null ? "" : token)
                    .addFormDataPart("title", title)
                    .addFormDataPart("description", descri)
                    .addFormDataPart("categoryid", mFenleiId)
                    .addFormDataPart("upload_file", String.valueOf(video.getLastPathSegment()),
                            RequestBody.create(MediaType.parse("video/*"), bytes.toByteArray()))
                    .build();
            Request request = new Request.Builder().url(URLConstants.UPLOAD_VIDEO_URL).post(body).build();
            // A blocking call, which is allowed because this runs on the worker thread. The try
            // closes the response, and its body is never read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
