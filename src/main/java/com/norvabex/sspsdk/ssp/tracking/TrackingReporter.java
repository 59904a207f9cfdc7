package com.norvabex.sspsdk.ssp.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fires an ad's tracking urls: the SSP's own (cupid, to Config.getTrackUrl; adx, to
 * Config.getEtxUrl) with the event's extras, and the third-party urls the ad lists. The
 * "__CUPID_ETI__" placeholder becomes the event time. Runs on the caller's thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class TrackingReporter {
    private static final String ETI = "__CUPID_ETI__";
    private static final TrackingReporter instance = new TrackingReporter();

    static TrackingReporter getInstance() {
        return instance;
    }

    void reportTracking(@NonNull TrackingEvent event, @NonNull AdItem ad) {
        String eventTime = String.valueOf(System.currentTimeMillis());
        List<String> urls = new ArrayList<>();
        Map<String, Object> cupid = ad.buildImpressionParams(event);
        if (!cupid.isEmpty()) {
            cupid.put("eti", eventTime);
            putExtras(cupid, ad);
            urls.add(Config.getTrackUrl() + "?" + CryptoUtils.buildQuery(cupid, true));
        }
        Map<String, Object> adx = ad.buildAdxParams(event);
        if (adx != null && !adx.isEmpty()) {
            adx.put("eti", eventTime);
            putExtras(adx, ad);
            urls.add(Config.getEtxUrl() + "?" + CryptoUtils.buildQuery(adx, true));
        }
        List<String> thirdParty = ad.getTrackingUrls(event);
        if (thirdParty != null) {
            for (String url : thirdParty) {
                urls.add(url.replace(ETI, eventTime));
            }
        }
        for (String url : urls) {
            send(url, ad.getTrackingTimeouts());
        }
    }

    /**
     * Download and install events carry their urls in the ad's tunnel data, by event name.
     */
    void onAppEventTriggered(@NonNull TrackingEvent event, String tunnelData, Map<ExtraKey, Object> extras) {
        if (TextUtils.isEmpty(tunnelData)) {
            return;
        }
        try {
            JSONObject tracking = new JSONObject(tunnelData).optJSONObject(event.getName());
            if (tracking == null) {
                return;
            }
            String eventTime = String.valueOf(System.currentTimeMillis());
            Map<String, Object> extraParams = new HashMap<>();
            if (extras != null) {
                for (Map.Entry<ExtraKey, Object> extra : extras.entrySet()) {
                    extraParams.put(extra.getKey().getKey(), extra.getValue());
                }
            }
            String query = CryptoUtils.buildQuery(extraParams, true);
            for (String source : new String[]{"cupid", "adx", "thirdParty"}) {
                JSONArray urls = tracking.optJSONArray(source);
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    String url = urls.optString(i).replace(ETI, eventTime);
                    send("thirdParty".equals(source) || query.isEmpty() ? url : CryptoUtils.appendParam(url, query), null);
                }
            }
        } catch (Exception e) {
            Logger.error("ssp_tracking", "app event: ", e);
        }
    }

    private static void putExtras(Map<String, Object> params, AdItem ad) {
        for (ExtraKey key : ExtraKey.values()) {
            String value = ad.getExtra(key);
            if (!value.isEmpty()) {
                params.put(key.getKey(), value);
            }
        }
    }

    private static void send(String url, int[] timeouts) {
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.openConnection(url, "GET", null);
            if (timeouts != null && timeouts.length > 0) {
                connection.setConnectTimeout(timeouts[0]);
                connection.setReadTimeout(timeouts.length > 1 ? timeouts[1] : timeouts[0]);
            }
            int status = connection.getResponseCode();
            Logger.log("ssp_tracking", url, " -> ", status);
        } catch (Exception e) {
            Logger.error("ssp_tracking", "send ", url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
