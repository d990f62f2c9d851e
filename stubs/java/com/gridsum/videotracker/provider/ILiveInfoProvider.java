/* Stand-in for the Gridsum video tracker's view of a live player. */
package com.gridsum.videotracker.provider;

public interface ILiveInfoProvider {
    double getFramesPerSecond();

    double getBitrate();
}
