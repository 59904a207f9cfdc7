package com.jd.ad.sdk.fdt.utils;

import com.jd.ad.sdk.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e("json put " + key + ": " + e.getMessage());
        }
    }
}
