package com.cn.garreren.bitmap;

/**
 * How a Displayer shows a loaded image; the loader hands it on with the bitmap.
 */
public class BitmapDisplayConfig {
}
