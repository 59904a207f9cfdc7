/*
 * Gathers device and environment details: identifiers (IMEI, MAC, Android ID, IMSI, user agent),
 * network and carrier codes, the host app's BuildConfig version, and the versions of other ad SDKs
 * found by reflection. The identifier getters share one pattern. They read DeviceInfoStore first,
 * and only when that value is missing or unusable do they query the system, fall back to a
 * generated or sentinel value, and write the result back through DeviceInfoStore. Reads of Android
 * ID, IMSI, telephony device id and Wi-Fi MAC return empty unless LXCloud.ep is true. Where a
 * system query sits in a try/catch, a failure yields an empty string, zero or null instead of an
 * exception.
 */
package com.lenovo.sdk.ads;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.lenovo.sdk.c.LXCloud;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class DeviceUtils {

    public static String getImei(Context context) {

        // 先读取缓存的imei
        String imei = DeviceInfoStore.getImei(context);
        // On Android 10 and above the result is always empty, whatever the store holds. Below
        // that, a stored value that fails isInvalidMacAddress is replaced and written back: first
        // by the telephony device id, and if that also fails, by a generated IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        if (isInvalidMacAddress(imei)) {
            // 缓存无效时从设备读取
            imei = getDeviceId2(context);
            if (isInvalidMacAddress(imei)) {
                imei = generateRandomImei();
            }

            DeviceInfoStore.setImei(context, imei);
        }
        return imei;

    }

    /**
     * Rounds half-up to two decimal places through BigDecimal; for example, 1.23456 becomes 1.23.
     */
    public static double round2(double value) {
        BigDecimal bd = new BigDecimal(value);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static boolean isInvalidMacAddress(String mac) {
        // This check is applied to IMEI values as well as MACs. Null, empty, or anything shorter
        // than 12 characters counts as invalid. For longer values the result is whether the
        // compiled pattern finds a match anywhere in the string.
        if (TextUtils.isEmpty(mac) || mac.length() < 12) {
            return true;
        }
        Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        boolean isInvalid = pattern.matcher(mac).find();
        return isInvalid;
    }

    public static String getMacAddress(final Context context) {
        String mac = DeviceInfoStore.getMacAddress(context);
        // The fallback order is: stored value, then WifiManager, then the wlan0 interface, then a
        // random MAC. Whichever value is reached first is written back, so a generated MAC is what
        // the store holds afterwards.
        if (isEmptyString(mac)) {
            // Try one time more.
            mac = getWifiMacAddress(context);
            if (isEmptyString(mac)) {
                mac = getWlan0MacAddress();
            }
            if (isEmptyString(mac)) {
                mac = generateRandomMac();
            }
            DeviceInfoStore.setMacAddress(context, mac);
        }
        return mac;
    }

    public static String getUserAgent(final Context context) {
        String userAgent = DeviceInfoStore.getUserAgent(context);
        // The WebView default user agent is preferred. The system http.agent property is used only
        // when that comes back empty, and the chosen value is stored.
        if (isNullOrEmpty(userAgent)) {
            userAgent = getWebViewUserAgent(context);// 优先尝试
            if (isNullOrEmpty(userAgent)) {
                userAgent = getHttpAgent();
            }
            DeviceInfoStore.setUserAgent(context, userAgent);
        }
        return userAgent;
    }

    public static String getAndroidId(final Context applicationContext) {

        String id = DeviceInfoStore.getAndroidId(applicationContext);
        // UNKNOWN is the sentinel stored after a failed read. Callers get it as an empty string,
        // and because it is non-empty it prevents any further system read.
        if ("UNKNOWN".equals(id)) {
            return "";
        }
        if (TextUtils.isEmpty(id)) {
            id = readAndroidId(applicationContext);
            if (TextUtils.isEmpty(id)) {
                id = "UNKNOWN"; // 缓存UNKNOWN，避免每次都重新获取
            }
            DeviceInfoStore.setAndroidId(applicationContext, id);
        }

        return id;
    }

    public static String getImsi(Context applicationContext) {
        String id = DeviceInfoStore.getImsi(applicationContext);
        // Same sentinel rule as getAndroidId: a stored UNKNOWN means an earlier read failed, so
        // this returns empty without touching TelephonyManager.
        if ("UNKNOWN".equals(id)) {
            return "";
        }

        if (TextUtils.isEmpty(id)) {
            id = readSubscriberId(applicationContext);
            if (TextUtils.isEmpty(id)) {
                id = "UNKNOWN"; // 缓存UNKNOWN，避免每次都重新获取
            }
            DeviceInfoStore.setImsi(applicationContext, id);
        }

        return id;
    }

    private static String readAndroidId(Context context) {
        if (LXCloud.ep == false) {
            return "";
        }
        if (context == null) {
            return "";
        }
        String id = "";
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                // Reads android_id through Settings.System. A null or empty value and any
                // exception both end as an empty string.
                id = Settings.System.getString(cr, "android_id");
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }
            }
        } catch (Exception e) {
            return "";
        }

        return id;
    }

    private static String readSubscriberId(final Context context) {
        if (LXCloud.ep == false) {
            return "";
        }
        String id = "";
        try {
            // A missing telephony service or a denied permission throws inside the try and yields
            // an empty string.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
        } catch (Exception e) {
            return "";
        }

        return id;
    }

    /**
     * The codes stored here differ from those getNetworkTypeCode reports. For example,
     * threeGNetStatus carries 2 but is reported as 3, and wifiNetStatus carries 1 but is reported
     * as 100.
     */
    public enum NetworkStatus {
        // 无网络
        noNetStatus(0),

        // WIFI网络
        wifiNetStatus(1),

        // 3G网络
        threeGNetStatus(2),

        // 2G网络
        twoGNetStatus(3),

        // 4G网络
        fourNetStatus(4);


        private int code;

        NetworkStatus(int code) {
            this.code = code;
        }
    }

    /**
     * wifi是否打开
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnabled(Context context) {
        // Returns false when the WifiManager service is unavailable, not only when Wi-Fi is
        // switched off.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    // 无网络	0
    // 2G网络	2
    // 3G网络	3
    // 4G网络	4
    // WIFI网络	100
    public static int getNetworkTypeCode(Context context) {
        // Maps the detected status onto the reported codes listed above by comparing against each
        // enum constant in turn.
        NetworkStatus networkStatus = getNetworkStatus(context);
        int code = 0;
        if (networkStatus.equals(NetworkStatus.noNetStatus)) {
            code = 0;
        } else if (networkStatus.equals(NetworkStatus.twoGNetStatus)) {
            code = 2;
        } else if (networkStatus.equals(NetworkStatus.threeGNetStatus)) {
            code = 3;
        } else if (networkStatus.equals(NetworkStatus.fourNetStatus)) {
            code = 4;
        } else if (networkStatus.equals(NetworkStatus.wifiNetStatus)) {
            code = 100;
        }
        return code;
    }

    /**
     * Compares the first five IMSI digits against fixed prefix groups. Empty input gives 0 and an
     * unmatched prefix gives 99. For example, an IMSI starting 46001 gives 3, one starting 46011
     * gives 2, and one starting 31026 gives 99.
     */
    public static int getOperatorCode(String imsi) {
        if (TextUtils.isEmpty(imsi)) {
            return 0;
        }
        // 中国移动
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46004")) {
            return 1;
        }
        // 中国联通
        if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
            return 3;
        }
        // 中国电信
        if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
            return 2;
        }

        return 99;
    }

    private static NetworkStatus getNetworkStatus(Context context) {
        NetworkStatus netWorkState = NetworkStatus.noNetStatus;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // WIFI
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi is tested before mobile, so a device connected to both reports Wi-Fi. No
                // connected network, or an exception, leaves noNetStatus.
                if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                    netWorkState = NetworkStatus.wifiNetStatus;
                    return netWorkState;
                }

                // 移动网络
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // getMobileNetworkStatus runs inside this try, so an exception thrown there
                    // also ends in noNetStatus.
                    netWorkState = getMobileNetworkStatus(context);
                    return netWorkState;
                }
            } catch (Exception e) {
            }
        }

        return netWorkState;
    }

    private static NetworkStatus getMobileNetworkStatus(Context context) {
        NetworkStatus netWorkState = NetworkStatus.twoGNetStatus;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        // Any network type not listed reaches the default branch and reports twoGNetStatus, the
        // same as the listed 2G types.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 : replace by 11
                netWorkState = NetworkStatus.twoGNetStatus;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 : replace by 14
            case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 : replace by 12
            case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 : replace by 15

                netWorkState = NetworkStatus.threeGNetStatus;

                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netWorkState = NetworkStatus.fourNetStatus;

                break;
            default:
                netWorkState = NetworkStatus.twoGNetStatus;
                break;
        }

        return netWorkState;
    }

    // 获取PhoneId
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        // Returns empty when LXCloud.ep is false or the call throws. A null from getDeviceId is
        // returned as null, which getImei then treats as invalid.
        if (LXCloud.ep == false) {
            return "";
        }
        String phoneId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneId = tm.getDeviceId();
        } catch (Exception e) {

        }
        return phoneId;
    }

    private static boolean isEmptyString(final String str) {
        return TextUtils.isEmpty(str) || "".equals(str);
    }

    /**
     * 获取wlan0地址
     */
    public static String getWlan0MacAddress() {
        // Only an interface whose name equals wlan0, ignoring case, is used. The method returns
        // empty when that interface is absent, has no hardware address, or enumeration throws.
        String mac = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] bs = intf.getHardwareAddress();
                if (bs == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : bs) {
                    builder.append(String.format("", b));
                }
                if (builder.length() > 0) {
                    // The last character the loop appended is removed before the string is
                    // returned.
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {

        }

        return mac;
    }

    /**
     * 获取WIFI的MAC地址
     */
    public static String getWifiMacAddress(Context context) {
        if (LXCloud.ep == false) {
            return "";
        }
        try {
            // A missing WifiManager or connection info throws inside the try and yields an empty
            // string.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String mac = "";
            if (info.getMacAddress() != null) {
                mac = info.getMacAddress();
            }
            return mac;

        } catch (Exception ignored) {
            return "";
        }
    }

    public static String getHttpAgent() {
        String agent = System.getProperty("http.agent");
        StringBuffer sb = new StringBuffer();
        // Printable ASCII, codes 32 to 126, is copied unchanged. Every control or non-ASCII
        // character is replaced by the format applied to its numeric code.
        int length = agent.length();
        for (int i = 0; i < length; i++) {
            char c = agent.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String generateRandomImei() {
        String imei = "";

        // Each random part ranges from 100000 to 1099998, so it has six or seven digits. The final
        // value is therefore 15 to 17 digits long.
        int r1 = new Random().nextInt(999999) + 100000;
        int r2 = new Random().nextInt(999999) + 100000;

        imei += r1 + "" + r2;

        // A Luhn-style sum over the random digits only: even positions add the digit, odd
        // positions add the digit sum of twice the digit. For example, 123456 and 654321 sum to
        // 45, giving check digit 5 and the result 861234566543215.
        int sum = 0;
        for (int index = 0; index < imei.toCharArray().length; index++) {
            int n = Integer.parseInt(imei.toCharArray()[index] + "");
            if (index % 2 == 0) {
                sum += n;
            } else {
                sum += (n * 2) / 10 + (n * 2) % 10;
            }
        }
        int checkBit = sum % 10;

        imei = "86" + imei + (checkBit == 0 ? 0 : 10 - checkBit);

        return imei;
    }

    private static String generateRandomMac() {
        StringBuilder mac = new StringBuilder();

        for (int i = 0; i < 6; i++) {
            // toHexString does not pad, so a byte below 16 gives a single digit. For example, 10
            // becomes A, which means the MAC can be shorter than 17 characters.
            mac.append(Integer.toHexString(new Random().nextInt(256)));
            if (i != 5) mac.append(":");
        }

        return mac.toString().toUpperCase();
    }

    private static boolean isNullOrEmpty(String val) {
        if (TextUtils.isEmpty(val)) {
            return true;
        }
        return false;
    }

    public static String getWebViewUserAgent(final Context context) {
        // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1). Older devices and
        // any exception yield an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Reads a static field of the host app's BuildConfig class, whose package comes from
     * LXCloud.LX_PKG. For a static field, field.get ignores its argument. A missing class or field
     * prints its stack trace and returns null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getBuildConfigField(String fieldName) {
        try {
            Class clazz = Class.forName(LXCloud.LX_PKG + ".BuildConfig");
            Field field = clazz.getDeclaredField(fieldName);
            Object ret = field.get(clazz);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode() {
        Object ret = getBuildConfigField("VERSION_CODE");
        // Yields 0 when the field is missing or holds anything other than an Integer.
        if (ret == null) return 0;
        if (ret instanceof Integer) return (Integer) ret;
        return 0;
    }

    public static String getVersionName() {
        Object ret = getBuildConfigField("VERSION_NAME");
        // Yields an empty string when the field is missing or holds anything other than a String.
        if (ret == null) return "";
        if (ret instanceof String) return (String) ret;
        return "";
    }

    public static int getTencentSdkMinorVersion() {
        try {
            String ver = getTencentSdkVersion();
            // Takes the second dot-separated part. For example, 4.380.1250 gives 380. A version
            // without a dot, including the empty string, gives 0, and a non-numeric part throws
            // inside the try and also gives 0.
            String[] verArr = ver.split("\\.");
            if (verArr == null || verArr.length <= 1) return 0;
            String minor = verArr[1];
            return Integer.parseInt(minor);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getTencentSdkVersion() {
        // Calls the static getSDKVersion by reflection and returns empty when the result is null
        // or not a String.
        Object verObj = ReflectUtils.invokeByName("com.qq.e.comm.managers.status.SDKStatus", null, "getSDKVersion");
        if (verObj != null && verObj instanceof String) {
            return (String) verObj;
        }

        return "";
    }

    public static String getBaiduSdkVersion() {
        // Tries com.baidu.mobads.AdSettings expecting a Double, then
        // com.baidu.mobads.sdk.api.AdSettings expecting a String. The first match wins; for
        // example, a Double 5.86 becomes "5.86".
        Object ver = ReflectUtils.invokeByName("com.baidu.mobads.AdSettings", null, "getSDKVersion");
        if (ver != null && ver instanceof Double) {
            double dbVer = (Double) ver;
            return String.valueOf(dbVer);
        }

        ver = ReflectUtils.invokeByName("com.baidu.mobads.sdk.api.AdSettings", null, "getSDKVersion");
        if (ver != null && ver instanceof String) {
            String dbVer = (String) ver;
            return String.valueOf(dbVer);
        }
        return "";
    }

    public static String getTouTiaoSdkVersion() {
        String version = "";
        // Two reflective steps: getAdManager is called statically, then getSDKVersion is called on
        // the returned instance. The result is empty if either step gives nothing usable.
        Object mgr = ReflectUtils.invokeByName("com.bytedance.sdk.openadsdk.TTAdSdk", null, "getAdManager");
        if (mgr == null) {
            return version;
        }

        Object verObj = ReflectUtils.invokeSafe(mgr.getClass(), mgr, "getSDKVersion");
        if (verObj != null && verObj instanceof String) {
            version = (String) verObj;
        }

        return version;
    }

    public static String getKsSdkVersion() {
        String version = "";
        // Empty unless the reflective call returns a String.
        Object verObj = ReflectUtils.invokeByName("com.kwad.sdk.api.KsAdSDK", null, "getSDKVersion");
        if (verObj != null && verObj instanceof String) {
            version = (String) verObj;
        }

        return version;
    }

}
