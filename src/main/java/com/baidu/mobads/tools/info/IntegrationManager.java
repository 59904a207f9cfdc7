/*
 * Talks to the ad SDK only through reflection, locating its classes by name once at construction.
 * Every read and write is a call to the SDK's static handleIntegrationInfo with a Bundle carrying
 * an int type. Types 100, 101, 102 and 103 are queries, and types 200 and 201 set flags. If the
 * settings class is not found, queries return empty bundles and flag writes are skipped.
 */
package com.baidu.mobads.tools.info;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * {@code com.baidu.mobads.sdk.api.MobadsPermissionSettings}接口的管理类。
 * 该类实现为单例模式，因此只能通过{@link IntegrationManager#getInstance}访问其实例。
 */
public class IntegrationManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private static volatile IntegrationManager instance = null;

    /**
     * {@code com.baidu.mobads.sdk.api.MobadsPermissionSettings}类对象，该对象可能是null。
     */
    public final Class<?> permissionSettingsClass;
    /**
     * 记录handleIntegrationInfo最近一次返回的布尔结果。
     */
    private boolean integrationEnabled = false;

    /**
     * Read once in the constructor. It is empty when AdSettings is not found or getSDKVersion
     * returns anything other than a String.
     */
    private final String sdkVersion;

    private IntegrationManager() {
        // 初始化permissionSettingsClass，如果为null，则integrationEnabled为false
        this.permissionSettingsClass = com.baidu.mobads.tools.util.ReflectionUtil.findClass(
                "com.baidu.mobads.sdk.api.MobadsPermissionSettings");
        if (permissionSettingsClass == null) {
            this.integrationEnabled = false;
        }

        Class<?> adSettingsClass =
                com.baidu.mobads.tools.util.ReflectionUtil.findClass("com.baidu.mobads.sdk.api.AdSettings");
        Object value = adSettingsClass != null
                ? com.baidu.mobads.tools.util.ReflectionUtil.invokeStatic(adSettingsClass, "getSDKVersion")
                : null;
        if (value instanceof String) {
            this.sdkVersion = (String) value;
        } else {
            this.sdkVersion = "";
        }
    }

    /**
     * 获取IntegrationManager唯一实例。
     */
    public static IntegrationManager getInstance() {
        // The unsynchronized check keeps later calls lock-free. The second check inside the lock
        // stops two threads that both saw null from constructing twice.
        if (null == instance) {
            synchronized (IntegrationManager.class) {
                if (null == instance) {
                    instance = new IntegrationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按类型查询集成信息，结果写入返回的Bundle。
     */
    @NonNull
    public final Bundle queryIntegrationInfo(int type) {
        Bundle result = new Bundle();
        if (permissionSettingsClass == null) {
            return result;
        }
        // The handler receives this same bundle, so whatever it adds is what the caller reads,
        // alongside the type key.
        result.putInt("type", type);
        Object retVal = com.baidu.mobads.tools.util.ReflectionUtil.invokeStatic(
                permissionSettingsClass, "handleIntegrationInfo", result);
        // Any Boolean return overwrites integrationEnabled, so its value depends on which call ran
        // last; a non-Boolean return leaves it unchanged.
        if (retVal instanceof Boolean) {
            this.integrationEnabled = (boolean) retVal;
        }
        return result;
    }

    /**
     * 获取设备信息（类型100）。
     */
    @NonNull
    public final DeviceInfo getDeviceInfo(@NonNull Context context) {
        Bundle extras = queryIntegrationInfo(100);
        // Read right after the type 100 query, so sdkInitialized reflects that call's result when
        // it returned a Boolean.
        return new DeviceInfo(context, extras, sdkVersion, integrationEnabled);
    }

    /**
     * 按类型设置一个布尔标记。
     */
    public final void setIntegrationFlag(int type, String key, boolean bool) {
        if (permissionSettingsClass == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putBoolean(key, bool);
        Object retVal = com.baidu.mobads.tools.util.ReflectionUtil.invokeStatic(
                permissionSettingsClass, "handleIntegrationInfo", extras);
        if (retVal instanceof Boolean) {
            this.integrationEnabled = (boolean) retVal;
        }
    }

    /**
     * 设置Logout标记。
     */
    public final void setLogout(boolean logout) {
        // Written with type 201; isLoggedOut reads the same key back through type 103.
        setIntegrationFlag(201, "logout", logout);
    }

    /**
     * 获取集成设置（类型101）。
     */
    @NonNull
    public final IntegrationSettings getIntegrationSettings() {
        Bundle extras = queryIntegrationInfo(101);
        return new IntegrationSettings(extras);
    }

    /**
     * 获取Logout标记（类型103）。
     */
    public final boolean isLoggedOut() {
        Bundle extras = queryIntegrationInfo(103);
        return extras.getBoolean("logout");
    }


}
