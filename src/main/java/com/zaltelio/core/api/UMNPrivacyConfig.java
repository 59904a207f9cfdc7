package com.zaltelio.core.api;

/**
 * 开发者的隐私授权：返回 false 的能力 SDK 及其三方平台都不使用。默认都允许。
 */
public abstract class UMNPrivacyConfig {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }
}
