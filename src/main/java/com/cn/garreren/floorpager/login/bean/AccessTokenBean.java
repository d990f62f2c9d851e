/*
 * Gson fills this class from the access-token reply, matching JSON keys to the field names.
 */
package com.cn.garreren.floorpager.login.bean;

public class AccessTokenBean {

    public String access_token;
    public String user_id;
    public String expires_in;
    public String scope;
    public String refresh_token;

}
