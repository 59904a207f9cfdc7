package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 * 加载成功的开屏广告的来源信息
 */
public class UMNSplashInfo extends UMNAdInfo {
    public UMNSplashInfo(BaseAdConfig config, int ecpm) {
        super(config, ecpm);
    }
}
