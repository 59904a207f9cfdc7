package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects request parameters, as a sorted query string or as a JSON body with the device blocks.
 */
public interface JsonBuilder {
    JsonBuilder put(String key, String value);

    JsonBuilder put(String key, JSONArray value);

    JsonBuilder put(String key, JSONObject value);

    JSONObject build(Context context);

    JSONObject buildWithAd(Context context, AdItem config);

    String toJsonString(Context context);
}
