/*
 * Fluent builder the host app uses to fill an SdkConfig. Each public setter writes one option into
 * the wrapped mConfig and returns this, so calls can be chained. LXSDK.init reads the result back
 * through the protected build and getAppId.
 */
package com.lenovo.sdk.open;

import com.lenovo.sdk.ads.SdkConfig;

/**
 * SDK 配置类
 */
public class LXSdkConfig {

    SdkConfig mConfig;

    public LXSdkConfig() {
        mConfig = new SdkConfig();
    }

    /**
     * Returns the wrapped instance itself rather than a new one, so setters called after init
     * still modify the object that was passed to init.
     */
    protected SdkConfig build() {
        return mConfig;
    }

    /**
     * 必须要填，通过平台分配的 ID
     */
    public LXSdkConfig setAppId(String id) {
        mConfig.setAppId(id);
        return this;
    }

    protected String getAppId() {
        return mConfig.getAppId();
    }


    /**
     * 启用时，SDK 的日志被打印，生产环境需要关闭
     */
    public LXSdkConfig withLog(boolean enabled) {
        mConfig.setDebugLogEnabled(enabled);
        return this;
    }

    /**
     * 关闭 SDK 安全模式
     */
    public LXSdkConfig disableSDKSafeMode() {
        mConfig.setSafeMode(false);
        return this;
    }

    /**
     * 是否允许多进程初始化
     */
    public LXSdkConfig enableMultiProcess(boolean enable)
    {
        mConfig.setMultiProcess(enable);
        return this;
    }

    /**
     * Turns debug logging on and takes no argument, so unlike withLog it cannot switch logging
     * off.
     */
    @Deprecated
    public LXSdkConfig setDebug() {
        mConfig.enableDebugLog();
        return this;
    }


    /**
     * 设置隐私开关
     *
     * @param controller {@link LXComplianceController}
     */
    public LXSdkConfig complianceController(LXComplianceController controller) {
        mConfig.setComplianceController(controller);
        return this;
    }

    /**
     * 关闭 SDK 获取 Android_ID 的行为
     */
    @Deprecated
    public LXSdkConfig disallowPhoneState() {
        mConfig.disableAdvertisingId();
        return this;
    }

    /**
     * 关闭 SDK 获取地理信息的行为
     */
    @Deprecated
    public LXSdkConfig disallowGeoInfo() {
        mConfig.setLocationAllowed(false);
        return this;
    }


}
