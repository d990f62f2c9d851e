package com.cn.garreren.floorpager.login.bean;

public class URLConstants {
    /**
     * Exchanges the login's verifycode for the upload service's access token.
     */
    public static final String GET_ACESSTOKEN_URL = "http://api.xiyou.ixtato.cn/token/getAccessToken";
}
