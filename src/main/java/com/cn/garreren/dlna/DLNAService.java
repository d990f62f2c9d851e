/*
 * Starts a UPnP control point when the service is started and passes each device it reports as
 * found or lost to DLNAContainer. The control point and its listener are created only on the first
 * start command. Every start command, the first included, starts the control point and sends a new
 * search from a fresh thread. Destroying the service stops the control point.
 */
package com.cn.garreren.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * Searches the network for DLNA renderers while it runs, off the main thread, and keeps
 * DLNAContainer's list up to date.
 */
public class DLNAService extends Service {
	private ControlPoint controlPoint;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (controlPoint == null) {
			controlPoint = new ControlPoint();
			controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
				@Override
				public void deviceAdded(Device device) {
					DLNAContainer.getInstance().addDevice(device);
				}

				@Override
				public void deviceRemoved(Device device) {
					DLNAContainer.getInstance().removeDevice(device);
				}
			});
		}
		// Copied into a final local so the anonymous thread can use it.
		final ControlPoint point = controlPoint;
		new Thread() {
			@Override
			public void run() {
				point.start();
				point.search();
			}
		}.start();
		// The system will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (controlPoint != null) {
			controlPoint.stop();
		}
	}
}
