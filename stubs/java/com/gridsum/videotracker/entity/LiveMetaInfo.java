/* Stand-in for the Gridsum video tracker's live stream properties. */
package com.gridsum.videotracker.entity;

public class LiveMetaInfo extends MetaInfo {
}
