/* Stand-in for the Gridsum video tracker's on-demand stream properties. */
package com.gridsum.videotracker.entity;

public class VodMetaInfo extends MetaInfo {
    /** Length of the video in seconds. */
    public double videoDuration;
}
