/*
 * Holds the inputs of one ad request (slot id, ad config, and optional tag, extra and error JSON)
 * and turns them into either an encrypted parameter string or a plain JSON object of common
 * parameters. The constructor parses each JSON string on its own, so one malformed string only
 * leaves its field null and logs a warning. encodeParams adds request-specific keys to the shared
 * JsonBuilder, builds it with the context and encrypts the result with the config's key.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.sdk.c.LXCloud;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdRequestBase implements ParamSource {
    JsonBuilder infoProvider;
    AdItem adConfig;
    String slotId;
    JSONArray tagsArray;
    JSONObject extraObject;
    JSONArray errorsArray;

    /**
     * Each JSON string is parsed in its own try block, so a bad tags string does not stop extra or
     * errors from parsing; a null or empty string skips parsing and leaves its field null.
     */
    public AdRequestBase(String slotId, AdItem config, String tagsJson, String extraJson, String errorsJson) {
        this.slotId = slotId;
        this.adConfig = config;
        try {
            if (!TextUtils.isEmpty(tagsJson)) {
                this.tagsArray = new JSONArray(tagsJson);
            }
        } catch (Throwable th) {
            Log.w("AdRequestBase", "Unable to parse tags JSON", th);
        }
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                this.extraObject = new JSONObject(extraJson);
            }
        } catch (Throwable th) {
            Log.w("AdRequestBase", "Unable to parse extra JSON", th);
        }
        try {
            if (!TextUtils.isEmpty(errorsJson)) {
                this.errorsArray = new JSONArray(errorsJson);
            }
        } catch (Throwable th) {
            Log.w("AdRequestBase", "Unable to parse errors JSON", th);
        }
        this.infoProvider = new RequestParams();
    }

    /**
     * Unlike getCommonParams, this requires adConfig to be non-null; ab and sc are stringified
     * numbers, ts is the current epoch milliseconds, and null JSON fields are passed to put
     * unchanged.
     */
    public String encodeParams(Context context) {
        return NetworkResult.encrypt(context, this.infoProvider.put("ab", String.valueOf(this.adConfig.abTest)).put("an", LXCloud.appName).put("pd", this.adConfig.appName).put("rd", this.adConfig.requestId).put("sc", String.valueOf(this.adConfig.sceneCode)).put("sd", this.adConfig.sdkData).put("tpd", this.adConfig.iconUrl).put("tp", this.slotId).put("ts", String.valueOf(System.currentTimeMillis())).put("am", this.extraObject).put("tpds", this.tagsArray).put("ers", this.errorsArray).build(context), this.adConfig.encryptKey);
    }

    public JSONObject getCommonParams(Context context) {
        // Without a config, only the base parameters are built, with no ad-specific fields.
        if (this.adConfig != null) {
            return this.infoProvider.buildWithAd(context, this.adConfig);
        }
        return this.infoProvider.build(context);
    }
}
