/*
 * Answers every LXComplianceController privacy query by delegating to DeviceIdCache, inverting
 * each restriction flag so a permission query returns true only when the cache reports no
 * restriction. It holds no state of its own, so the callback registered with KsConfigHolder at the
 * moment of each call decides every answer.
 */
package com.zenretra.ad.compliance;

import android.location.Location;

import com.lenovo.sdk.open.LXComplianceController;

import java.util.List;

public class ComplianceController extends LXComplianceController {
    /**
     * When no callback is registered, DeviceIdCache reports unrestricted, so this and the other
     * can* queries return true.
     */
    public boolean canUsePhoneState() {
        return !DeviceIdCache.isPhoneStateRestricted();
    }

    public boolean canUseLocation() {
        return !DeviceIdCache.isLocationRestricted();
    }

    public boolean canUseInstalledPackages() {
        return !DeviceIdCache.isInstalledPackagesRestricted();
    }

    public boolean canUseOaid() {
        return !DeviceIdCache.isOaidRestricted();
    }

    public String getDevOaid() {
        return DeviceIdCache.getOaid();
    }

    public String getDevImei() {
        return DeviceIdCache.getImei();
    }

    public String getAndroidId() {
        return DeviceIdCache.getAndroidId();
    }

    public List<String> getInstalledPackages() {
        return DeviceIdCache.getInstalledPackages();
    }

    public Location getLocation() {
        return DeviceIdCache.getLocation();
    }

    public String getMacAddress() {
        return DeviceIdCache.getMacAddress();
    }

    public String getImsi() {
        return DeviceIdCache.getImsi();
    }

}
