/*
 * Hands the result of a download-info request to a SplashAdWrapper. On success the text is stored
 * in owner.extraText and passed to the owner's listener; on failure the listener instead gets a
 * JSON error with ret 1.
 */
package com.lenovo.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadCallbackAdapter extends ResultCallback<String> {
    final SplashAdWrapper owner;

    DownloadCallbackAdapter(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        owner.extraText = result;
        if (owner.downloadInfoListener != null) {
            owner.downloadInfoListener.dlcb(result);
        }
    }

    @Override
    public void onFailure(Throwable error, int errorNo, String strMsg) {
        super.onFailure(error, errorNo, strMsg);
        JSONObject error_json = new JSONObject();
        try {
            error_json.put("ret", 1);
            error_json.put("message", "no download info");
        } catch (JSONException e) {
        }
        // On failure extraText keeps its previous value.
        if (owner.downloadInfoListener != null) {
            owner.downloadInfoListener.dlcb(error_json.toString());
        }
    }
}
