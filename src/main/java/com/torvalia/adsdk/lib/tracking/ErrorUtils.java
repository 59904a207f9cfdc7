/*
 * Holds process-wide state for error records: a disk cache named "ptg_error_report" obtained on
 * demand and the device info from SdkConfig. checkAndInit fills both and allows a retry when
 * either is missing. load reads the cached "error_messages" object, accepts it only at log version
 * "1", and clears the whole cache when the version check or reading an entry throws.
 */
package com.torvalia.adsdk.lib.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.model.ErrorInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.LruDiskUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorUtils {
    private static final String CACHE_FILE = "ptg_error_report";
    private static volatile LruDiskUtils sCache;
    /**
     * Starts as a fresh DeviceInfo and is replaced by SdkConfig.device once checkAndInit runs.
     */
    private static volatile DeviceInfo sDeviceInfo = new DeviceInfo();

    /**
     * Cached logs are accepted only when their stored "version" equals this value.
     */
    private static final String LOG_VERSION = "1";
    private static final AtomicBoolean hasInit = new AtomicBoolean();



    private ErrorUtils() {
    }

    private static boolean checkAndInit() {
        // compareAndSet lets one caller run the setup; when device info or the cache is still
        // missing it clears the flag and returns false, so a later call tries again.
        if (hasInit.compareAndSet(false, true)) {
            synchronized (ErrorUtils.class) {
                if (sDeviceInfo != SdkConfig.device) {
                    sDeviceInfo = SdkConfig.device;
                }

                if (sCache == null) {
                    sCache = LruDiskUtils.get(PtgAdSdk.getContext(), CACHE_FILE);
                }

                if (sDeviceInfo == null || sCache == null) {
                    hasInit.set(false);
                    return false;
                }
            }
        }

        return true;
    }

    private static void clear() {
        if (sCache != null) {
            sCache.clear();
        }
    }

    private static String doUrlMacroReplace(String url, String macro, String value){
        // A null or empty value leaves the URL unchanged, macro text included.
        if(TextUtils.isEmpty(value)){
            return url;
        }
        // replaceAll treats macro as a regular expression, so regex metacharacters in it are
        // interpreted rather than matched literally; the value is UTF-8 encoded before insertion.
        return url.replaceAll(macro, CommonUtil.encodingUTF8(value));
    }

    public static void report(ErrorInfo errorInfo) {
    }

    private static void load() {
        if (sCache != null) {
            JSONObject cache = sCache.getAsJSONObject("error_messages");
            if (cache != null) {
                try {
                    String version = cache.optString("version");
                    if (TextUtils.isEmpty(version)) {
                        throw new IllegalStateException("Version does not allow null");
                    } else if (!LOG_VERSION.equals(version)) {
                        throw new IllegalStateException("Version should be " + LOG_VERSION + "，it's actually " + version);
                    } else {
                        JSONArray logs = cache.optJSONArray("logs");
                        // optJSONArray returns null when "logs" is absent; the resulting exception
                        // lands in the catch below like a bad version.
                        if (logs.length() > 0) {
                            for (int i = 0; i < logs.length(); ++i) {
                                JSONObject jsonObject = logs.getJSONObject(i);
                                if (jsonObject != null) {
                                    new ErrorInfo(jsonObject);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 清除错误数据
                    e.printStackTrace();
                    Logger.e(" [Error] init fail , clear logs , "  + e.getMessage());
                    // Any failure while reading wipes the entire error cache, not just the bad
                    // entry.
                    clear();
                }
            }
        }
    }

    private static String replaceMacro(String uri, ErrorInfo errorInfo){
        return null;
    }
}
