/*
 * Analytics event names; UMUtil sends each constant's name() as the event id.
 */
package com.video.lizhi.utils.umeng;

public enum UMConstant {
    phone_regist,               //手机号注册
    login                       //登录
}
