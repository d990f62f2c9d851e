package com.cn.garreren.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cn.garreren.floorpager.login.bean.AccHelper;

/**
 * Upload from the older main menu: the user picks a video on the phone, whose preview then opens
 * (VideoPreviewActivity, with the path and the login's upload token); backing out of the picker
 * closes it.
 */
public class UploadActivity extends BaseActivity {
	private static final int PICK_VIDEO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("video/*");
		startActivityForResult(pick, PICK_VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = resultCode == RESULT_OK && data != null ? path(data.getData()) : null;
		if (path != null) {
			Intent preview = new Intent(this, VideoPreviewActivity.class);
			preview.putExtra("previewbitmap", path);
			preview.putExtra("access_token", AccHelper.getAixiYouToken(this));
			startActivity(preview);
		}
		finish();
	}

	/** The file of a picked video: a file URI's path, or the media store's file of a content URI. */
	private String path(Uri uri) {
		if (uri == null || "file".equals(uri.getScheme())) {
			return uri == null ? null : uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Video.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
