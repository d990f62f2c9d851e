/*
 * Central list of the remote endpoints the app calls, one enum constant per service, each wrapping
 * a base URL string that getValue returns. Several entries end in an open query parameter such as
 * "videoID=", "albumid=" or "categoryId=" with no value after it. The stored URL can be replaced
 * at runtime through setValue.
 */
package com.cn.garreren.http;

public enum UrlEnum {
    SERVE_TIME_URL("http://m.variety.example/newconfig/index.json"),//获取服务器时间
    TAB_HOST_URL("http://app.tvportal.example/special/hasakeyu/kzTopTab/index.json"),//tab栏模块
    SPLASH_AD_URL("http://app.tvportal.example/special/hasakeyu/kzPictureAds/index.json"),//开机广告
    AD_URL("http://app.tvportal.example/special/hasakeyu/kzqiantieguanggao/index.json"),//点播贴片
    LIVE_VDN_URL("http://203.0.113.59/api2/live.do"),//vdn直播地址
    LIVE_JIMU_URL("http://api.tvportal.example/epg/epginfo3"),//直播字幕
    LIVE_LOCK_BACK_URL("http://vdn.apps.tvportal.example/api2/liveTimeshift.do"),//直播回看锁定地址
    VOD_VDN_URL("http://vdn.apps.tvportal.example/api/getHttpVideoInfo.do"),//vdn点播地址
    /**
     * The address ends with "videoAlbum_id=" and fixes page 1, 100 items per page and ascending
     * order, so only the album id varies.
     */
    VMS_URL("http://api.tvportal.example/multilingual/videoList?page=1&pageSize=100&sort=asc&videoAlbum_id="),//视频集数列表

    SINGEL_VIDEO_BREF("http://api.videoclub.example/video/getvideoinfo?client_id=YOUR_CLIENT_ID&format=json&videoID="),//爱西柚单视频简介
    AIXIYOU_VEST_BRIEF("http://api.videoclub.example/album/albumview?client_id=YOUR_CLIENT_ID&albumid="),//爱西柚视频集简介
    AIXIYOU_VEST_DATA("http://api.videoclub.example/album/getalbumvideo?client_id=YOUR_CLIENT_ID&sort=DESC&pagenum=1&pagesize=100&format=json&albumid="),//爱西柚视频集数据
    SINGLE_VIDEO_SEARCH_URL("http://so.tvportal.example/service/videos_language_mobile.php"),//单视频检索
    /**
     * Same address as SINGLE_VIDEO_SEARCH_URL; the two constants differ only by name, so changing
     * one with setValue leaves the other as it is.
     */
    VEST_VIDEO_SEARCH_URL("http://so.tvportal.example/service/videos_language_mobile.php"),//视频集检索
    AI_XI_YOU_SEARCH_URL("http://api.videoclub.tvportal.example/search/getsearchlist"),//爱西柚检索
    AI_XI_YOU_RECOMMEND_URL("http://api.videoclub.example/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=356&categoryid=&format=json&pagenum=1&pagesize=20&sortby=hot"),//爱西柚首页推荐列表
    VIP_TAG_LIST_URL("http://wh.api.tvportal.example/api/viphome/categoryList?languageTag=1"),//vip标签列表
    /**
     * Unlike AI_XI_YOU_RECOMMEND_URL, this query has no pagenum parameter and sorts by "new" with
     * 30 items per page.
     */
    SHOOTER_URL("http://api.videoclub.example/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=450&categoryid=180&format=json&pagesize=30&sortby=new"),
    VIP_VIDEO_RECOMMEND_URL("http://wh.api.tvportal.example/api/viphome/recommondVideoList?languageTag=1&size=10&categoryId="),//爱西柚vip推荐一
    VIP_VSET_LIST_URL("http://wh.api.tvportal.example/api/video/childVideoList?languageTag=1&episodeVideoId="),//爱西柚vip列表
    QUERY_PURCHASE_VIDEO_URL("http://wh.api.tvportal.example/api/uservideo/userVideo?languageTag=1"),//查询是否有购买某视频
    PURCHASE_VIP_URL("http://wh.api.tvportal.example/api/user/chargeVip?languageTag=1"),   //购买vip
    VIDEO_PURCHASE_LIST_URL("http://wh.api.tvportal.example/api/user/getMyBuyVideoList?languageTag=1"),   //用户已购买的视频列表
    IS_VIP_URL("http://wh.api.tvportal.example/api/user/isVip"),//判断用户是否vip
    VIP_RECHARGE_URL("http://wh.api.tvportal.example/api/charge/chargeList?languageTag=1"),   //vip充值列表
    VIP_PRIVILEGE_URL("http://wh.api.tvportal.example/api/vipmise/vipMiseList?languageTag=1"),   //Vip特权列表
    ;
    /**
     * Not final, so the value can change after class loading.
     */
    private String url;

    private UrlEnum(String url) {
        this.url = url;
    }

    public String getValue() {
        return url;
    }

    /**
     * Each enum constant is a single shared instance, so replacing its URL here changes what every
     * later getValue call on that constant returns, across the whole process.
     */
    public void setValue(String url) {
        this.url = url;
    }
}
