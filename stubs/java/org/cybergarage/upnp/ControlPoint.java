/*
 * Stand-in for CyberLink UPnP's ControlPoint. There is no network of renderers here: search()
 * finds the renderers named in the stub.upnp.renderers setting (comma separated), each once, and
 * tells the listener.
 */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ControlPoint {
    private static final List<Device> NETWORK = new ArrayList<>();
    private final List<Device> found = new ArrayList<>();
    private DeviceChangeListener listener;

    public boolean start() {
        return true;
    }

    public boolean stop() {
        found.clear();
        return true;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        // Only the last listener is kept in this stub; CyberLink's ControlPoint keeps and notifies
        // every added listener.
        this.listener = listener;
    }

    public void search() {
        for (String name : System.getProperty("stub.upnp.renderers", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            Device device = renderer(name.trim());
            if (!found.contains(device)) {
                found.add(device);
                if (listener != null) {
                    // Told synchronously here, not later from replies.
                    listener.deviceAdded(device);
                }
            }
        }
    }

    private static Device renderer(String name) {
        synchronized (NETWORK) {
            for (Device device : NETWORK) {
                if (device.getFriendlyName().equals(name)) {
                    return device;
                }
            }
            Device device = new Device(name);
            NETWORK.add(device);
            return device;
        }
    }
}
