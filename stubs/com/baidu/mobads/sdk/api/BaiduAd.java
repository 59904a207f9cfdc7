// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

/** What the placeholder ads share: their placement, no price, bid results that go nowhere. */
public abstract class BaiduAd {
    final String placeId;

    BaiduAd(String placeId) {
        this.placeId = placeId;
    }

    /** Answers later on the main looper: onLoad for a placement id, onNoFill without one. */
    void load(final Runnable onLoad, final Runnable onNoFill) {
        Placeholder.MAIN.post(TextUtils.isEmpty(placeId) ? onNoFill : onLoad);
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
