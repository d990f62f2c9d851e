/* Stand-in for the Gridsum video tracker's description of a video. */
package com.gridsum.videotracker.entity;

public class VideoInfo {
    public String VideoID;
    public String VideoOriginalName;
    public String VideoName;
    public String VideoUrl;
    public String VideoTVChannel;
    public String Cdn;
    public String extendProperty1;

    public VideoInfo(String channelId) {
    }

    public void setVideoWebChannel(String webChannel) {
    }

    public void setVideoTag(String tag) {
    }
}
