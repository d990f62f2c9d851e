/*
 * Keeps one process-wide list of found renderers and the one picked to play on, reached through
 * getInstance. addDevice and removeDevice act only when the list really changes, and each change
 * calls the single registered listener with that device. Removing the picked device also clears
 * the pick, so getSelectedDevice then returns null.
 */
package com.cn.garreren.dlna;

import org.cybergarage.upnp.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DLNA renderers DLNAService has found, and the one picked to play on. The listener may be
 * called off the main thread.
 */
public class DLNAContainer {
	public interface DeviceChangeListener {
		void onDeviceChange(Device device);
	}

	private static final DLNAContainer INSTANCE = new DLNAContainer();
	/**
	 * Copy-on-write, so readers can iterate while devices are added or removed from other threads.
	 */
	private final List<Device> devices = new CopyOnWriteArrayList<Device>();
	private Device selectedDevice;
	private DeviceChangeListener listener;

	public static DLNAContainer getInstance() {
		return INSTANCE;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public void addDevice(Device device) {
		if (!devices.contains(device)) {
			devices.add(device);
			changed(device);
		}
	}

	public void removeDevice(Device device) {
		if (devices.remove(device)) {
			if (device == selectedDevice) {
				selectedDevice = null;
			}
			changed(device);
		}
	}

	private void changed(Device device) {
		if (listener != null) {
			listener.onDeviceChange(device);
		}
	}

	public Device getSelectedDevice() {
		return selectedDevice;
	}

	public void setSelectedDevice(Device selectedDevice) {
		this.selectedDevice = selectedDevice;
	}

	public void setDeviceChangeListener(DeviceChangeListener listener) {
		this.listener = listener;
	}
}
