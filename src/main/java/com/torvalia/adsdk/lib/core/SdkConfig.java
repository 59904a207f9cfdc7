package com.torvalia.adsdk.lib.core;

import android.content.Context;
import android.webkit.WebSettings;

import com.torvalia.adsdk.core.BuildConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;

/**
 * 请求广告时携带的公共参数，PtgAdSdk.init 时填充。
 */
public class SdkConfig {
    /**
     * 由服务端按连接地址判断
     */
    public static String ip = "";
    public static String ua = "";
    /**
     * 1 手机，2 平板
     */
    public static String device_type = "1";
    public static String v = BuildConfig.SDK_VERSION_NAME;
    public static String mimes = "image/jpeg,image/png,image/gif,video/mp4";
    public static DeviceInfo device;

    private SdkConfig() {
    }

    public static String getUserAgent(Context context) {
        if (ua != null && !ua.isEmpty()) {
            return ua;
        }
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            // no WebView on this device
        }
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = System.getProperty("http.agent", "");
        }
        return userAgent;
    }
}
