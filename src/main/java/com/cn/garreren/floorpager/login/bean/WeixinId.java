package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the passport's WeChat servlet (WeChatLogin): errType "0" when the WeChat sign-in is signed in to
 * the passport, with the passport user's id, nickname and avatar.
 */
public class WeixinId {
    private String errType;
    private String user_seq_id;
    private String nickname;
    private String userface;

    public String getErrType() {
        return errType;
    }

    public String getUser_seq_id() {
        return user_seq_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserface() {
        return userface;
    }
}
