package com.zaltelio.adtype.splash.common;

import com.zaltelio.core.common.AdRequestContext;

/**
 * 开屏广告源的请求信息；isSkip 标记本次关闭是否由跳过触发。
 */
public class SplashAdGroup<T> extends AdRequestContext<T> {
    public boolean isSkip;
}
