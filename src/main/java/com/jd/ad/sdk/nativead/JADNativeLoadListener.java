package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.bl.adload.JADAdLoadListener;

/**
 * 原生广告加载回调
 */
public interface JADNativeLoadListener extends JADAdLoadListener {
}
