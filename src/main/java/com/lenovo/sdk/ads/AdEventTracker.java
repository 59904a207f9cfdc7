package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

public class AdEventTracker implements AdTracker {

    AdRequest request;

    String placementId = "";

    public AdEventTracker(String placementId) {
        this.placementId = placementId;
        request = new DefaultAdRequest();
    }

    public JSONObject toJson(final Context context) {
        return request.toJson(context);
    }

    public String getSignature(final Context context) {
        request.put("", this.placementId)
                .put("", String.valueOf(System.currentTimeMillis()))
                .commit(context);
        return NetworkResult.getResult(context, "");
    }
}
