package com.cn.garreren.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * Scales the bitmap to the given height, keeping its aspect ratio.
     */
    public static Bitmap bitmapZoomByHeight(Bitmap bitmap, float newHeight) {
        float scale = newHeight / bitmap.getHeight();
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(newHeight)), true);
    }
}
