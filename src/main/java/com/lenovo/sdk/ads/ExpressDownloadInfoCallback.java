package com.lenovo.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app info of a GDT express ad: kept on the ad and handed to the callback; a failure reaches
 * the callback as {"ret":1,"message":"no download info"}.
 */
class ExpressDownloadInfoCallback extends ResultCallback<String> {
    final TemplateAdView owner;
    final AdCallback callback;

    ExpressDownloadInfoCallback(TemplateAdView owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        owner.emptyText = result;
        if (callback != null) {
            callback.dlcb(result);
        }
    }

    @Override
    public void onFailure(Throwable error, int errorNo, String message) {
        super.onFailure(error, errorNo, message);
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 1);
            json.put("message", "no download info");
        } catch (JSONException e) {
        }
        if (callback != null) {
            callback.dlcb(json.toString());
        }
    }
}
