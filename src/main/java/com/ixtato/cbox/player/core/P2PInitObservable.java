/*
 * Singleton registry of init listeners; notify passes the engine's state to each of them in
 * registration order, ignoring duplicate registrations.
 */
package com.ixtato.cbox.player.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the engine's init result to its listeners, on the thread that reports it.
 */
public class P2PInitObservable {
    private static final P2PInitObservable INSTANCE = new P2PInitObservable();
    private final List<P2PInitListener> mListeners = new ArrayList<>();

    public static P2PInitObservable getInstrace() {
        return INSTANCE;
    }

    public synchronized void addP2PInitLitener(P2PInitListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void notify(int state) {
        List<P2PInitListener> listeners;
        // Copying under the lock and calling outside it lets a listener register others during a
        // broadcast without a ConcurrentModificationException; they are reached from the next
        // notify.
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (P2PInitListener listener : listeners) {
            listener.onP2PInitLitener(state);
        }
    }
}
