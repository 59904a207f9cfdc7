package com.jd.ad.sdk.error;

/**
 * 请求与上报阶段的错误码
 */
public enum AdErrorCode {
    GW_REQUEST_SLOT_ID_IS_NULL_ERROR(10001, "广告位id为空"),
    GW_REQUEST_SIZE_ERROR(10002, "广告位宽高不合法"),
    GW_REQUEST_FORBIDDEN_ERROR(10003, "无请求权限"),
    GW_REQUEST_TEMPLATE_SPLASH_FORBIDDEN_ERROR(10004, "模板开屏无请求权限"),
    GW_REQUEST_TEMPLATE_INTERSTITIAL_FORBIDDEN_ERROR(10005, "模板插屏无请求权限"),
    GW_REQUEST_TEMPLATE_BANNER_FORBIDDEN_ERROR(10006, "模板横幅无请求权限"),
    GW_REQUEST_TEMPLATE_FEED_FORBIDDEN_ERROR(10007, "模板信息流无请求权限"),
    GW_REQUEST_NATIVE_SPLASH_FORBIDDEN_ERROR(10008, "原生开屏无请求权限"),
    GW_REQUEST_NATIVE_INTERSTITIAL_FORBIDDEN_ERROR(10009, "原生插屏无请求权限"),
    GW_REQUEST_NATIVE_BANNER_FORBIDDEN_ERROR(10010, "原生横幅无请求权限"),
    GW_REQUEST_NATIVE_FEED_FORBIDDEN_ERROR(10011, "原生信息流无请求权限"),
    GW_RESPONSE_NETWORK_ERROR(20001, "网络请求失败"),
    GW_RESPONSE_NO_AD_ERROR(20002, "无广告填充"),
    EXPOSURE_SERVER_REPORT_ERROR(50001, "曝光上报失败，广告对象已释放");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
