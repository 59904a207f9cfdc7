package com.torvalia.adsdk.lib;

import android.text.TextUtils;

import com.torvalia.adsdk.core.BuildConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.utils.AppUtil;
import com.torvalia.adsdk.lib.utils.DeviceManager;

/**
 * 媒体的 SDK 配置：媒体标识与密钥、服务地址、隐私与下载控制。
 */
public class PtgSDKConfig {
    private String mediaId;
    private String keyToken;
    private String mediaSecret;
    private String vendorId;
    private String appVersion;
    private String deviceIdentifier;
    private String policyVersion;
    private String verifyUrl = BuildConfig.SDK_URL;
    private String ptgApiUrl = "";
    private String antiSpamUrl = BuildConfig.SM_TEST_URL;
    private String geoUrl = "";
    private PtgCustomController ptgCustomController;
    private boolean allowDirectDownloadOverMobileNetwork = false;
    private boolean allowDirectDownloadOverWifiNetwork = true;
    private boolean debug = BuildConfig.DEBUG;

    public String getMediaId() {
        return mediaId;
    }

    public PtgSDKConfig setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public PtgSDKConfig setKeyToken(String keyToken) {
        this.keyToken = keyToken;
        return this;
    }

    /**
     * 策略文件的 AES 密钥
     */
    public String getMediaSecret() {
        return mediaSecret;
    }

    public PtgSDKConfig setMediaSecret(String mediaSecret) {
        this.mediaSecret = mediaSecret;
        return this;
    }

    /**
     * 媒体 CODE
     */
    public String getVendorId() {
        return vendorId;
    }

    public PtgSDKConfig setVendorId(String vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppUtil.getAppVersion(PtgAdSdk.getContext());
        }
        return appVersion;
    }

    public PtgSDKConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getDeviceIdentifier() {
        if (TextUtils.isEmpty(deviceIdentifier)) {
            return DeviceManager.getDeviceInfo().getAndroid_id();
        }
        return deviceIdentifier;
    }

    public PtgSDKConfig setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
        return this;
    }

    public String getVersionName() {
        return BuildConfig.SDK_VERSION_NAME;
    }

    public String getVersion() {
        return BuildConfig.SDK_VERSION_CODE;
    }

    /**
     * 校验后得到的策略地址，持久化保存
     */
    public String getPolicyUrl() {
        return PtgAdSdkInternal.getInstance().getStrategyUrl();
    }

    public void setPolicyUrl(String policyUrl) {
        PtgAdSdkInternal.getInstance().setStrategyUrl(policyUrl);
    }

    public String getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public PtgSDKConfig setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
        return this;
    }

    public String getPtgApiUrl() {
        return ptgApiUrl;
    }

    public PtgSDKConfig setPtgApiUrl(String ptgApiUrl) {
        this.ptgApiUrl = ptgApiUrl;
        return this;
    }

    public String getAntiSpamUrl() {
        return antiSpamUrl;
    }

    public PtgSDKConfig setAntiSpamUrl(String antiSpamUrl) {
        this.antiSpamUrl = antiSpamUrl;
        return this;
    }

    public String getGeoUrl() {
        return geoUrl;
    }

    public PtgSDKConfig setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
        return this;
    }

    public PtgCustomController getPtgCustomController() {
        return ptgCustomController;
    }

    public PtgSDKConfig setPtgCustomController(PtgCustomController ptgCustomController) {
        this.ptgCustomController = ptgCustomController;
        return this;
    }

    public boolean isAllowDirectDownloadOverMobileNetwork() {
        return allowDirectDownloadOverMobileNetwork;
    }

    public PtgSDKConfig setAllowDirectDownloadOverMobileNetwork(boolean allow) {
        this.allowDirectDownloadOverMobileNetwork = allow;
        return this;
    }

    public boolean isAllowDirectDownloadOverWifiNetwork() {
        return allowDirectDownloadOverWifiNetwork;
    }

    public PtgSDKConfig setAllowDirectDownloadOverWifiNetwork(boolean allow) {
        this.allowDirectDownloadOverWifiNetwork = allow;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public PtgSDKConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
