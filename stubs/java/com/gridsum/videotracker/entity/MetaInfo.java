/* Stand-in for the Gridsum video tracker's stream properties, common to on-demand and live. */
package com.gridsum.videotracker.entity;

public class MetaInfo {

    public void setBitrateKbps(int bitrateKbps) {
    }

    public void setFramesPerSecond(int framesPerSecond) {
    }

    public void setIsBitrateChangeable(boolean bitrateChangeable) {
    }
}
