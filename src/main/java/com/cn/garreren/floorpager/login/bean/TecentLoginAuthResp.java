package com.cn.garreren.floorpager.login.bean;

/**
 * The session the QQ sign-in hands back (its JSON, read through BeanJson).
 */
public class TecentLoginAuthResp {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
