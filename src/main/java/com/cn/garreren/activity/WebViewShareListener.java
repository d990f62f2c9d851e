/*
 * Click listener that builds a share popup anchored at the clicked view and shows it. The popup
 * copies the activity's share callbacks, uses the stored title as both title and content, and uses
 * path as the URL.
 */
package com.cn.garreren.activity;

import android.view.View;

import com.cn.garreren.share.SharePopupwindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the share popup for the web view page.
 */
@NBSInstrumented
class  WebViewShareListener implements View.OnClickListener {
	final WebViewActivity activity;
	final String title;
	final String path;
	
	WebViewShareListener(WebViewActivity activity, String title, String path) {
		this.activity = activity;
		this.title = title;
		this.path = path;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Each click creates a new popup and replaces the reference held in activity.mPopupwindow
		// before show is called.
		activity.mPopupwindow = new SharePopupwindow(activity, v, false)
				.setShareTitle(activity.mShareTitle)
				.setShareClean(activity.mshareClean)
				.setShareComplete(activity.mShareComplete)
				.setShareErroe(activity.mShareError)
				.setTitle(title).setUrl(path).setImags("")
				.setContent(title);
		activity.mPopupwindow.show();
		NBSEventTraceEngine.onClickEventExit();
	}
}
