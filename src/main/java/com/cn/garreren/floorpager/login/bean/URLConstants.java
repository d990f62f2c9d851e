package com.cn.garreren.floorpager.login.bean;

public class URLConstants {
    /**
     * Exchanges the login's verifycode for the upload service's access token.
     */
    public static final String GET_ACESSTOKEN_URL = "http://api.xiyou.ixtato.cn/token/getAccessToken";
    /**
     * Takes a user's video (multipart: access_token, title, description, categoryid, upload_file).
     */
    public static final String UPLOAD_VIDEO_URL = "http://api.xiyou.ixtato.cn/video/upload";
}
