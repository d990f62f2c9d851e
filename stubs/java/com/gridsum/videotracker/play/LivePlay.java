/* Stand-in for a Gridsum video tracker live play (see Play). */
package com.gridsum.videotracker.play;

public class LivePlay extends Play {
}
