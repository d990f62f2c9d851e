/*
 * Stand-in for ShareSDK's OnekeyShare: collects the share fields and shares them to the chosen
 * platform, whose result goes to the callback (see cn.sharesdk.framework.Platform). Without a
 * chosen platform the SDK would show its platform grid; there is none here, so nothing is shared.
 */
package com.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;

    /** Signs in through a web page rather than the platform's app; both ways end alike here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** Shares without the edit page; there is no edit page here either way. */
    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform plat = platform == null ? null : ShareSDK.getPlatform(context, platform);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(callback);
        plat.share(params);
    }
}
