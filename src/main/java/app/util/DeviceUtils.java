/*
 * Reads device, app, network and location facts from Android system services and returns them as
 * plain strings, ints or Pairs. Each public method stands alone and takes a Context. Many of them
 * catch their own exceptions and return a fixed default instead of throwing. Identifier and
 * location reads check runtime permissions through hasPermissions first, and the IMEI path picks
 * among TelephonyManager calls by API level.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

import sdk.core.params.ParamsProvider;

public class DeviceUtils {

    public static String getSdkParam() {
        String sdkVersion = ParamsProvider.getInstance().getParam();
        // A null or empty parameter becomes "", so callers never receive null here.
        return !TextUtils.isEmpty(sdkVersion) ? sdkVersion : "";
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Read from Settings.System under the android_id key; a missing setting gives null,
            // while an exception keeps the "" default.
            androidId = Settings.System.getString(context.getApplicationContext().getContentResolver(), "android_id");
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return androidId;
    }

    public static String getImeiForSlot(Context context, int slot) {
        // On API 23 and above, a missing READ_PHONE_STATE grant returns "" without touching
        // TelephonyManager; below that level no runtime check is made.
        if (VERSION.SDK_INT >= VERSION_CODES.M && !hasPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) {
            return "";
        }
        TelephonyManager tm = getTelephonyManager(context);
        // A non-null manager goes to readImei, which can still return null when every lookup
        // fails.
        return tm != null ? readImei(tm, slot) : "";
    }

    /**
     * Tries the slot-specific IMEI first: the public getImei(int) on API 26+, or the same method
     * found by reflection on API 21–25. Only slot 0 falls back to the calls that take no slot:
     * getImei() on 26+, reflective getImei() on 21–25, and getDeviceId() on 14–20. Each stage logs
     * and swallows its own exceptions, so a failure in the first stage still lets the fallback
     * run.
     */
    @SuppressLint({"MissingPermission"})
    private static String readImei(TelephonyManager tm, int slot) {
        String imei = null;
        try {
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                imei = tm.getImei(slot);
            } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                Method method = tm.getClass().getMethod("getImei", new Class[]{Integer.TYPE});
                Object result = null;
                result = method.invoke(tm, new Object[]{Integer.valueOf(slot)});
                if (result != null) {
                    imei = (String) result;
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        // For example, slot 1 with no result returns null straight away, while slot 0 with no
        // result goes on to the fallbacks below.
        if (TextUtils.isEmpty(imei) && slot == 0) {
            try {
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {

                    if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                        Method method = tm.getClass().getMethod("getImei", (Class[]) null);
                        method.setAccessible(true);
                        imei = (String) method.invoke(tm);
                    } else if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imei = tm.getDeviceId();
                    }
                }
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        return imei;
    }

    private static boolean hasSimOperator(Context context) {
        // The service result is not null-checked; the only caller, getOperatorType, catches
        // whatever this throws.
        return !TextUtils.isEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName itself can be null; any failure, including an unknown package, returns
            // "".
            return packageInfo.versionName;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Returns true only when every non-empty permission is granted. Null or empty entries are
     * skipped, so an empty array gives true, and the loop keeps going after the first denial.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean allow = true;
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                allow = false;
            }
        }
        return allow;
    }

    public static int getScreenType(Context context) {
        try {
            // Television mode returns 4 before screen size is even checked.
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                return 4;
            }
            // Masking with 15 keeps the screen-size bits: large (3) and xlarge (4) give 2, small
            // or normal give 1, and any exception gives 0.
            return (context.getResources().getConfiguration().screenLayout & 15) >= 3 ? 2 : 1;
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static Pair<Double, Double> getLocation(Context context) {
        try {
            // Both coarse and fine location must be granted; otherwise the zero pair is returned.
            if (hasPermissions(context, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
                LocationManager locationManager = (LocationManager) context.getSystemService("location");
                List<String> providers = locationManager.getProviders(true);
                String locationProvider = null;
                // The network provider is preferred over gps when both are enabled. Only the
                // cached last-known fix is read, so no new location request is started.
                if (providers.contains("network")) {
                    locationProvider = "network";
                } else if (providers.contains("gps")) {
                    locationProvider = "gps";
                }
                if (!TextUtils.isEmpty(locationProvider)) {
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        return Pair.create(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same (0.0, 0.0) is returned for no permission, no enabled provider, no cached fix or
        // an exception.
        return Pair.create(0.0, 0.0);
    }

    @SuppressLint({"MissingPermission"})
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // -1 means there is no active network or it is not connected.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return -1;
            }
            String typeName = activeNetworkInfo.getTypeName();
            if ("WIFI".equalsIgnoreCase(typeName)) {
                return 2;
            }
            // A mobile connection with a non-empty default proxy host returns 1; any other type
            // that is not Wi-Fi, including non-mobile ones, is classified by
            // TelephonyManager.getNetworkType below.
            if (!"MOBILE".equalsIgnoreCase(typeName) || TextUtils.isEmpty(Proxy.getDefaultHost())) {
                // Codes match TelephonyManager constants: GPRS, EDGE, CDMA, 1xRTT and IDEN give 4;
                // UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA, EVDO_B, EHRPD and HSPAP give 5; LTE
                // (13) gives 6; NR (20) gives 7; unmatched codes give 2. A null manager throws
                // here and ends in the catch, which returns 3.
                switch (getTelephonyManager(context).getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 4;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 5;
                    case 13:
                        return 6;
                    case 20:
                        return 7;
                    default:
                        return 2;
                }
            } else {
                return 1;
            }
        } catch (Throwable th) {
            Logger.logThrowable(th);
            return 3;
        }
    }

    public static int getOperatorType(Context context) {
        int type = 0;
        try {
            if (!hasSimOperator(context)) {
                return 0;
            }
            // getSimOperator gives the MCC followed by the MNC. The listed codes form three groups
            // that return 2, 1 and 3; any other code returns 0, as do a missing SIM operator and
            // an exception.
            String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                return 2;
            }
            if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
                return 1;
            }
            if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Width and height are in pixels for the default display; the zero pair comes back
                // when the display is null or a call throws.
                display.getMetrics(displayMetrics);
                return Pair.create(Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return Pair.create(Integer.valueOf(0), Integer.valueOf(0));
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        // Returns null when the context is null or getSystemService throws; getImeiForSlot checks
        // for null, while getNetworkType relies on its own catch.
        TelephonyManager tm = null;
        if (context != null) {
            try {
                tm = (TelephonyManager) context.getSystemService("phone");
            } catch (SecurityException e) {
                Logger.logThrowable(e);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        return tm;
    }
}
