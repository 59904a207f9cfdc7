package com.zaltelio.adtype.nativead.common;

import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdRequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告源的请求信息和它返回的广告。
 */
public class NativeAdInfo<T> extends AdRequestContext<T> {
    public List<UMNCustomNativeAd> ads = new ArrayList<>();
}
