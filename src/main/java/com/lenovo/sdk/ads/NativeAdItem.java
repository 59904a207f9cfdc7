package com.lenovo.sdk.ads;

/**
 * One loaded self-rendered ad: the source's ad and its native facade for the app.
 */
public class NativeAdItem {
    final SdkAdController ad;
    NativeAd nativeAd;

    public NativeAdItem(SdkAdController ad) {
        this.ad = ad;
    }

    public SdkAdController getAd() {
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
