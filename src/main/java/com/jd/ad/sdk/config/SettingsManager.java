package com.jd.ad.sdk.config;

import com.jd.ad.sdk.settings.SdkSettings;

/**
 * 当前生效的 SDK 配置，初始化成功前为 null
 */
public class SettingsManager {
    public static volatile SdkSettings settings;

    public static SdkSettings getSettings() {
        return settings;
    }

    public static void setSettings(SdkSettings sdkSettings) {
        settings = sdkSettings;
    }
}
