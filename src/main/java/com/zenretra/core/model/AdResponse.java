package com.zenretra.core.model;

import java.util.List;

/**
 * 广告请求的响应
 */
public final class AdResponse {

    /**
     * 广告请求的 响应 的 内容
     */

    public static final class AdData {

        /**
         * RewardVideoAd 的相关配置信息
         */
        public List<RewardVideoAd> rewardVideoAds;
        /**
         * NativeAd 的相关配置信息
         */
        public List<NativeAd> nativeAds;

        /**
         * FullVideoAd 的相关配置信息
         */
        public List<FullVideoAd> fullVideoAds;


    }
}
