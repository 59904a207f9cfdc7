// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** What all the placeholder ads share: no price, and bid results that go nowhere. */
public abstract class KsAd {
    public int getECPM() {
        return -1;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason info) {
    }

    public boolean isAdEnable() {
        return true;
    }
}
