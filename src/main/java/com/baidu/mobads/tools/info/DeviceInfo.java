/*
 * Snapshot of device and SDK facts. The brand and OS release are read from Build at construction,
 * the package name comes from the given context, and the SDK values are passed in by
 * IntegrationManager. appid, oaid and imei are not fields; they are read on demand from the extras
 * bundle, which is kept by reference.
 */
package com.baidu.mobads.tools.info;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 设备信息
 */
public final class DeviceInfo {

    private final Bundle extras;

    /**
     * 应用的包名，context为null时为空字符串
     */
    public final String packageName;

    /**
     * 表示Android设备的商标
     */
    public final String brand;

    /**
     * Android 版本号
     */
    public final String osVersion;

    /**
     * SDK 版本号
     */
    public final String sdkVersion;

    /**
     * 外部SDK是否已经初始化
     */
    public final boolean sdkInitialized;

    /**
     * get方法获取appId
     *
     * @return appId
     */
    @Nullable
    public final String getAppId() {
        // Bundle.getString returns null when the key is absent, which covers the empty bundle
        // returned when the SDK class is missing.
        return extras.getString("appid");
    }

    /**
     * get方法获取oaid
     *
     * @return oaid
     */
    @Nullable
    public final String getOaid() {
        return extras.getString("oaid");
    }

    /**
     * get方法获取imei
     *
     * @return imei
     */
    @Nullable
    public final String getImei() {
        return extras.getString("imei");
    }

    /**
     * 构造方法
     *
     * @param context        用于获取包名，可以为null
     * @param extras         额外信息，可能包含appid
     * @param sdkVersion     sdk版本
     * @param sdkInitialized sdk是否已经初始完成
     */
    public DeviceInfo(Context context, @NonNull Bundle extras,
                      String sdkVersion, boolean sdkInitialized) {
        this.extras = extras;
        this.sdkVersion = sdkVersion;
        this.sdkInitialized = sdkInitialized;

        this.packageName = (context != null) ? context.getPackageName() : "";
        this.brand = Build.BRAND;
        this.osVersion = Build.VERSION.RELEASE;
    }
}
