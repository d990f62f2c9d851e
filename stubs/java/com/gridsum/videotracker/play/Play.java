/* Stand-in for a Gridsum video tracker play: the player's state changes, recorded nowhere. */
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.MetaInfo;

public abstract class Play {

    public void beginPerparing() {
    }

    public void endPerparing(boolean success, MetaInfo metaInfo) {
    }

    public void generalEndPerparing(boolean success, MetaInfo metaInfo) {
    }

    /** "playing", "paused", "buffering", "seeking", "stopped" or "error_end". */
    public void onStateChanged(String state) {
    }

    public void setVisibility(boolean visible) {
    }

    public void endPlay() {
    }
}
