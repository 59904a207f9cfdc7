package app.weather.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.config.AppContextHolder;

/**
 * The device identifiers sent with the authorisation request. An identifier the system withholds
 * (no permission, no SIM, no Wi-Fi) is null, and the request leaves it out.
 */
public class DeviceInfo {

    /**
     * The IMEI.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Read through the application context that the first request client stored.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial() {
        try {
            return ((TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The device's maker and model.
     */
    public static String getOther(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
