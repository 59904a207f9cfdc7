// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2;

import android.location.Location;

import java.util.List;

/** What the app lets the SDK read of the device; callers subclass it. The stand-in reads nothing. */
public abstract class GMPrivacyConfig {
    public boolean appList() {
        return true;
    }

    public List<String> getAppList() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public List<String> getDevImeis() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public GMLocation getTTLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
