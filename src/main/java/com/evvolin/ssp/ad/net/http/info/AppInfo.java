/*
 * Gathers client, app, OS, SDK and device details once, in the private constructor, from AdUtils,
 * SdkConfig and Build. They are kept in one lazily created shared object whose getters only return
 * the stored strings.
 */
package com.evvolin.ssp.ad.net.http.info;

import android.os.Build;

import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.codec.AdUtils;

public class AppInfo {

    private String clientId = "";

    private String appId = "";
    private String osType = "";
    private String osVersion = "";
    private String sdkVersion = "";
    private String appVersion = "";
    private String packageName = "";
    private String brand = "";
    private String model = "";

    private AppInfo() {
        clientId = AdUtils.getClientId();
        // The value is copied when the object is built, so a later change to SdkConfig.appId is
        // not reflected here.
        appId = SdkConfig.appId;
        // Holds the string form of the isHarmonyOs result, not an OS name.
        osType = AdUtils.isHarmonyOs() + "";
        osVersion = AdUtils.getOsVersion();
        sdkVersion = "2.1.4.03";
        appVersion = AdUtils.getVersionName();
        packageName = AdUtils.getPackageName();
        brand = Build.BRAND;
        model = Build.MODEL;
    }

    public static AppInfo getInstance() {
        // The first call runs the constructor and all its lookups; later calls return that same
        // object.
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public static AppInfo instance;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getClientId() {
        return clientId;
    }

    public String getModel() {
        return model;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
