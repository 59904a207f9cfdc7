package com.zenretra.sdk.ad.interstitial;

/**
 * 弹窗广告
 */
public interface PopupAd {

    void setAdListener(AdListener listener);

    void render();

    void destroy();

    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
