/*
 * Stand-in for the ShareSDK entry point: hands out the platforms the app names. Nothing needs
 * starting or stopping here.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /** Whether web sign-in pages forget their cookies; there are no such pages here. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** Every platform the SDK knows, in its order. */
    public static Platform[] getPlatformList(Context context) {
        String[] names = {SinaWeibo.NAME, Wechat.NAME, WechatMoments.NAME, Facebook.NAME, Twitter.NAME, VKontakte.NAME};
        Platform[] platforms = new Platform[names.length];
        for (int i = 0; i < names.length; i++) {
            platforms[i] = getPlatform(context, names[i]);
        }
        return platforms;
    }

    /** The platform of that name, or null for a name the SDK doesn't know. */
    public static Platform getPlatform(Context context, String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (Facebook.NAME.equals(name)) {
            return new Facebook(context);
        } else if (Twitter.NAME.equals(name)) {
            return new Twitter(context);
        } else if (VKontakte.NAME.equals(name)) {
            return new VKontakte(context);
        }
        return null;
    }
}
