/*
 * Stand-in for ShareSDK's OnekeyShare: collects the share fields and shares them to the chosen
 * platform, whose result goes to the callback (see cn.sharesdk.framework.Platform). Without a
 * chosen platform it shows the platform grid, headed by the text to share, and shares to the pick.
 */
package com.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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

    public void show(final Context context) {
        if (platform == null) {
            final String[] names = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME};
            new AlertDialog.Builder(context).setTitle(String.valueOf(params.get("text")))
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            platform = names[which];
                            show(context);
                        }
                    }).show();
            return;
        }
        Platform plat = ShareSDK.getPlatform(context, platform);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(callback);
        plat.share(params);
    }
}
