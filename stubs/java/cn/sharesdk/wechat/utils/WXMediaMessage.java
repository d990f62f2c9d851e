/* Stand-in for the message WeChat hands to ShareSDK's WechatHandlerActivity. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The payload of a message, e.g. a WXAppExtendObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
