package com.lenovo.sdk.ads;

/**
 * One loaded self-rendered ad: the source's ad and its native facade for the app.
 */
public class NativeAdItem {
    final AdController2 ad;
    NativeAd nativeAd;

    public NativeAdItem(AdController2 ad) {
        this.ad = ad;
    }

    public AdController2 getAd() {
        return ad;
    }

    public NativeAd getNativeAd() {
        if (nativeAd == null && ad != null) {
            AdItem item = ad instanceof AdHolder ? ((AdHolder) ad).adData : new AdItem();
            nativeAd = new NativeAd(item, ad);
        }
        return nativeAd;
    }
}
