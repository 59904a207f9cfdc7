package com.zaltelio.core.bean;

import com.zaltelio.core.utils.CoreConstants;

/**
 * 加载成功的广告来自的平台、三方广告位和价格。
 */
public class UMNAdInfo {
    public String platformName = "";
    public String platformSlotId = "";
    public int ecpm;

    public UMNAdInfo() {
    }

    public UMNAdInfo(BaseAdConfig config, int ecpm) {
        if (config != null) {
            platformName = CoreConstants.platformNames.getPlatformName(config.mSdkConfig.code);
            platformSlotId = config.mSdkConfig.label;
        }
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{platformName='" + platformName + "', platformSlotId='" + platformSlotId + "', ecpm=" + ecpm + "}";
    }
}
