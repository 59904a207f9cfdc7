/*
 * Reads device-identifier permissions and values from the StoragePermissionProvider returned by
 * KsConfigHolder.getCallback(), fetching it again on every call and keeping no fields. Each
 * is*Restricted method negates the matching can* answer of the callback. It reports false, meaning
 * unrestricted, when no callback is registered or the call throws. The string getters fall back to
 * an empty string, and the array, list and Location getters fall back to null, when the callback
 * is missing or throws.
 */
package com.zenretra.ad.compliance;

import android.location.Location;
import android.text.TextUtils;

import com.zenretra.api.comm.KsConfigHolder;

import java.util.List;

public class DeviceIdCache {
    /**
     * Returns true only when a callback exists and its canReadInstalledPackages answer is false.
     */
    public static boolean isInstalledPackagesRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canReadInstalledPackages();
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isLocationRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canReadLocation();
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Follows the same null and Throwable handling as above; ComplianceController does not call
     * it.
     */
    public static boolean isMacAddressRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canUseMacAddress();
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Follows the same null and Throwable handling as above; ComplianceController does not call
     * it.
     */
    public static boolean isNetworkStateRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canUseNetworkState();
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isOaidRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canUseOaid();
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isPhoneStateRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canUsePhoneState();
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Follows the same null and Throwable handling as above; ComplianceController does not call
     * it.
     */
    public static boolean isStorageRestricted() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return false;
            }
            return !callback.canUseStoragePermission();
        } catch (Throwable e) {

        }
        return false;
    }

    public static String getAndroidId() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return "";
            }
            // The callback getter is invoked twice, once for the emptiness test and once for the
            // result. TextUtils.isEmpty treats null and "" alike, so a null id comes back as "".
            if (TextUtils.isEmpty(callback.getAndroidId())) {
                return "";
            }
            return callback.getAndroidId();
        } catch (Throwable e) {

        }
        return "";
    }

    public static String getImei() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return "";
            }
            if (TextUtils.isEmpty(callback.getImei())) {
                return "";
            }
            return callback.getImei();
        } catch (Throwable e) {

        }
        return "";
    }

    public static String[] getImeis() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return null;
            }
            // Returns the callback's array as given, null included, with no emptiness check.
            return callback.getImeis();
        } catch (Throwable e) {

        }
        return null;
    }

    public static String getImsi() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return "";
            }
            // Unlike the other string getters, a null from the callback is passed through rather
            // than turned into "".
            return callback.getImsi();
        } catch (Throwable e) {

        }
        return "";
    }

    public static List<String> getInstalledPackages() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return null;
            }
            // The callback is queried twice here. A null list stays null, and an empty list is
            // returned as is.
            if (callback.getInstalledPackages() == null) {
                return null;
            }
            return callback.getInstalledPackages();
        } catch (Throwable e) {

        }
        return null;
    }

    public static Location getLocation() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return null;
            }
            // A null Location from the callback is passed through unchanged.
            return callback.getLocation();
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getMacAddress() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return "";
            }
            if (TextUtils.isEmpty(callback.getMacAddress())) {
                return "";
            }
            return callback.getMacAddress();
        } catch (Throwable e) {

        }
        return "";
    }

    public static String getOaid() {
        try {
            StoragePermissionProvider callback = KsConfigHolder.getCallback();
            if (callback == null) {
                return "";
            }
            if (TextUtils.isEmpty(callback.getOaid())) {
                return "";
            }
            return callback.getOaid();
        } catch (Throwable e) {

        }
        return "";
    }
}
