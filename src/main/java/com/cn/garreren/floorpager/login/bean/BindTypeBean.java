package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the phone binding: errType "0" when bound, otherwise errMsg says why.
 */
public class BindTypeBean {
    private String errType;
    private String errMsg;

    public String getErrType() {
        return errType;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
