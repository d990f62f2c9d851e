/* Stand-in for the Gridsum video tracker's view of an on-demand player. */
package com.gridsum.videotracker.provider;

public interface IVodInfoProvider {
    /** Play position in seconds. */
    double getPosition();

    double getFramesPerSecond();

    double getBitrate();
}
