package com.jd.ad.sdk.bl.adload;

/**
 * 所有广告对象的共同类型；缓存、曝光和点击都以广告对象为键
 */
public interface IJADBase {
}
