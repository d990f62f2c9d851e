/*
 * Held by UAuthorization, it refreshes the platform and setting list adapters on each broadcast it
 * receives, so their rows are drawn again.
 */
package com.cn.garreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.cn.data" (the language changed): the lists are drawn again. */
class AuthResultReceiver extends BroadcastReceiver {
	private final UAuthorization activity;

	AuthResultReceiver(UAuthorization activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read, so any broadcast this receiver is registered for triggers both
		// refreshes.
		activity.platformListAdapter.notifyDataSetChanged();
		activity.settingListAdapter.notifyDataSetChanged();
	}
}
