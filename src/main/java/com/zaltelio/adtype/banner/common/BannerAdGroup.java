package com.zaltelio.adtype.banner.common;

import com.zaltelio.core.common.AdRequestContext;

/**
 * 横幅广告源的请求信息；bannerAdapterHashCode 记录加载它的适配器实例。
 */
public class BannerAdGroup<T> extends AdRequestContext<T> {
    public int bannerAdapterHashCode;
}
