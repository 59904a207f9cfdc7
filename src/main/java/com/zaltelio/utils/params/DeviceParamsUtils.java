package com.zaltelio.utils.params;

/**
 * 设备参数。OAID 由厂商的设备标识服务提供，这里没有该服务，只在开发者设置后返回。
 */
public class DeviceParamsUtils {

    public static String getOaid() {
        return PrivacyConfig.isCanUseOaid ? PrivacyConfig.oaid : "";
    }
}
