/* Stand-in for ShareSDK's VKontakte platform (see cn.sharesdk.framework.Platform). */
package cn.sharesdk.vkontakte;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class VKontakte extends Platform {
    public static final String NAME = "VKontakte";

    public VKontakte(Context context) {
        super(context, NAME);
    }
}
