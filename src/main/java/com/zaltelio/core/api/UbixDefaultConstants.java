package com.zaltelio.core.api;

/**
 * 广告缓存池的默认限制，云控配置下发后被覆盖。
 */
public class UbixDefaultConstants {
    /**
     * 缓存池最多保存的广告源个数
     */
    public static int cacheLimitCount = 5;
    /**
     * 缓存广告的有效时长，单位分钟
     */
    public static int cacheLimitTime = 30;
}
