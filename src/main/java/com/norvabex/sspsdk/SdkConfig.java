package com.norvabex.sspsdk;

import android.text.TextUtils;

/**
 * The host's settings. The device info may come later (after the user's consent); until it has a
 * device id the config is not valid, and the SDK's background tasks wait for it.
 */
public final class SdkConfig {
    private DeviceInfo deviceInfo;
    private String platformId;
    private String sdkVersion;
    private String secretKey;
    private String channelId;
    private String channel;

    public boolean isValid() {
        return deviceInfo != null && !TextUtils.isEmpty(deviceInfo.deviceId);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public SdkConfig setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public String getPlatformId() {
        return platformId;
    }

    public SdkConfig setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SdkConfig setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public SdkConfig setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SdkConfig setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public SdkConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
