package com.zenretra.core.model;

/**
 * NativeAd 的相关配置信息
 */

public final class NativeAd {
    /**
     * 广告的样式类型
     */
    public String style;
    /**
     * 广告的ID
     */

    public String adId;
    /**
     * 标识
     */
    public String id;
}
