/*
 * Holds the SDK's process-wide runtime settings in static fields: app identity from init, endpoint
 * URLs, targeting dimensions, request timeouts and user attributes. Most URL getters resolve
 * lazily. They check the in-memory field first, then for mixer and scp the value saved in
 * PreferenceStore, then a hard-coded default, and cache the result back into the field. The mixer,
 * scp, play URL, dims and timeouts setters write both the field and the preference store, so these
 * values survive a restart. Track and etx URLs stay in memory only. Device, platform, version,
 * secret and channel values come from the SdkConfig passed to init, so those getters return empty
 * or null until init has run. Every preference access goes through ContextHolder's context.
 */
package com.norvabex.sspsdk.dispatch;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.DeviceInfo;
import com.norvabex.sspsdk.InitConfig;
import com.norvabex.sspsdk.SdkConfig;
import com.norvabex.sspsdk.UserInfo;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.ssp.download.BackgroundTaskScheduler;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SDK runtime config data.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Config {
    public static String resourceUrl = "http://res.ads.example/app?";

    /**
     * Cached endpoint URLs; null or empty means not resolved yet, so the getter falls through to
     * preferences or the default.
     */
    private static String mixerUrl;
    private static String scpUrl;
    private static String playUrl;
    private static String trackUrl;
    private static String etxUrl;
    /**
     * Targeting dimensions string, mirrored under the "dims" preference key.
     */
    private static String dims;
    private static String gender;
    private static int age;
    private static String userId;
    private static String appId;
    private static String appKey;
    /**
     * Null until loaded; getTimeouts and setTimeouts fill it.
     */
    private static int[] timeouts;
    /**
     * Consecutive mixer failures since the last reset, counted in memory.
     */
    private static int mixerFailCount;
    /**
     * Stays true until init copies the caller's value.
     */
    private static boolean enabled = true;

    public static String mcpUrl = "https://stats.ads.example/mcp2.gif";
    public static SdkConfig sdkConfig;

    /**
     * initial inner configuration.
     *
     * @param options about init sdk.
     */
    public static void init(InitConfig options) {
        appId = options.getAppId();
        appKey = options.getAppKey();
        enabled = options.isEnabled();
        sdkConfig =  options.getSdkConfig();
        Logger.setLevel(enabled ? 0 : 3);
        // Called after the fields above are assigned, so the scheduler starts with appId, appKey
        // and sdkConfig already set.
        BackgroundTaskScheduler.start();
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * The "dmu" preference is read only while the field is empty. Once a value or the default is
     * cached, later calls return the field directly.
     */
    public static String getMixerUrl() {
        if (!StringUtils.isEmpty(mixerUrl)) {
            return mixerUrl;
        }
        mixerUrl = PreferenceStore.getInstance(ContextHolder.getContext()).getSpaString("dmu");
        if (!StringUtils.isEmpty(mixerUrl)) {
            return mixerUrl;
        }
        return (mixerUrl = "https://api.ads.example/mixer");
    }

    public static String getScpUrl() {
        if (!StringUtils.isEmpty(scpUrl)) {
            return scpUrl;
        }
        scpUrl = PreferenceStore.getInstance(ContextHolder.getContext()).getSpaString("dpbu");
        if (!StringUtils.isEmpty(scpUrl)) {
            return scpUrl;
        }
        return (scpUrl = "https://stats.ads.example/scp2.gif");
    }

    /**
     * Has no preference lookup: it returns either the value from setEtxUrl or the default, which
     * it then caches.
     */
    public static String getEtxUrl() {
        if (!StringUtils.isEmpty(etxUrl)) {
            return etxUrl;
        }
        return (etxUrl = "https://api.ads.example/etx");
    }

    public static String getTrackUrl() {
        if (!StringUtils.isEmpty(trackUrl)) {
            return trackUrl;
        }
        return (trackUrl = "https://api.ads.example/track2");
    }


    public static String getAppId() {
        return appId;
    }

    public static String getGender() {
        return gender;
    }

    public static int getAge() {
        return age;
    }

    /**
     * Returns "" rather than null when sdkConfig or its DeviceInfo is missing. Concatenating with
     * "" yields the uid's string form whatever its type.
     */
    public static String getUid() {
        if (null == sdkConfig) return "";
        final DeviceInfo deviceInfo = sdkConfig.getDeviceInfo();
        if (null == deviceInfo) return "";
        return deviceInfo.uid + "";
    }

    public static String getDeviceId() {
        if (null == sdkConfig) return "";
        final DeviceInfo deviceInfo = sdkConfig.getDeviceInfo();
        if (null == deviceInfo) return "";
        return deviceInfo.deviceId + "";
    }

    /**
     * Unlike getUid and getDeviceId, these pass-throughs return null when init has not supplied an
     * SdkConfig.
     */
    public static String getPlatformId() {
        if (null == sdkConfig) return null;
        return sdkConfig.getPlatformId();
    }

    public static String getSdkVersion() {
        if (null == sdkConfig) return null;
        return sdkConfig.getSdkVersion();
    }

    public static String getSecretKey() {
        if (null == sdkConfig) return null;
        return sdkConfig.getSecretKey();
    }

    public static String getChannelId() {
        if (null == sdkConfig) return null;
        return sdkConfig.getChannelId();
    }


    /**
     * True only for a non-empty appId with the literal prefix "qc_". For example, "qc_123" gives
     * true and "123qc_" gives false.
     */
    public static boolean isQcAppId() {
        return !TextUtils.isEmpty(appId) && appId.startsWith("qc_");
    }

    public static String getDims() {
        if (!StringUtils.isEmpty(dims)) {
            return dims;
        }
        // If the preference is empty too, the field stays empty, so the next call reads
        // preferences again.
        return (dims = PreferenceStore.getInstance(ContextHolder.getContext()).getSpaString("dims"));
    }

    /**
     * Resolves in order: cached array, the "dmto" preference parsed as a JSON array, then {5000,
     * 10000}. For example, a stored "[3000,8000]" yields {3000, 8000}. A non-numeric element
     * becomes 0 through optInt. "[]" or malformed JSON leaves the field null, so the default
     * applies. The returned array is the cached instance shared by all callers.
     */
    public static int[] getTimeouts() {
        if (null != timeouts) {
            return timeouts;
        }
        final String timeoutSp = PreferenceStore.getInstance(ContextHolder.getContext()).getSpaString( "dmto");
        try {
            if (!TextUtils.isEmpty(timeoutSp)) {
                final JSONArray timeoutArray = new JSONArray(timeoutSp);
                int n = timeoutArray.length();
                if (n > 0) {
                    int[] _timeouts = new int[n];
                    for (int i = 0; i < n; i++) {
                        _timeouts[i] = timeoutArray.optInt(i);
                    }
                    timeouts = _timeouts;
                }
            }
        } catch (JSONException e) {
            Logger.error("getTimeout: ", e);
            timeouts = null;
        }
        return (null == timeouts) ? (timeouts = new int[] {5000, 10000}) : timeouts;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Calls 1 to 19 only count. The 20th call resets the count, restores the default mixer URL in
     * memory and persists it under "dmu". The count is reset before the map is built, so "dmec" is
     * stored as "0".
     */
    public static void reportMixerFailure() {
        // After 20 failures the mixer url falls back to the default one.
        mixerFailCount ++;
        if (mixerFailCount < 20) {
            return;
        }
        mixerFailCount = 0;
        mixerUrl = "https://api.ads.example/mixer";
        Map<String, String> shared = new HashMap<>(2);
        shared.put("dmu", "https://api.ads.example/mixer");
        shared.put("dmec", "" + mixerFailCount);
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaValues(shared);
    }

    /**
     * Skips the preference write when the count is already zero, so a success after a success does
     * no I/O.
     */
    public static void resetMixerFailCount() {
        if (mixerFailCount == 0) {
            return;
        }
        mixerFailCount = 0;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString( "dmec", "0");
    }

    /**
     * Null or empty URLs are ignored and the previous value is kept; a valid one is persisted
     * under "dspu".
     */
    public static void setPlayUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        playUrl = url;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString("dspu", playUrl);
    }

    public static void setScpUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        scpUrl = url;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString("dpbu", scpUrl);
    }

    /**
     * Unlike the URL setters, this accepts null or empty and writes it through to both the field
     * and the preference.
     */
    public static void setDims(String dims) {
        Config.dims = dims;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString("dims", dims);
    }

    /**
     * Each attribute is overwritten only when valid: age from 1 to 98, gender exactly "M" or "F",
     * and a non-empty user id. For example, age 99 or gender "m" leaves the previous value.
     * userInfo itself must be non-null.
     */
    public static void setUserInfo(UserInfo userInfo) {
        int ageTmp = userInfo.getAge();
        if (ageTmp > 0 && ageTmp < 99) {
            Config.age = ageTmp;
        }
        final String genderTmp = userInfo.getGender();
        if ("M".equals(genderTmp) || "F".equals(genderTmp)) {
            Config.gender = genderTmp;
        }
        final String userId = userInfo.getUserId();
        if (!StringUtils.isEmpty(userId)) {
            Config.userId = userId;
        }
    }

    /**
     * Track and etx URLs are not persisted, so after a restart their getters return the defaults
     * until set again.
     */
    public static void setTrackUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        trackUrl = url;
    }

    public static void setEtxUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        etxUrl = url;
    }

    @Nullable
    public static String getChannel() {
        if (null == sdkConfig) return null;
        return sdkConfig.getChannel();
    }

    public static void setMixerUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        mixerUrl = url;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString("dmu", mixerUrl);
    }

    /**
     * Null or empty arrays are ignored. The array is saved as JSON text under "dmto", which is the
     * form getTimeouts parses back, and optInt turns non-numeric entries into 0.
     */
    public static void setTimeouts(JSONArray timeoutArray) {
        if (null == timeoutArray || timeoutArray.length() <= 0) {
            return;
        }

        int[] _timeouts = new int[timeoutArray.length()];
        for (int i = 0; i < timeoutArray.length(); i++) {
            _timeouts[i] = timeoutArray.optInt(i);
        }
        Config.timeouts = _timeouts;
        PreferenceStore.getInstance(ContextHolder.getContext()).putSpaString( "dmto", timeoutArray.toString());
    }
}
