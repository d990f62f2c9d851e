/*
 * Stand-in for the vendor player engine behind com.media.VideoView. It decodes nothing: it keeps
 * a play clock over a stream of known length, advancing from start() and held by pause().
 */
package com.media;

import android.os.SystemClock;

public class CntvPlayer {
    private long duration;
    private long position;
    private long startedAt;
    private boolean playing;

    void open(long durationMillis) {
        duration = durationMillis;
        position = 0;
        playing = false;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    public boolean isPlaying() {
        return playing && getCurrentPosition() < duration;
    }

    void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    void seekTo(long millis) {
        position = Math.max(0, Math.min(duration, millis));
        startedAt = SystemClock.uptimeMillis();
    }
}
