/*
 * Stand-in for CyberLink UPnP's Device: a DLNA renderer found on the network, by its name. It
 * renders nothing: its AVTransport and RenderingControl actions keep the state a renderer would
 * (the transport URI, the transport state, the volume).
 */
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Device {
    private final String friendlyName;
    final Map<String, String> state = new HashMap<>();

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
        state.put("CurrentTransportState", "NO_MEDIA_PRESENT");
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** SetAVTransportURI, Play, Pause, Stop, SetVolume, GetMediaInfo, GetTransportInfo; else null. */
    public Action getAction(String name) {
        switch (name) {
            case "SetAVTransportURI": case "Play": case "Pause": case "Stop": case "SetVolume":
            case "GetMediaInfo": case "GetTransportInfo":
                return new Action(this, name);
            default:
                return null;
        }
    }
}
