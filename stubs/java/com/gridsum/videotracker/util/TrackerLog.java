/* Stand-in for the Gridsum video tracker's log switch. */
package com.gridsum.videotracker.util;

public class TrackerLog {
    public static int logLevel;
}
