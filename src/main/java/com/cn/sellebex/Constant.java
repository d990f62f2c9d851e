/*
 * Holds app-wide constants: endpoint and share URLs, platform keys, cache keys, request and
 * video-type codes. It also holds a few mutable static fields that act as process-wide shared
 * state between screens.
 */
package com.cn.sellebex;

/**
 * 功能: 常量类
 */

public class Constant {
    /**
     * Not final, so any screen can change it, and the change is seen everywhere in the process.
     */
    public static boolean isFromHome = false;
    public static final int REFRESH_TIME = 1000;//刷新时间
    /**
     * Compared with the language from MyLanguage in BasePersenter.isLanguage; any other value
     * counts as non-Chinese.
     */
    public static final String ZH = "china";//中文
    public static final String ALB = "alb";
    public static final String SLF = "slf";
    /**
     * Mutable and starts as null until something assigns it.
     */
    public static String respCode;//返回状态码
    /**
     * Defaults to false until set.
     */
    public static boolean login;//登录状态码
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "http://redirect.mediaportal.example";
    /**
     * The pieces are joined into one comma-separated string with no spaces, as a single scope
     * value.
     */
    public static final String WEIBO_SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    //webview访问的userAgent标识
    public static final String USERAGENT = "EXAMPLE_APP_CLIENT_MOBILE";
    //单片播放url
    public static final String SHARE_AIXIYOU_SINGLE_URL = "http://www.videoportal.example/xiyou/dspdcytest/index.shtml?url=v-";
    //专辑url
    public static final String SHARE_AIXIYOU_VEST_URL = "http://www.videoportal.example/xiyou/spjdcytest/index.shtml?albumid=";

    //首页类型接口
    public static final String HOME_TYPE = "http://app.mediaportal.example/special/hasakeyu/kzVODlist/index.json";
    //首页接口
    public static final String HOME_INFO = "http://app.mediaportal.example/special/hasakeyu/kztoppage/index.json";
    //启动时展示的接口
    public static final String SPLASH_ONE = "splash";
    public static final String LANUAGE = "lanuage";
    public static final String IS_BIND = "bind";
    //西游首页直播接口
    public static final String LIVE_TV = "http://app.mediaportal.example/special/hasakeyu/kztelevision/index.json";
    //西游直播(景点速览)
    public static final String LIVE_CHINA = "http://app.mediaportal.example/special/hasakeyu/kzScenicSpot/index.json";
    //发现页面
    public static final String FIND_URL = "http://app.mediaportal.example/special/hasakeyu/kzfaxian/index.json";
    //应用市场分享链接
    public static final String SHARE_APP_URL = "http://www.appportal.example/appstore/mobile/index.shtml";
    //recycleview刷新跳转的请求码
    public static final int REQUEST_CHANNEL = 0X111;
    /**
     * The codes from 10000 to 10011 are consecutive and distinct, so a receiver can switch on them
     * to tell the video sources apart.
     */
    public static final int SINGLE_VIDEO = 10000;//爱洗游单片
    public static final int AIXIYOU_VIDEO = 10001;//爱西游单片播放
    public static final int AIXIYOU_VEST_VIDEO = 10002;//爱洗游列表中的专辑
    public static final int AIXIYOU_RECOMMEND = 10003;//爱洗游推荐列表
    public static final int AIXIYOU_VEST_BRIEF = 10004;
    public static final int VEST_VIDEO = 10005;
    public static final int VEST_RECOMMEND_VIDEO = 10006;
    public static final int AIXIYOU_BRIEF = 10007;//直播的item跳转到爱洗游
    public static final int AIXIYOU_DATA = 10008;//直播跳转到爱洗游
    public static final int VIP_RECOMMEND_VIDEO = 10009;//vip同一个分组的其他内容
    public static final String LADING = "lading";//直播缓存
    public static final int IS_PURSHASE_VIDEO = 10010;
    public static final int VIP_VSET_LIST_VIDEO = 10011;//vip播放时的专辑点击
    //回看列表缓存
    public static final String MYLIST_HOME = "mylisthome";
    public static final String OTHERLIST_HOME = "otherlisthome";
    public static final String MYLIST_TV = "mylisttv";
    public static final String OTHERLIST_TV = "otherlisttv";
    public static final String MYLIST_CHINA = "mylistchina";
    public static final String OTHERLIST_CHINA = "otherlistchina";

}
