package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Turns an event into its report url: the event JSON, Base64 (url-safe) encoded, is the url's
 * sign value.
 */
public class NetworkResult {

    /**
     * The key names the event's report channel; "" when the event has none.
     */
    public static String encrypt(Context context, JSONObject event, String key) {
        if (event == null) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                event.put("key", key);
            }
        } catch (Exception ignore) {
        }
        return ApiUrls.getReportUrl() + AdUrlBuilder.sign(event.toString());
    }
}
