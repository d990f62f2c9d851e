/*
 * Keeps at most one Gridsum play at a time and forwards the player's life cycle to it.
 * onCreateVodTracker or onCreateLiveTracker builds a VideoInfo from the stream's bean and hands it
 * to newPlay, which ends any earlier play, creates the tracker on first use and opens a live or
 * on-demand play. beginPreparing, endPreparing, videoState, onResume, onPause and endPlay all act
 * on that play and do nothing while none exists, so they only take effect after a create call.
 * setIjkVideoView should come first too, or position and duration are reported as 0.
 */
package com.cn.garreren.guoshuang;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.garreren.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.MetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.Play;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.media.VideoView;

/**
 * Video tracking of the Gridsum tracker: one play per stream, made when its address arrives,
 * told the player's states, ended by endPlay.
 */
public class GuoShuangVD {
    /**
     * One shared instance, so the play, the live flag and the view are shared by every caller.
     */
    private static final GuoShuangVD INSTANCE = new GuoShuangVD();
    /**
     * The state strings for videoState, exposed through the getters below.
     */
    private static final String PLAYING = "playing";
    private static final String PAUSED = "paused";
    private static final String BUFFERING = "buffering";
    private static final String SEEKING = "seeking";
    private static final String STOPPED = "stopped";

    /**
     * Created on the first newPlay and reused for every later play.
     */
    private VideoTracker mTracker;
    /**
     * The current play; null before the first create call and after endPlay.
     */
    private Play mPlay;
    /**
     * Set by newPlay; endPreparing reads it to choose between live and on-demand meta info.
     */
    private boolean isLive;
    /**
     * May be null; the position and duration reads below then give 0.
     */
    private VideoView mVideoView;

    public static GuoShuangVD getInstance() {
        return INSTANCE;
    }

    public String getPLAYING() {
        return PLAYING;
    }

    public String getPAUSED() {
        return PAUSED;
    }

    public String getBUFFERING() {
        return BUFFERING;
    }

    public String getSEEKING() {
        return SEEKING;
    }

    public String getSTOPPED() {
        return STOPPED;
    }

    /** The view whose position the tracker reads. */
    public void setIjkVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * The video id serves both as the VideoInfo key and as VideoID, the title fills both names,
     * and the HLS address is the URL.
     */
    public void onCreateVodTracker(VodPlayerBean bean) {
        VideoInfo info = new VideoInfo(bean.getVideoId());
        info.VideoID = bean.getVideoId();
        info.VideoOriginalName = bean.getTitle();
        info.VideoName = bean.getTitle();
        info.VideoUrl = bean.getHls_url();
        newPlay(info, false);
    }

    /**
     * The channel id plays the role the video id plays for on-demand, and hls1 is the address.
     */
    public void onCreateLiveTracker(VdnLiveHLSBean bean) {
        VideoInfo info = new VideoInfo(bean.getChannelId());
        info.VideoID = bean.getChannelId();
        info.VideoOriginalName = bean.getTitle();
        info.VideoName = bean.getTitle();
        info.VideoUrl = bean.getHls1();
        newPlay(info, true);
    }

    /** Ends the play before, then makes one for the stream of info. */
    private void newPlay(VideoInfo info, boolean live) {
        // Closes the old play before mPlay is overwritten, so it is not left open on the tracker.
        endPlay();
        if (mTracker == null) {
            mTracker = VideoTracker.getInstance("YOUR_GVD_ID", "YOUR_GSD_ID", AppContext.getInstance());
        }
        isLive = live;
        if (live) {
            // The live provider reports 0 for frame rate and bitrate.
            mPlay = mTracker.newLivePlay(info, new ILiveInfoProvider() {
                @Override
                public double getFramesPerSecond() {
                    return 0;
                }

                @Override
                public double getBitrate() {
                    return 0;
                }
            });
        } else {
            mPlay = mTracker.newVodPlay(info, new IVodInfoProvider() {
                @Override
                public double getPosition() {
                    // The view's position divided by 1000.0, so 83500 gives 83.5.
                    return mVideoView == null ? 0 : mVideoView.getCurrentPosition() / 1000.0;
                }

                @Override
                public double getFramesPerSecond() {
                    return 0;
                }

                @Override
                public double getBitrate() {
                    return 0;
                }
            });
        }
    }

    public void beginPreparing() {
        if (mPlay != null) {
            mPlay.beginPerparing();
        }
    }

    public void endPreparing() {
        if (mPlay != null) {
            MetaInfo metaInfo;
            if (isLive) {
                metaInfo = new LiveMetaInfo();
            } else {
                VodMetaInfo vodMetaInfo = new VodMetaInfo();
                // Live plays get an empty LiveMetaInfo. On-demand plays get the duration scaled
                // like the position: 5400000 gives 5400.0.
                vodMetaInfo.videoDuration = mVideoView == null ? 0 : mVideoView.getDuration() / 1000.0;
                metaInfo = vodMetaInfo;
            }
            mPlay.endPerparing(true, metaInfo);
        }
    }

    /**
     * Expects one of the state strings above, from the getters.
     */
    public void videoState(String state) {
        if (mPlay != null) {
            mPlay.onStateChanged(state);
        }
    }

    public void endPlay() {
        if (mPlay != null) {
            mPlay.endPlay();
            // Clearing makes every later call a no-op until the next create call; newPlay also
            // calls this method.
            mPlay = null;
        }
    }

    public void onResume() {
        if (mPlay != null) {
            mPlay.setVisibility(true);
        }
    }

    public void onPause() {
        if (mPlay != null) {
            mPlay.setVisibility(false);
        }
    }
}
