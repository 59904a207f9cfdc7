package com.torvalia.adsdk.lib.provider.cache;

import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * 池中的一条缓存广告
 */
public class PtgAdCandidate {
    private final String deviceId;
    private final PtgAd ptgAd;
    private final AdSlot adSlot;
    private final PtgAdApplyScope scope;
    private final CacheableAd cacheableAd;
    private final long expiredTime;

    public PtgAdCandidate(String deviceId, PtgAd ptgAd, AdSlot adSlot, PtgAdApplyScope scope, CacheableAd cacheableAd, long expiredTime) {
        this.deviceId = deviceId;
        this.ptgAd = ptgAd;
        this.adSlot = adSlot;
        this.scope = scope;
        this.cacheableAd = cacheableAd;
        this.expiredTime = expiredTime;
    }

    public PtgAd getPtgAd() {
        return ptgAd;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
