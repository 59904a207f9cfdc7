/*
 * Gathers device and app details into lazily built, process-wide cached DeviceInfo and AppVersion
 * objects, and serializes the device part to JSON. getDeviceInfo fills the cache once. Each
 * identifier comes either from the SDK's own helpers or from values the app supplies through the
 * PtgCustomController that PtgAdSdk's config returns, chosen by that controller's permission
 * flags. Later calls only retry the IMEI or OAID and the two mark fields while they are still
 * empty. OAID and GPS can also arrive through callbacks that write straight into the cached
 * DeviceInfo, so the private getters rely on deviceInfo already being assigned.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.AppVersion;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.model.GpsObject;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.uniquecode.DefaultOAIDProviderImp;
import com.torvalia.adsdk.lib.uniquecode.OAIDCallback;

import java.util.Date;

import org.json.JSONObject;

public class DeviceManager {
    /**
     * Shared cache read by every getter and by the OAID and GPS callbacks; volatile so the
     * unsynchronized getImeiByCache and getOaidByCache see the assigned reference.
     */
    private static volatile DeviceInfo deviceInfo;
    private static volatile AppVersion appVersion;

    /**
     * The class lock makes sure only one thread builds the cache; every later call still re-checks
     * the empty identifier fields below.
     */
    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            // Assigned before any lookup because getOaIdValue and getLocationValue read and write
            // deviceInfo directly and would fail on null.
            deviceInfo = new DeviceInfo();

            deviceInfo.setAndroid_id(getAndroidIdValue());
            // On API 28 (P) and below the IMEI is looked up, and on 29 and up the OAID instead, so
            // on a first build this branch fills only one of the two; for example SDK_INT 29 takes
            // the OAID branch.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                deviceInfo.setImei(getImeiValue());
            } else {
                deviceInfo.setOaid(getOaIdValue());
            }
            deviceInfo.setMac(getMacAddressValue());

            deviceInfo.setVendor(Build.BRAND);
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOs_version(Build.VERSION.RELEASE);
            deviceInfo.setOs(1);
            deviceInfo.setNetwork(getNetWorkValue());
            deviceInfo.setOperator(getOperatorValue());

            // getLocationValue returns whatever gps is stored at that moment; a location callback
            // that fires later replaces it through deviceInfo.setGps.
            deviceInfo.setGps(getLocationValue());
            deviceInfo.setMcc(getMccValue());

            // Any failure reading the display is swallowed, leaving width and height at
            // DeviceInfo's defaults.
            try {
                Point screenSize = new Point();
                WindowManager windowManager = (WindowManager) PtgAdSdk.getContext().getSystemService(Context.WINDOW_SERVICE);
                // From API 17 getRealSize reports the full panel including system decorations;
                // older devices only offer getSize, the app-usable area.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    windowManager.getDefaultDisplay().getRealSize(screenSize);
                } else {
                    windowManager.getDefaultDisplay().getSize(screenSize);
                }
                deviceInfo.setWidth(screenSize.x);
                deviceInfo.setHeight(screenSize.y);
            } catch (Exception e) {
            }
        } else {
            // Cached path: only the identifier for this API level is retried, and only when an
            // earlier lookup left it null or empty.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (TextUtils.isEmpty(deviceInfo.getImei())) {
                    deviceInfo.setImei(getImeiValue());
                }
            } else {
                if (TextUtils.isEmpty(deviceInfo.getOaid())) {
                    deviceInfo.setOaid(getOaIdValue());
                }
            }
        }
        // Runs on both paths, so the marks are fetched again on every call for as long as the
        // controller returns null or "" (TextUtils.isEmpty treats null as empty).
        if (TextUtils.isEmpty(deviceInfo.getBoot_mark())) {
            deviceInfo.setBoot_mark(getAliBoot());
        }
        if (TextUtils.isEmpty(deviceInfo.getUpdate_mark())) {
            deviceInfo.setUpdate_mark(getAliUpdate());
        }
        return deviceInfo;
    }

    /**
     * Each field goes through getDeviceInfo, which takes the lock and may retry empty lookups.
     * org.json drops a key whose value is null, so missing identifiers are simply absent. An
     * exception stops filling and returns the partial object.
     */
    public static JSONObject getDeviceJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("oaid", getDeviceInfo().getOaid());
            jsonObject.put("imei", getDeviceInfo().getImei());
            jsonObject.put("android_id", getDeviceInfo().getAndroid_id());
            jsonObject.put("mac", getDeviceInfo().getMac());

            jsonObject.put("vendor", getDeviceInfo().getVendor());
            jsonObject.put("model", getDeviceInfo().getModel());
            jsonObject.put("os", getDeviceInfo().getOs());
            jsonObject.put("os_version", getDeviceInfo().getOs_version());
            jsonObject.put("network", getDeviceInfo().getNetwork());
            jsonObject.put("operator", getDeviceInfo().getOperator());

            jsonObject.put("width", getDeviceInfo().getWidth());
            jsonObject.put("height", getDeviceInfo().getHeight());
            // The nested gps object is added only when a location exists; its timestamp is in
            // seconds.
            if (getDeviceInfo().getGps() != null) {
                JSONObject jsonObject_gps = new JSONObject();
                jsonObject_gps.put("lat", getDeviceInfo().getGps().getLat());
                jsonObject_gps.put("lng", getDeviceInfo().getGps().getLng());
                jsonObject_gps.put("timestamp", getDeviceInfo().getGps().getTimestamp());
                jsonObject.put("gps", jsonObject_gps);
            }

            jsonObject.put("boot_mark", getDeviceInfo().getBoot_mark());
            jsonObject.put("update_mark", getDeviceInfo().getUpdate_mark());
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Unlike getDeviceInfo this is not synchronized; the object is built once from AppUtil and
     * then returned unchanged.
     */
    public static AppVersion getAppInfo() {
        if (appVersion == null) {
            appVersion = new AppVersion();
            appVersion.setAppVersion(AppUtil.getAppVersion(PtgAdSdk.getContext()));
            appVersion.setAppName(AppUtil.getAppName(PtgAdSdk.getContext()));
            appVersion.setPkgName(AppUtil.getPackageName(PtgAdSdk.getContext()));

        }
        return appVersion;
    }

    /**
     * Returns "" without a controller; otherwise the controller's value is passed through as is,
     * and getDeviceInfo retries while it is empty.
     */
    public static String getAliBoot() {
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            return "";
        }
        return mediaCustomController.getAliBoot();
    }

    public static String getAliUpdate() {
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            return "";
        }
        return mediaCustomController.getAliUpdate();
    }


    //获取设备id
    private static String getAndroidIdValue() {
        // With no controller the SDK reads the id itself. With a controller,
        // isAllowSDKObtainPhoneInfo chooses between the SDK lookup and the app-supplied value.
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            return DeviceIdUtil.getAndroidId(PtgAdSdk.getContext());
        }
        if (mediaCustomController.isAllowSDKObtainPhoneInfo()) {
            return DeviceIdUtil.getAndroidId(PtgAdSdk.getContext());
        } else {
            return mediaCustomController.getMediaAndroidId();
        }
    }

    //获取imei
    private static String getImeiValue() {
        // Governed by the same isAllowSDKObtainPhoneInfo flag as the Android id.
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            return DeviceInfoUtil.getImei(PtgAdSdk.getContext());
        }
        if (mediaCustomController.isAllowSDKObtainPhoneInfo()) {
            return DeviceInfoUtil.getImei(PtgAdSdk.getContext());
        } else {
            return mediaCustomController.getMediaDeviceImei();
        }
    }

    /**
     * Reads the cache without building it or taking the lock; "" before the first getDeviceInfo
     * call.
     */
    public static String getImeiByCache() {
        return deviceInfo != null ? deviceInfo.getImei() : "";
    }

    //  获取OAID
    private static String getOaIdValue() {
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        // The OAID has its own flag, isAllowSDKObtainOaId. Unlike the phone-info getters, a null
        // controller falls through to the SDK lookup.
        if (mediaCustomController != null && !mediaCustomController.isAllowSDKObtainOaId()) {
            return mediaCustomController.getMediaDeviceOaId();
        }
        // The provider is started only on API 29 and up, the same range in which getDeviceInfo
        // asks for an OAID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DefaultOAIDProviderImp oaidProviderImp = new DefaultOAIDProviderImp();
            oaidProviderImp.onGetOAID(new OAIDCallback() {
                @Override
                public void onError(Throwable exception) {
                    Logger.d("oaid A valid: fail: " + exception.toString());
                }

                @Override
                public void onUpdate(@NonNull String oaid) {
                    Logger.d("oaid A valid: " + oaid);
                    // Writes the result straight into the cache and also stores it in shared
                    // preferences under "uniqueid"; this runs outside the class lock.
                    deviceInfo.setOaid(oaid);
                    SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "cn.com.mma.mobile.tracking.sdkconfig", "uniqueid", oaid);
                }
            });
        }
        // Returns the currently cached OAID, so the value is present only if onUpdate has already
        // run; otherwise it appears in the cache once onUpdate fires.
        return deviceInfo.getOaid();
    }

    public static String getOaidByCache() {
        return deviceInfo != null ? deviceInfo.getOaid() : "";
    }

    //获取mac
    private static String getMacAddressValue() {
        // With no controller, or when isAllowSDKObtainMacAddress is true, MacHelper is used and
        // any exception yields ""; otherwise the app-supplied MAC is returned.
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            try {
                return MacHelper.getMac(PtgAdSdk.getContext());
            } catch (Exception e) {
                return "";
            }
        }
        if (mediaCustomController.isAllowSDKObtainMacAddress()) {
            try {
                return MacHelper.getMac(PtgAdSdk.getContext());
            } catch (Exception e) {
                return "";
            }
        } else {
            return mediaCustomController.getMediaMacAddress();
        }
    }


    //获取GPS
    private static GpsObject getLocationValue() {
        // Three cases: no controller or isAllowSDKObtainLocation true starts an async
        // LocationHelper lookup, and otherwise the controller's location is stored at once.
        PtgCustomController mediaCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (mediaCustomController == null) {
            try {
                LocationHelper.getGps(PtgAdSdk.getContext(), location -> {
                    GpsObject gpsObject = new GpsObject();
                    gpsObject.setLat(location.getLatitude());
                    gpsObject.setLng(location.getLongitude());
                    // Milliseconds divided by 1000 give whole seconds, e.g. 12,345 ms becomes 12.
                    gpsObject.setTimestamp(new Date().getTime() / 1000L);
                    deviceInfo.setGps(gpsObject);
                });
            } catch (Exception e) {
            }
        } else {
            if (mediaCustomController.isAllowSDKObtainLocation()) {
                try {
                    LocationHelper.getGps(PtgAdSdk.getContext(), location -> {
                        GpsObject gpsObject = new GpsObject();
                        gpsObject.setLat(location.getLatitude());
                        gpsObject.setLng(location.getLongitude());
                        gpsObject.setTimestamp(new Date().getTime() / 1000L);
                        deviceInfo.setGps(gpsObject);
                    });
                } catch (Exception e) {
                }

            } else {
                // With no app-supplied location, lat and lng fall back to 0, so a gps object is
                // always stored on this branch.
                GpsObject gpsObject = new GpsObject();
                if (mediaCustomController.getMediaLocation() != null) {
                    gpsObject.setLat(mediaCustomController.getMediaLocation().getLatitude());
                    gpsObject.setLng(mediaCustomController.getMediaLocation().getLongitude());
                }else{
                    gpsObject.setLat(0);
                    gpsObject.setLng(0);
                }

                gpsObject.setTimestamp(new Date().getTime() / 1000L);
                deviceInfo.setGps(gpsObject);
            }
        }
        return deviceInfo.getGps();
    }

    //获取网络类型
    private static int getNetWorkValue() {
        // Falls back to 0 if Connectivity throws.
        try {
            return Connectivity.getConnectionType(PtgAdSdk.getContext());
        } catch (Exception e) {
        }
        return 0;
    }

    //获取运营商
    private static int getOperatorValue() {
        // Falls back to 0 if the lookup throws.
        try {
            return Connectivity.getProvidersName(PtgAdSdk.getContext());
        } catch (Exception e) {
        }
        return 0;
    }

    //获取mcc
    private static String getMccValue() {
        // Returns "" if the SIM operator lookup throws.
        try {
            return NetWorkUtils.getSimOperator(PtgAdSdk.getContext());
        } catch (Exception e) {
        }
        return "";
    }
}
