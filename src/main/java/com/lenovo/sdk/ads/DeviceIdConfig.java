/*
 * Builds an ad request URL for one placement id. Fixed keys, a random UUID and the current time
 * are put into a RequestParams, joined as a sorted key=value string, and passed to
 * AdUrlBuilder.buildVersionUrl. buildJson returns the same params with device data added.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.c.LXCloud;

import java.util.UUID;

import org.json.JSONObject;

public class DeviceIdConfig implements AdParams {
    JsonBuilder params;
    String posId = "";

    public DeviceIdConfig(String pid) {
        posId = pid;
        params = new RequestParams();
    }

    public String buildUrl(Context context) {
        // RequestParams.put skips empty strings and null objects, so ab, ad, sd, sc, tpd and am
        // add nothing to the string. Only an, pd, rd, tp and ts remain, and an and pd only when
        // they are non-empty.
        String url = AdUrlBuilder.buildVersionUrl(context, params.put("ab", "")
                .put("ad", "").put("an", LXCloud.appName).put("pd", posId)
                .put("rd", UUID.randomUUID().toString()).put("sd", "").put("sc", "")
                .put("tp", "12").put("tpd", "").put("ts", String.valueOf(System.currentTimeMillis()))
                .put("am", (JSONObject) null)
                .toJsonString(context), 0);
        return url;
    }

    public JSONObject buildJson(Context context) {
        return params.build(context);
    }
}
