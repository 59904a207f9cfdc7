package com.norvabex.sspsdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.Logger;

/**
 * The device's and host app's details that requests and reports carry. Empty text, never null,
 * where a value can't be had.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * The host app's version name.
     */
    @NonNull
    public static String getClientVersion() {
        Context context = ContextHolder.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Android id.
     */
    @SuppressLint("HardwareIds")
    @NonNull
    public String getDeviceId() {
        String id = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    @NonNull
    public String getWifiMacAddress() {
        try {
            WifiManager wifi = (WifiManager) ContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            Logger.error("ssp_device", "mac: ", e);
            return "";
        }
    }

    @NonNull
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @NonNull
    public String getUserId() {
        return Config.getUserId() == null ? "" : Config.getUserId();
    }

    /**
     * The host app's package name.
     */
    @NonNull
    public String getAppId() {
        return ContextHolder.getContext().getPackageName();
    }

    /**
     * The system build's display id.
     */
    @NonNull
    public String getVendorVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /**
     * "wifi", "mobile", "none" or the network's type name.
     */
    @NonNull
    public String getRealNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName().toLowerCase();
    }

    /**
     * Creatives may be cached while the app's files directory has room (at least 10 MB).
     */
    public boolean isFileCacheEnabled() {
        return ContextHolder.getContext().getFilesDir().getUsableSpace() > 10L * 1024 * 1024;
    }
}
