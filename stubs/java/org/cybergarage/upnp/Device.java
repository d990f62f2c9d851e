/* Stand-in for CyberLink UPnP's Device: a DLNA renderer found on the network, by its name. */
package org.cybergarage.upnp;

public class Device {
    private final String friendlyName;

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
