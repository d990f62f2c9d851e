/*
 * Singleton registry of buffer listeners; notify passes a buffer result to each of them in
 * registration order, and a listener added twice is kept once.
 */
package com.ixtato.cbox.player.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands buffer results to their listeners, on the thread that reports them.
 */
public class P2PBufferObservable {
    private static final P2PBufferObservable INSTANCE = new P2PBufferObservable();
    private final List<P2PBufferListener> mListeners = new ArrayList<>();

    public static P2PBufferObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void addP2PBufferListener(P2PBufferListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void notify(int operatorCode, int resultCode, String buffercommand) {
        List<P2PBufferListener> listeners;
        // Copying the list under the lock and calling listeners outside it lets a listener
        // register others mid-broadcast without a ConcurrentModificationException; those are only
        // called from the next notify.
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (P2PBufferListener listener : listeners) {
            listener.onP2PBufferListener(operatorCode, resultCode, buffercommand);
        }
    }
}
