/*
 * Caches device and app facts in static fields, filling each one from SystemUtils or the app
 * context on first request and returning the stored value after that. It also holds settings
 * shared across the SDK: the user agent, the network environment (ONLINE by default) and the
 * connect and read timeouts. Callers read through the getters, and the setters replace the shared
 * values for everyone.
 */
package com.briririx.ssp.base.core.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;

import java.util.UUID;

/**
 * @Description: SDK信息
 */

public final class SdkInfo
{

    private static int deviceType;

    private static String deviceModel;

    private static String osVersion;

    private static String vendor;

    private static String appVersion;

    private static String packageName;

    private static String appName;

    public static String userAgent = "";

    private static NetEnvironment netEnvironment = NetEnvironment.ONLINE;

    /**
     * The timeouts are public and mutable, so any caller can change them directly without a
     * setter.
     */
    public static long connectTimeout = 30000;

    public static long readTimeout = 30000;

    public static String getPackageName()
    {
        // An empty string counts as unset, so if the source returns "" it is queried again on
        // every call.
        if (TextUtils.isEmpty(packageName))
        {
            packageName = Utils.getContext().getPackageName();
        }
        return packageName;
    }

    public static String getDeviceModel()
    {
        if (TextUtils.isEmpty(deviceModel))
        {
            deviceModel = SystemUtils.getDeviceModel();
        }
        return deviceModel;
    }

    public static int getDeviceType()
    {
        // Zero marks the value as not yet fetched, so if SystemUtils returns 0 the lookup repeats
        // on every call.
        if (deviceType == 0)
        {
            deviceType = SystemUtils.getDeviceType();
        }
        return deviceType;
    }

    public static String getOSVersion()
    {
        if (TextUtils.isEmpty(osVersion))
        {
            osVersion = SystemUtils.getOSVersion();
        }
        return osVersion;
    }

    public static String getVendor()
    {
        if (TextUtils.isEmpty(vendor))
        {
            vendor = SystemUtils.getVendor();
        }
        return vendor;
    }

    public static String getAppVersion()
    {
        if (TextUtils.isEmpty(appVersion))
        {
            appVersion = SystemUtils.getAppVer();
        }
        return appVersion;
    }

    public static String generateUuid()
    {
        // Removing the dashes from a random UUID leaves 32 hex characters instead of 36.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static NetEnvironment getNetEnvironment()
    {
        return netEnvironment;
    }

    /**
     * The package argument only matters until a name is cached; after that every call returns the
     * same name, whatever package it passes. If the package is not found, the stack trace is
     * printed and null is returned, so the next call tries again.
     */
    public static String getAppName(String packageName)
    {
        if (TextUtils.isEmpty(appName))
        {
            PackageManager localPackageManager = Utils.getContext()
                    .getPackageManager();
            try
            {
                PackageInfo localPackageInfo = localPackageManager
                        .getPackageInfo(packageName,
                                PackageManager.GET_ACTIVITIES);
                appName = localPackageInfo.applicationInfo.loadLabel(
                        localPackageManager).toString();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /**
     * 设置UA
     */
    public static void setUserAgent(String mUserAgent)
    {
        userAgent = mUserAgent;
        Utils.getSp().getString("sdk_version", "1.15.0");
        SystemUtils.initUserAgent();
    }

    public static void setNetEnvironment(NetEnvironment environment)
    {
        netEnvironment = environment;
    }

}
