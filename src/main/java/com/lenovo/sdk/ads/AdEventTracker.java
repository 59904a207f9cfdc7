/*
 * Holds a placement id and a request-parameter builder. toJson returns the built JSON.
 * getSignature first puts the placement id and the current time in milliseconds into the builder,
 * then encrypts the built JSON through NetworkResult.encrypt.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

public class AdEventTracker extends AdTracker {

    /**
     * The same builder is used by toJson and getSignature, so entries put by getSignature stay on
     * the instance that later toJson calls build from.
     */
    JsonBuilder request;

    String placementId = "";

    public AdEventTracker(String placementId) {
        this.placementId = placementId;
        request = new RequestParams();
    }

    public JSONObject toJson(final Context context) {
        return request.build(context);
    }

    public String getSignature(final Context context) {
        request.put("", this.placementId)
                .put("", String.valueOf(System.currentTimeMillis()))
                .toJsonString(context);
        return NetworkResult.encrypt(context, request.build(context), "");
    }
}
