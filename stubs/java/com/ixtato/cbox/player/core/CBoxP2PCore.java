/*
 * Stand-in for the P2P engine's native core (a JNI library that isn't in the tree). It keeps the
 * started/stopped state and answers the commands as an engine that can't reach its P2P network:
 * its state never becomes ready (5), and it buffers no channel.
 */
package com.ixtato.cbox.player.core;

public class CBoxP2PCore {
    private static final CBoxP2PCore INSTANCE = new CBoxP2PCore();
    private boolean mStarted;

    public static CBoxP2PCore getInstance() {
        return INSTANCE;
    }

    public synchronized void InstanceAutoStart(String path) {
        mStarted = true;
    }

    public synchronized void InstanceAutoStop() {
        mStarted = false;
    }

    /**
     * 0 stopped, 1 started and looking for peers.
     */
    public synchronized String InstanceGetStat() {
        return mStarted ? "1" : "0";
    }

    /**
     * The state in words, as the engine shows it while it gets ready.
     */
    public synchronized String InstanceGetStatStr() {
        return mStarted ? "P2P 1: looking for peers" : "P2P 0: stopped";
    }

    public String InstanceGetCurVN() {
        return "0";
    }

    /**
     * No web port and no buffered channel: every command answers 404.
     */
    public String InstanceGetP2PState(String command) {
        return "404";
    }
}
