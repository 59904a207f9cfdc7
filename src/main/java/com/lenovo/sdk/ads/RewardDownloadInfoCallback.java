/*
 * Delivers the result of a download-info fetch to the RewardVideoAdapter's downloadListener
 * through dlcb. A success passes the raw string and caches it in downloadInfo. A failure passes a
 * JSON object with ret 1 and a message.
 */
package com.lenovo.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

class RewardDownloadInfoCallback extends ResultCallback<String> {
    final RewardVideoAdapter owner;
    RewardDownloadInfoCallback(RewardVideoAdapter rewardAdapter) {
        super();
        this.owner = rewardAdapter;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        owner.downloadInfo = result;
        if (owner.downloadListener != null) {
            owner.downloadListener.dlcb(result);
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
        // A failure leaves downloadInfo at its earlier value.
        if (owner.downloadListener != null) {
            owner.downloadListener.dlcb(json.toString());
        }
    }
}
