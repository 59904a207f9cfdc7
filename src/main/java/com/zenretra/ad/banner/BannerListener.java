/*
 * Callbacks through which a BannerView reports its ad's lifecycle and errors.
 */
package com.zenretra.ad.banner;

public interface BannerListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(String str);

    void onAdLoaded();

    void onAdShown();
}
