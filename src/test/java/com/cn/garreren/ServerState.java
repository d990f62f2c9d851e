package com.cn.garreren;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Helpers of the tests: server stand-in state set and read through the server's own class
 * (Robolectric loads stubs.server again for the test), and rows of a list.
 */
public final class ServerState {
    private ServerState() {
    }

    /**
     * Calls the static method of stubs.server.<routes> in the running server and gives its result as
     * text, both under the lock of that class (the one OldPlayerRoutes' handlers hold while they
     * change the records it gives).
     */
    public static String call(String routes, String method, Class<?>[] types, Object... args) {
        try {
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass("stubs.server." + routes);
            synchronized (server) {
                return String.valueOf(server.getMethod(method, types).invoke(null, args));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out on a phone-sized area and gives its row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
