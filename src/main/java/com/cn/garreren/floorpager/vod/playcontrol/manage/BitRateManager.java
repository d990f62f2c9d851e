package com.cn.garreren.floorpager.vod.playcontrol.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cn.garreren.floorpager.vod.playcontrol.listener.BitRateListener;

/**
 * Hands the address that VodManager holds to the listener, on the main thread after the caller
 * has set it. The address is the stream's HLS master list, from which the player takes the
 * bitrate that suits the line.
 */
public class BitRateManager {
    private static BitRateManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BitRateListener mListener;

    public static synchronized BitRateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitRateManager();
        }
        return sInstance;
    }

    public void setListener(BitRateListener listener) {
        mListener = listener;
    }

    public void run() {
        final String url = VodManager.getInstance().getmPlayUrl();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.vodPlay(url);
                }
            }
        });
    }
}
