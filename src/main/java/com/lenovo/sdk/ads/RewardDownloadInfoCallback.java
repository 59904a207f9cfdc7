package com.lenovo.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores fetched download info on the reward adapter and passes it on to the adapter's download
 * listener.
 */
class RewardDownloadInfoCallback extends ResultCallback<String> {
    final RewardVideoAdapter owner;
    RewardDownloadInfoCallback(RewardVideoAdapter rewardAdapter) {
        super();
        this.owner = rewardAdapter;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        owner.downloadInfo = string;
        if (owner.downloadListener != null) {
            owner.downloadListener.dlcb(string);
        }
    }

    @Override
    public void onFailure(Throwable th, int i, String string) {
        super.onFailure(th, i, string);
        // On failure the listener still gets one call, with {"ret":1,"message":"no download
        // info"}. downloadInfo keeps its previous value.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ret", 1);
            jSONObject.put("message", "no download info");
        } catch (JSONException e) {
        }
        if (owner.downloadListener != null) {
            owner.downloadListener.dlcb(jSONObject.toString());
        }
    }
}
