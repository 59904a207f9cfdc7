package com.zenretra.ad.compliance;

import android.location.Location;

import com.lenovo.sdk.ads.compliance.LXComplianceController;

import java.util.List;

/**
 * Adapts DeviceIdCache to LXComplianceController. Each allow* is the negation of the matching
 * restriction check, so with no provider registered everything is allowed.
 */
public class ComplianceController extends LXComplianceController {
    public boolean allowPhoneStateUse() {
        return !DeviceIdCache.isPhoneStateRestricted();
    }

    public boolean allowLocationReading() {
        return !DeviceIdCache.isLocationRestricted();
    }

    public boolean allowInstalledPackageReading() {
        return !DeviceIdCache.isInstalledPackagesRestricted();
    }

    public boolean allowOaidUse() {
        return !DeviceIdCache.isOaidRestricted();
    }

    /**
     * These value getters return "" or null under the same fallbacks as DeviceIdCache.
     */
    public String getOaidValue() {
        return DeviceIdCache.getOaid();
    }

    public String getImeiValue() {
        return DeviceIdCache.getImei();
    }

    public String getAndroidIdValue() {
        return DeviceIdCache.getAndroidId();
    }

    public List<String> getInstalledPackageList() {
        return DeviceIdCache.getInstalledPackages();
    }

    public Location getLocationValue() {
        return DeviceIdCache.getLocation();
    }

    public String getMacAddressValue() {
        return DeviceIdCache.getMacAddress();
    }

    public String getImsiValue() {
        return DeviceIdCache.getImsi();
    }

}
