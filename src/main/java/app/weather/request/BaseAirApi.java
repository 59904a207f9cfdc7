/*
 * Provides the signing and authorization steps that the request clients run before each call.
 * ensureAuthorized checks a process-wide cached value, loading it once from preferences. When that
 * value is present and no more than 15 days old, the task runs at once. Otherwise device
 * identifiers are signed with addSignature and posted to the authorization URL, and the reply's
 * value and time are stored when the reply is accepted, before the task runs. Subclasses build
 * their own parameter map inside the task and pass it to addSignature before sending.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppContextHolder;
import app.config.ServerConfig;
import sdk.config.ApiConfig;
import app.weather.data.DeviceInfo;
import app.weather.data.HttpClient;
import app.weather.data.PrefsStore;
import app.weather.data.SignUtil;

import com.google.gson.Gson;
import com.qweather.sdk.bean.base.a_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BaseAirApi {
    protected Context context;

    /**
     * Static, so one cached value and its time in milliseconds are shared by every instance in the
     * process.
     */
    private static String cachedToken;
    private static long tokenTimestamp;
    /**
     * Preference keys under which the cached value and its time are persisted across restarts.
     */
    private final String locationKey = "he_l";
    private final String timeKey = "he_t";

    public BaseAirApi(Context context) {
        this.context = context;
        // Only the first instance's application context is kept, and an application context
        // outlives any activity passed in.
        if (AppContextHolder.appContext == null)
            AppContextHolder.appContext = context.getApplicationContext();
    }

    void addSignature(Map<String, String> map) {
        // Returns without changes when the map is null or either server setting is empty, so no
        // "sign", "t" or "username" entries are added then.
        if (map == null || TextUtils.isEmpty(ServerConfig.getToken()) || TextUtils.isEmpty(ServerConfig.getBaseUrl()))
            return;
        // Keys are collected first and removed afterwards, since removing inside the entry loop
        // would throw ConcurrentModificationException.
        List<String> nullKey = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet())
            if (TextUtils.isEmpty(entry.getValue()))
                nullKey.add(entry.getKey());
        for (String key : nullKey)
            map.remove(key);
        map.put("username", ServerConfig.getBaseUrl());
        // Seconds since the epoch: 5,250 ms gives "5".
        long t = System.currentTimeMillis() / 1000;
        map.put("t", t + "");
        // The "key" entry is dropped and "sign" is added only after signing, so neither is part of
        // the signed set.
        map.remove("key");
        String sign = SignUtil.sign(map, ServerConfig.getToken());
        map.put("sign", sign);
    }

    void ensureAuthorized(AirRequestTask task) {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = PrefsStore.getString3(context, locationKey);
            tokenTimestamp = PrefsStore.getLong3(context, timeKey);
        }
        // a cached authorization stays valid for 15 days
        if (!TextUtils.isEmpty(cachedToken) && System.currentTimeMillis() - tokenTimestamp <= 15L * 24 * 3600_000L)
        {
            task.onAuthorized();

            return;
        }
        // Reached when nothing is cached or the value is older than 15 × 24 × 3,600,000 =
        // 1,296,000,000 ms.
        String deviceId = DeviceInfo.getDeviceId(context);
        String androidId = DeviceInfo.getAndroidId(context);
        String sim = DeviceInfo.getSimSerial();
        String wifiMac = DeviceInfo.getWifiMac(context);
        String other = DeviceInfo.getOther(context);

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("androidId", androidId);
        map.put("sim", sim);
        map.put("wifiMac", wifiMac);
        map.put("other", other);
        addSignature(map);
        String url = ApiConfig.authUrl;
        HttpClient.getInstance().postWeather(url, map, new GeoCallback() {
            @Override
            public void onFailure(Throwable th) {
                // A failed call still runs the task, so the request goes ahead without a new
                // value.
                if (task != null) task.onAuthorized();
            }

            @Override
            public void onSuccess(String content) {
                try {
                    a_2 response = new Gson().fromJson(content, a_2.class);
                    // Gson returns null for an empty body; a fresh instance keeps the checks below
                    // from throwing.
                    if (response == null) response = new a_2();
                    if ("ok".equals(response.b())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        Date date = sdf.parse(response.c());
                        if (!TextUtils.isEmpty(response.a())) {
                            PrefsStore.putString(context, locationKey, response.a());
                            // The stored time comes from the reply, not the device clock, and both
                            // prefs and static fields are set so later calls skip the prefs read.
                            PrefsStore.putLong(context, timeKey, date.getTime());
                            cachedToken = response.a();
                            tokenTimestamp = date.getTime();
                        }
                    }
                } catch (Exception e) {
                    // ignored: the task runs either way
                }
                // Runs whether the reply matched, was rejected or failed to parse.
                if (task != null) task.onAuthorized();
            }
        });
    }

    /**
     * Run once the authorization step ends, whether it succeeded or not.
     */
    interface AirRequestTask {
        void onAuthorized();
    }
}
