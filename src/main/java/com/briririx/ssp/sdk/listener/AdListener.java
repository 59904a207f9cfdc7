package com.briririx.ssp.sdk.listener;

/**
 * Events of a banner, interstitial, splash or floating ad.
 */
public interface AdListener {

    void onAdReady();

    void onDisplayAd();

    /**
     * @param clickType the ad's click action (fitMode)
     */
    void onClickAd(int clickType);

    /**
     * @param closeType 1 closed by code or timer, 2 closed by the user
     */
    void onCloseAd(int closeType);

    void onAdError(String msg, int code);
}
