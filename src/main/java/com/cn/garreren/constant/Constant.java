package com.cn.garreren.constant;

/**
 * Shared constants. Most String fields are not final, so any class can reassign them at runtime;
 * every int code is final. URL fields ending in "pid=" or "c=" are prefixes, and the id is
 * appended with no separator.
 */
public class Constant {
	/**
	 * languages 
	 */
	public static String language = "language";

	/**
	 * cache path
	 */
	public static String cache = "/data/data/com.cn.garreren/cache";

	/**
	 * pirture get success
	 */
	public static final int IMG_GET_SUCCES = 100;
	/**
	 * start time
	 */
	public static final int startTime = 2000;

	/** 返回上一级 */
	public static final int MSG_BACK_TO_PARENT = 101;
	/**
	 * 登陆失败
	 */
	public static final int MSG_LOGIN_IN_ERROR = 102;
	/**
	 * 登陆成功
	 */
	public static final int MSG_LOGIN_IN_SUCCES = 103;

	/**
	 * personal center dlna hander
	 */
	public static final int DLNAHANDER = 104;
	// json URL
	/**
	 * ad json url
	 */
	public static String ggUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1404202805811167/index.json";
	/**
	 * main activity web view ad number
	 */
	public static final int SPLASH_NUM = 0;
	/**
	 * mededia play conrtroller show time
	 */
	public static final int MEDIA_TIME = 5;
	/**
	 * main tab background height
	 */
	public static final int MAIN_TAB_H = 71;
	/**
	 * main tab background length
	 */
	public static final int MAIN_TAB_L = 72;
	/**
	 * main tab background width
	 */
	public static final int MAIN_TAB_W = 73;

	/**
	 * lading as language code
	 */
	public static final String LANGUAGE_LADING = "1";
	/**
	 * weiyu as language code
	 */
	public static final String LANGUAGE_WEIYU = "0";
	/**
	 * hayu as language code
	 */
	public static final String LANGUAGE_HAYU = "2";
	/**
	 * ad link json wheather hyava ad page
	 */
	public static String AD_URL = "http://app.ixtato.cn/special/2012/xml/PAGE1431594150523593/index.json";
	/**
	 * ad show time
	 */
	public static final int SPLASH_NUM_ONE = 3;
	/**
	 * ad jump code
	 */
	public static final int AD_RESPONSE = 7;
	/**
	 * main url
	 */
	public static String mainUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1404202677147858/index.json";
	/**
	 * android kouzhao china language
	 */
	public static final String SLF = "slf";
	/**
	 * allba language
	 */
	public static final String ALB = "alb";
	/**
	 * ladding language
	 */
	public static final String LADING = "lading";
	/**
	 * hot url
	 */
	public static String hotUrl = "http://garreren.cctv.com/jiekou/sp/index.json";
	/**
	 * hot play liseter url
	 */
	public static String hotplaylistUrl = "http://garreren.cctv.com/jiekou/spj/index.json";
	/**
	 * media vida response success
	 */
	public static final int MEDIA_ITEM_VIDA = 61;
	/**
	 * media activity switch language handle
	 */
	public static final int MEDIA_PID = 62;
	/**
	 * The share codes run consecutively from 63 to 65, right after MEDIA_PID (62). Keep new codes
	 * clear of this range.
	 */
	public static final int MEDIA_SHARE = 63;
	public static final int MEDIA_SHARE1 = 64;
	public static final int MEDIA_SHARE2 = 65;
	/**
	 * jump to the main code
	 */
	public static final int MAIN_NUM_ZERO = 1;
	/**
	 * These values don't follow the names: MAIN_NUM_THREE is 4 and MAIN_NUM_ZERO is 1. Go by the
	 * value, not the name.
	 */
	public static final int MAIN_NUM_THREE = 4;
	public static final int MAIN_NUM_TWO = 2;
	/**
	 * main text change
	 */
	public static final int POINT_DATA = 31;
	public static final int POINT_ITEM = 51;
	/**the map activity vida fished*/
	public static final int POINT_ITEM_VIDA = 52;
	/**the search icon toggle*/
	public static final int SEARCH_ONE = 41;
	/**
	 * No two int codes in this class share a value. Check every existing value before adding a new
	 * one.
	 */
	public static final int LIVE_ONE = 21;

	/**
	 * liveingactivity url
	 */
	public static String videoUrl = "http://vdn.apps.ixtato.cn/api/getHttpVideoInfo.do?pid=";
	/**
	 * search url
	 */
	public static String searchUrl = "http://so.ixtato.cn/service/videos_language_mobile.php";
	/**
	 * db json url
	 */
	public static String dbUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1404202790347143/index.json";
	/**
	 * pro json url
	 */
	public static String proUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1404202738421936/index.json";
	/**
	 * zb json url
	 */
	public static String zbUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1404202766069105/index.json";
	/**
	 * dbvdnurl
	 */
	public static String dbVDNurl = "http://vdn.apps.ixtato.cn/api/getHttpVideoInfo.do?pid=";
	/**
	 * 分群网络访问
	 */
	public static String sortUrl = "http://203.0.113.10:8080/index.php";
	/**
	 * url changed
	 */
	public static String videoAlbumUrl = "http://api.ixtato.cn/multilingual/videoAlbum";
	/**
	 * This shares the multilingual API base with videoAlbumUrl and wordsChangeUrl; only the last
	 * path segment differs.
	 */
	public static String videoListUrl = "http://api.ixtato.cn/multilingual/videoList";
	public static String wordsChangeUrl = "http://api.ixtato.cn/multilingual/wordsChange";

	// update interface
	public static String updateInterface="http://203.0.113.11/"+
			"index.php?action=release-GetNewVersions&applyName=1408439466";
	/**
	 * the local path of magic fonts
	 */
	public static final String FONTS_SLF_LD = "fonts/Arial.ttf";
	/**
	 * the local path of magic fonts
	 */
	public static final String FONTS_ALB = "fonts/ALKATIP Basma Tom.TTF";

	public static String JIEMUDANURL = "http://api.ixtato.cn/epg/epginfo";

	/**
	 * zhibo dinayu
	 */
	public static String zbDFUrl = "http://app.ixtato.cn/special/2012/xml/PAGE1416466438718277/index.json";
	/**
	 * live china categories (UIChinaActivity)
	 */
	public static String liveChinaUrl = "http://app.ixtato.cn/special/livechina/index.json";
	/**
	 * point liseter json
	 */
	public static String NEWPOINTLISTURL = "http://app.ixtato.cn/special/2012/xml/PAGE1430875388078392/index.json";
	/**
	 * liveing titles
	 */
	public static String liveDetailTitleURL = "http://api.ixtato.cn/epg/nowepg?serviceId=cbox&c=";
	/**
	 * livein datas vida
	 */
	public static String vodMediaUr = "http://vdn.apps.ixtato.cn/api/getHttpVideoInfo.do?pid=";
	public static String VODSEREXTR = "demoSerExtra";
	/**
	 * liveing url link
	 */
	public static String lIVEURLPRE = "http://vdn.live.ixtato.cn/api2/live.do?client=androidapp&channel=pa://cctv_p2p_hd";

	/**
	 * xiyou catagery
	 */
	public static String XiYouTabURL = "http://api.xiyou.ixtato.cn/general/getcategory?"
			+ "client_id=YOUR_XIYOU_CLIENT_ID&format=json&lang=zh_cn&type=video";
	
	// 微信账号
	  public static String WEI_XIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	  public  static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	  /**微博平台上注册的appkey*/
	    public  static  String WEIBO_APP_KEY="YOUR_WEIBO_APP_KEY";

	    /**微博平台的回调地址*/
	    public  static  String WEIBO_REDIRECT_URL="http://garreren.ixtato.cn";
	   /**
	    * This is one comma-separated scope string. Every piece but the last ends in a comma, so an
	    * added scope needs one too.
	    */
	   public  static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
	            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
	            + "follow_app_official_microblog," + "invitation_write";
}
