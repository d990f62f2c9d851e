/*
 * Turns the JSON text returned by the WeChat, Sina and QQ login steps into bean objects using
 * Gson. Each method builds its own Gson, parses with a type taken from a TypeToken, and returns
 * null instead of throwing when parsing fails. Callers must therefore null-check every result.
 */
package com.cn.garreren.floorpager.login.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BeanJson {

    // 微信获取 Code
    public static WeixinUrl getWeixinUrl(String json) {
        Gson gson = new Gson();
        WeixinUrl resultBean = null;
        // The anonymous TypeToken subclass captures a plain class type. For a non-generic bean
        // this is the same as passing WeixinUrl.class.
        Type type = new TypeToken<WeixinUrl>() {
        }.getType();
        try {
            // Gson returns null for null or empty input. Malformed JSON throws, is caught below
            // and also ends in null. Fields missing from the JSON keep their Java defaults.
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    // 获取微信AccessTokenid openid
    public static WeixinId getWeixinId(String json){
        Gson gson = new Gson();
        WeixinId resultBean = null;
        Type type = new TypeToken<WeixinId>() {
        }.getType();
        try {
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    // sina 获取 Code
    public static SinaUrl getSinaUrl(String json){
        Gson gson = new Gson();
        SinaUrl resultBean = null;
        Type type = new TypeToken<SinaUrl>() {
        }.getType();
        try {
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    // 获取sina code uid
    public static SinaId getSinaId(String json){
        Gson gson = new Gson();
        SinaId resultBean = null;
        Type type = new TypeToken<SinaId>() {
        }.getType();
        try {
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    // qq 获取 Code
    public static TecentLoginAuthResp getTecentLoginAuthResp(String json){
        Gson gson = new Gson();
        TecentLoginAuthResp resultBean = null;
        Type type = new TypeToken<TecentLoginAuthResp>() {
        }.getType();
        try {
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Same parse-or-null pattern as the methods above, here for TecentLoginGetSeq.
     */
    public static TecentLoginGetSeq getTecentLoginGetSeq(String json){
        Gson gson = new Gson();
        TecentLoginGetSeq resultBean = null;
        Type type = new TypeToken<TecentLoginGetSeq>() {
        }.getType();
        try {
            resultBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }
}
