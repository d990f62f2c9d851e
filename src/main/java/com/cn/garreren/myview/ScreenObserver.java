/*
 * Registers one receiver for the screen-on and screen-off broadcasts and forwards each to the
 * listener given at registration. requestScreenStateUpdate has to come before
 * stopScreenStateUpdate, because Android rejects unregistering a receiver it does not hold. The
 * receiver keeps the listener until it is unregistered.
 */
package com.cn.garreren.myview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen goes off and on again.
 */
public class ScreenObserver {
	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	private final Context context;
	private ScreenStateListener listener;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				listener.onScreenOff();
			}
		}
	};

	public ScreenObserver(Context context) {
		this.context = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Android delivers these two actions only to receivers registered in code, so the receiver
		// is registered here rather than declared.
		context.registerReceiver(receiver, filter);
	}

	public void stopScreenStateUpdate() {
		context.unregisterReceiver(receiver);
	}
}
