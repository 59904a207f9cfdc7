/*
 * Base class for the callback that DeviceIdCache reads. It overrides the KsCustomController
 * permission queries to deny by default, with every can* method returning false, and the value
 * getters to return empty strings or null. A subclass therefore grants access only by overriding
 * the specific method it wants to allow.
 */
package com.zenretra.ad.compliance;

import android.location.Location;

import com.kwad.sdk.api.KsCustomController;

import java.util.List;

public abstract class StoragePermissionProvider extends KsCustomController {
    @Override
    public boolean canReadLocation() {
        return false;
    }

    @Override
    public boolean canUseMacAddress() {
        return false;
    }

    @Override
    public boolean canUseNetworkState() {
        return false;
    }

    @Override
    public boolean canUsePhoneState() {
        return false;
    }

    @Override
    public boolean canUseStoragePermission() {
        return false;
    }

    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }

    @Override
    public boolean canUseOaid() {
        return false;
    }

    @Override
    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    /**
     * A null list is the default, and DeviceIdCache passes it on unchanged.
     */
    @Override
    public List<String> getInstalledPackages() {
        return null;
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String[] getImeis() {
        return null;
    }

    @Override
    public String getMacAddress() {
        return "";
    }

    @Override
    public Location getLocation() {
        return null;
    }
}
