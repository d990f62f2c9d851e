package com.cn.garreren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background work (HTTP to the server stand-in) while running what it posts
 * to the main thread.
 */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        until(Duration.ZERO, condition);
    }

    /** The same, moving the main looper's clock on by step each time it runs it (a player's clock, say). */
    public static void until(Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idleFor(step);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }
}
