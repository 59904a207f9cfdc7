package com.torvalia.adsdk.lib.provider.cache;

/**
 * 缓存广告的可用范围
 */
public enum PtgAdApplyScope {
    /**
     * 只用于放入时的广告位
     */
    SLOT
}
