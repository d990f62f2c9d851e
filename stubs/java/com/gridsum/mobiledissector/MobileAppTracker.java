/* Stand-in for the Gridsum app analytics tracker: records nothing; event ids count up. */
package com.gridsum.mobiledissector;

import android.content.Context;

public class MobileAppTracker {
    private static int lastEventId;

    public static void initialize(Context context) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackEvent(String category, String action, String label, int value, Context context) {
    }

    public static void trackError(Throwable error, Context context) {
    }

    public static synchronized int beginEvent(String name, Context context) {
        return ++lastEventId;
    }

    public static void endEvent(int eventId, Context context) {
    }
}
