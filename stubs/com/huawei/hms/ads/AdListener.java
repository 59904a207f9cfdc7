// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

/** Ad events; callers override what they need. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
