package com.ixtato.cbox.player.core;

public interface P2PBufferListener {
    /**
     * operatorCode: 201 the channel is buffered and can play, 202 buffering failed.
     */
    void onP2PBufferListener(int operatorCode, int resultCode, String buffercommand);
}
