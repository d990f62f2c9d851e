/*
 * Stand-in for the vendor player's VideoView: a black view that plays a stream without decoding
 * it. The stream's length is the stub.video.duration setting (milliseconds; 10 minutes if unset);
 * setVideoPath prepares it, the position advances from start() and the completion listener hears
 * when it reaches the end.
 */
package com.media;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {
    private static final long DEFAULT_DURATION = 10 * 60 * 1000L;

    private final CntvPlayer player = new CntvPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayListener.OnPreparedListener onPreparedListener;
    private PlayListener.OnCompletionListener onCompletionListener;
    private PlayListener.OnSeekCompleteListener onSeekCompleteListener;
    private PlayListener.OnBufferingUpdateListener onBufferingUpdateListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            player.pause();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(completion);
        // The path is ignored and the stream's length comes from the system property, where a real
        // player opens the path and reads the length from the stream itself.
        player.open(Long.getLong("stub.video.duration", DEFAULT_DURATION));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                if (onBufferingUpdateListener != null) {
                    // Buffering is reported as complete at once because nothing is fetched, where
                    // a real player reports the percentage step by step as the stream loads.
                    onBufferingUpdateListener.onBufferingUpdate(player, 100);
                }
            }
        });
    }

    public void start() {
        player.start();
        scheduleCompletion();
    }

    public void pause() {
        player.pause();
        handler.removeCallbacks(completion);
    }

    public void stopPlayback() {
        pause();
        player.open(0);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void seekTo(long millis) {
        player.seekTo(millis);
        scheduleCompletion();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (player.isPlaying()) {
            handler.postDelayed(completion, player.getDuration() - player.getCurrentPosition());
        }
    }

    public void setOnPreparedListener(PlayListener.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PlayListener.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PlayListener.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(PlayListener.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
}
