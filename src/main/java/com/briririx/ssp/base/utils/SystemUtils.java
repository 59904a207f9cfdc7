package com.briririx.ssp.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.briririx.ssp.base.core.common.ConstantPool;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app facts for ad requests.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 4 for a phone, 5 for a tablet.
     */
    public static int getDeviceType() {
        int size = Utils.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 5 : 4;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getAppVer() {
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A value of the host's settings (Utils.mConfigInfo), "" when it is not there.
     */
    public static String getInfoByJson(String key) {
        if (TextUtils.isEmpty(Utils.mConfigInfo)) {
            return "";
        }
        try {
            return new JSONObject(Utils.mConfigInfo).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The carrier of an IMSI: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown.
     */
    public static int getOperatorsName(String imsi) {
        if (TextUtils.isEmpty(imsi) || imsi.length() < 5) {
            return 0;
        }
        switch (imsi.substring(0, 5)) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * When the app was last installed or updated, in milliseconds.
     */
    public static String getUpdate() {
        Context context = Utils.getContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * When the device booted, in milliseconds.
     */
    public static String getBoot() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static double getLatitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    private static Location getLastLocation() {
        Context context = Utils.getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Version of the app store that opens market links, "" when there is none.
     */
    public static String getAppStoreVersion() {
        Context context = Utils.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(info.activityInfo.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Keeps the WebView user agent under ConstantPool.UA_KEY for requests and tracking.
     */
    public static void initUserAgent() {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(Utils.getContext());
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        Utils.getSp().edit().putString(ConstantPool.UA_KEY, ua == null ? "" : ua).apply();
    }

    /**
     * Opens the url in the browser.
     */
    public static void loopWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.w("no browser for " + url);
        }
    }

    /**
     * Today's date, yyyyMMdd.
     */
    public static String formatCurrentData() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
