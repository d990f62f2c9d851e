package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the phone binding.
 */
public class BindTypeBean {
}
