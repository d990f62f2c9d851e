/* Stand-in for the vendor player's listener types (see com.media.VideoView). */
package com.media;

import android.media.MediaPlayer;

public interface PlayListener {

    interface OnPreparedListener {
        void onPrepared(CntvPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(CntvPlayer player);
    }

    /** The vendor view runs on either engine; this stand-in reports through CntvPlayer. */
    interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer player);

        void onSeekComplete(CntvPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer player, int percent);

        void onBufferingUpdate(CntvPlayer player, int percent);
    }
}
