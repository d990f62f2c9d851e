/* Stand-in for the Gridsum video tracker: hands out plays that record nothing. */
package com.gridsum.videotracker;

import android.content.Context;

import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

public class VideoTracker {

    public static VideoTracker getInstance(String gvdProfileId, String gsdProfileId, Context context) {
        return new VideoTracker();
    }

    public static void setChip(String chip) {
    }

    public static void setMfrs(String manufacturer) {
    }

    public static void setDevice(String device) {
    }

    public VodPlay newVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        return new VodPlay();
    }

    public LivePlay newLivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        return new LivePlay();
    }
}
