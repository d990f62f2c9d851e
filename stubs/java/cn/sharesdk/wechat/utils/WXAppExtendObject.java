/* Stand-in for WeChat's app-extend payload: the custom info a third-party app sent along. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
