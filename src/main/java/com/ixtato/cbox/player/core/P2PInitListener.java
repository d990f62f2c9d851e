package com.ixtato.cbox.player.core;

public interface P2PInitListener {
    /**
     * state: 101 the engine is ready, 102 it did not get ready.
     */
    void onP2PInitLitener(int state);
}
