package com.cn.garreren.floorpager.minescreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Helpers of the Mine's screens tests: server stand-in state set through the server's own class
 * (Robolectric loads stubs.server again for the test), and rows of a list.
 */
final class ServerState {
    private ServerState() {
    }

    static void call(String routes, String method, Class<?>[] types, Object... args) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stubs.server." + routes).getMethod(method, types).invoke(null, args);
    }

    /** Lays the list out on a phone-sized area and gives its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
