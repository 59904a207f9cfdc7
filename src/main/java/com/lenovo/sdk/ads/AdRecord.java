/*
 * Wraps one AdView together with the wall-clock time, in milliseconds, at which the record was
 * constructed.
 */
package com.lenovo.sdk.ads;

public class AdRecord implements AdCacheEntry {
    AdView ad;
    long createTime;

    public AdRecord(AdView ad) {
        this.ad = ad;
        this.createTime = System.currentTimeMillis();
    }

    public AdView getAd() {
        return this.ad;
    }
}
