package com.lenovo.sdk.open;

/**
 * App details shown for download-type ads.
 */
public interface LXNativeAppInfo {
    /**
     * 获取APK体积
     * @return size(字节数）
     */
    long getAppSize();

    /**
     * 获取应用APP名称
     * @return 名称
     */
    String getAppName();

    /**
     * 获取应用版本
     * @return 版本名称
     */
    String getVersionName();

    /**
     * 获取应用开发者/作者名称
     * @return 厂商名称
     */
    String getAuthorName();

    /**
     * 获取应用权限页面url
     * @return url
     */
    String getPermissionsUrl();

    /**
     * 获取应用Privacy页面url
     * @return url
     */
    String getPrivacyAgreementUrl();
}
