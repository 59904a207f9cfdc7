/*
 * Stores a string result on a ProxyOwner and passes it to that owner's infoListener, or passes a
 * fixed error JSON on failure.
 */
package com.lenovo.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

class BannerDownloadInfoCallback extends ResultCallback<String> {

    final ProxyOwner owner;

    BannerDownloadInfoCallback(ProxyOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String res) {
        super.onSuccess(res);
        // The result is kept on the owner before any listener check, so it is saved even when no
        // listener is set.
        owner.downloadInfo = res;
        if (owner.infoListener != null) {
            owner.infoListener.dlcb(res);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The listener gets ret 1 and a message instead of the raw error, and downloadInfo stays
        // unchanged.
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 1);
            json.put("message", "no download info");
        } catch (JSONException e) {
        }
        if (owner.infoListener != null) {
            owner.infoListener.dlcb(json.toString());
        }
    }
}
