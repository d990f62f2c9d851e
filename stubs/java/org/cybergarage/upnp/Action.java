/* Stand-in for CyberLink UPnP's Action: one control call on a renderer (see Device). */
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final Device device;
    private final String name;
    private final Map<String, String> arguments = new HashMap<>();

    Action(Device device, String name) {
        this.device = device;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argument, String value) {
        arguments.put(argument, value);
    }

    public String getArgumentValue(String argument) {
        return arguments.get(argument);
    }

    /** Sends the call; the Get* actions fill in their out arguments. */
    public boolean postControlAction() {
        // Unlike CyberLink, which sends the call to the device as a SOAP request, this stub sends
        // nothing and only edits the Device's shared state map. Any action not listed here copies
        // that whole map into its arguments and returns true.
        synchronized (device.state) {
            switch (name) {
                case "SetAVTransportURI":
                    device.state.put("CurrentURI", arguments.get("CurrentURI"));
                    device.state.put("CurrentTransportState", "STOPPED");
                    return true;
                case "Play":
                    return transport("PLAYING");
                case "Pause":
                    return transport("PAUSED_PLAYBACK");
                case "Stop":
                    return transport("STOPPED");
                case "SetVolume":
                    device.state.put("CurrentVolume", arguments.get("DesiredVolume"));
                    return true;
                default:
                    arguments.putAll(device.state);
                    return true;
            }
        }
    }

    private boolean transport(String state) {
        if (!device.state.containsKey("CurrentURI")) {
            return false;
        }
        device.state.put("CurrentTransportState", state);
        return true;
    }
}
