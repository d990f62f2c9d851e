package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the phone-binding check: isReal "1" when the account has a bound phone.
 */
public class IsBindBean {
    private String isReal;

    public String getIsReal() {
        return isReal;
    }
}
