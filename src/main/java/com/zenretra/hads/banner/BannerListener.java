/*
 * Callbacks BannerAdView reports to its host: loaded, failed, ready, clicked, closed.
 */
package com.zenretra.hads.banner;

public interface BannerListener {

    void onAdLoaded();

    void onAdFailed(String cause);

    void onAdReady();

    void onAdClicked();

    void onAdClosed();

}
