package sdk.core.config;

import android.os.Build;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

import app.util.DeviceUtils;
import sdk.core.apm.AppStorage;

/**
 * The usual answers of a PapmConfig, for configs that keep them.
 */
public class CallbackHelper {

    public static void debug(PapmConfig config, String tag, String msg) {
        if (config.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(PapmConfig config, String tag, String msg, Throwable throwable) {
        if (config.isDebug()) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void info(PapmConfig config, String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(PapmConfig config, String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, throwable);
    }

    public static void warn(PapmConfig config, String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(PapmConfig config, String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    public static String getAppVersion(PapmConfig config) {
        return DeviceUtils.getAppVersionName(AppStorage.getInstance().getApplication());
    }

    public static String getAppId(PapmConfig config) {
        return AppStorage.getInstance().getApplication().getPackageName();
    }

    public static boolean isMonitorEnabled(PapmConfig config) {
        return true;
    }

    public static boolean isDebug(PapmConfig config) {
        return false;
    }

    public static String getBrand(PapmConfig config) {
        return Build.BRAND;
    }

    public static String getEnvironment(PapmConfig config) {
        return "prod";
    }

    public static Map<String, String> getExtras(PapmConfig config) {
        return Collections.emptyMap();
    }

    public static String getRegion(PapmConfig config) {
        return "";
    }

    public static long getCurrentTime(PapmConfig config) {
        return System.currentTimeMillis();
    }

    public static String getChannel(PapmConfig config) {
        return "";
    }

    public static boolean isUploadEnabled(PapmConfig config) {
        return true;
    }

    public static String getUserAgent(PapmConfig config) {
        return System.getProperty("http.agent", "");
    }

    public static boolean isOverseas(PapmConfig config) {
        return false;
    }
}
