package com.zenretra.data.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.zenretra.ad.compliance.DeviceIdCache;
import com.zenretra.crypto.HashUtil;

import java.lang.reflect.Method;

/**
 * 设备与应用信息（单例），用于初始化请求与用户标识
 */
public final class DeviceInfo {

    private static DeviceInfo instance;
    public Context context;
    public String romName = "";
    public String romVersion = "";

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 宿主限制读取设备标识时，使用宿主提供的值
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        if (DeviceIdCache.isPhoneStateRestricted()) {
            return DeviceIdCache.getAndroidId();
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getImei() {
        return DeviceIdCache.getImei();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 应用内的用户标识：设备 ID 与 appKey 的 MD5
     */
    public String getUniqueId(String appKey) {
        return HashUtil.hash(getAndroidId() + appKey);
    }

    /**
     * 读取系统属性，读取失败时为 null
     */
    public static String getSystemProperty(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
