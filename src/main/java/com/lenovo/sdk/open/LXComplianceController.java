/*
 * Base class whose overridable methods let the host app allow or deny access to each category of
 * device identifier and supply its own values. By default every category is allowed, but the value
 * getters return empty strings or null. It also serves as the InstalledPackageSource.
 */
package com.lenovo.sdk.open;

import android.location.Location;

import com.lenovo.sdk.ads.InstalledPackageSource;

import java.util.List;

/**
 * 开发者可通过此类设置配置一些设备标识使用权限
 */
public abstract class LXComplianceController implements InstalledPackageSource {

    /**
     * @return true,可以获取，默认true
     */
    public boolean canUsePhoneState(){
        return true;
    }

    /**
     * @return 默认空字符串
     */
    public String getDevImei(){
        return "";
    }

    /**
     * @return 默认空字符串
     */
    public String getImsi(){
        return "";
    }

    /**
     * return true,可以获取，默认true
     */
    public boolean canUseLocation(){
        return true;
    }

    /**
     * return null
     */
    public Location getLocation(){
        // The null default means no location is supplied even though canUseLocation allows it.
        return null;
    }

    /**
     * return true,可以获取，默认true
     */
    @Override
    public boolean canUseInstalledPackages() {
        return true;
    }

    /**
     * return null
     */
    @Override
    public List<String> getInstalledPackages() {
        // Null default, so the installed-package list is empty unless overridden.
        return null;
    }

    /**
     * return true,可以获取，默认true
     */
    public boolean canUseOaid() {
        return true;
    }

    /**
     * get oaid
     * @return 默认空字符串
     */
    public String getDevOaid(){
        return "";
    }

    /**
     * return 默认空字符串
     */
    public String getMacAddress(){
        return "";
    }

    /**
     * return 默认空字符串
     */
    public String getAndroidId(){
        return "";
    }
}
