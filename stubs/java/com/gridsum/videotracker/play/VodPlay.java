/* Stand-in for a Gridsum video tracker on-demand play (see Play). */
package com.gridsum.videotracker.play;

public class VodPlay extends Play {
}
