package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the passport's QQ servlet: errType "0" when the QQ session is signed in, with the
 * passport user's id.
 */
public class TecentLoginGetSeq {
    private String errType;
    private String user_seq_id;

    public String getErrType() {
        return errType;
    }

    public String getUser_seq_id() {
        return user_seq_id;
    }
}
