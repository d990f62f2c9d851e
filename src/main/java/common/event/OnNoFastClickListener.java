package common.event;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes within a second of the last one it let through.
 */
public abstract class OnNoFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    private long mLastClickTime = -MIN_CLICK_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY) {
            mLastClickTime = now;
            onNoFastClick(v);
        }
    }

    public abstract void onNoFastClick(View v);
}
