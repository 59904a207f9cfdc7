/*
 * Collects request parameters in two forms at once. String values go both into a list of
 * "key=value" entries and into a JSONObject, while array and object values go only into the
 * JSONObject. build adds DeviceInfo data to that same JSONObject and returns it. toJsonString
 * returns the sorted entries joined with "&", not JSON.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements JsonBuilder {
    public JSONObject json;
    public List<String> params;

    public RequestParams() {
        params = new ArrayList<>();
        json = new JSONObject();
    }

    @Override
    public JsonBuilder put(String key, String value) {
        // A null or empty string is skipped entirely, so put("sd", "") changes neither form.
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        // A repeated key adds a second entry to the list but overwrites the JSON value. For
        // example, putting "ts" twice gives two ts entries in the string and only the later value
        // in the JSON.
        params.add(key + "=" + value);
        try {
            json.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    @Override
    public JsonBuilder put(String key, JSONArray value) {
        if (value == null) {
            return this;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    @Override
    public JsonBuilder put(String key, JSONObject value) {
        if (value == null) {
            return this;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    @Override
    public JSONObject build(Context context){
        try {
            // build changes and returns the same json object each time, so calling it again
            // overwrites these six keys rather than making a new object.
            json.put("di", DeviceInfo.getInstance(context).toDeviceJson(context));
            json.put("ai", DeviceInfo.getInstance(context).toPackageJson(context));
            json.put("net", DeviceInfo.getInstance(context).toNetworkJson(context));
            json.put("se", DeviceInfo.getInstance(context).toInstallJson(context));
            json.put("spn", DeviceInfo.getInstance(context).getUniqueId());
            json.put("spc", DeviceInfo.getInstance(context).getSessionId());
        } catch (JSONException ignore) {
        }
        return json;
    }

    @Override
    public JSONObject buildWithAd(Context context, AdItem config) {
        // When bannerFlag is 1, the JSON is returned without the device data.
        if (config.bannerFlag == 1) {
            return json;
        } else {
            return build(context);
        }
    }

    @Override
    public String toJsonString(Context context) {
        // Sorts the list in place, comparing whole "key=value" strings. Example: "ts=5", "an=x"
        // and "pd=1" become "an=x&pd=1&ts=5". An empty list gives an empty string.
        Collections.sort(params);
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i != 0) {
                json.append("&");
            }
            json.append(params.get(i));
        }
        return json.toString();
    }
}
