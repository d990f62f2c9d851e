/*
 * Click listener that closes the given WebViewActivity by calling finish. The call is wrapped in
 * the tracing engine's enter and exit calls so the click is recorded around the close.
 */
package com.cn.garreren.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Closes the web view page.
 */
@NBSInstrumented
class  WebViewBackListener implements View.OnClickListener {
	final WebViewActivity activity;
	
	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
