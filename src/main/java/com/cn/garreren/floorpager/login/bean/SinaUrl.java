package com.cn.garreren.floorpager.login.bean;

/**
 * The first step of a Weibo sign-in, the one that gets the code. Here the Weibo SDK hands it to the
 * app as an object, so no reply of this type is read and it has no members.
 */
public class SinaUrl {
}
