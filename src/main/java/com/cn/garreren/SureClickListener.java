package com.cn.garreren;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * The update dialog's confirm (on the right): closes it and hands the new version's address to
 * the system's DownloadManager; the download's id is kept as "siid" in the "sid" preferences.
 */
class SureClickListener implements View.OnClickListener {
	private final UMainTabActivity activity;
	private final Dialog dialog;
	private final String url;

	SureClickListener(UMainTabActivity activity, Dialog dialog, String url) {
		this.activity = activity;
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			DownloadManager downloadManager = (DownloadManager) activity
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setVisibleInDownloadsUi(true);
			long id = downloadManager.enqueue(request);
			activity.getSharedPreferences("sid", Context.MODE_PRIVATE).edit().clear()
					.putLong("siid", id).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
