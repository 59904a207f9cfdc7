package com.zenretra.sdk.ad.interstitial;

/**
 * 插屏广告
 */
public interface InterstitialAd {

    void setAdListener(AdListener listener);

    void render();

    void isReady();

    void destroy();

    void setVideoListener(VideoListener callback);

    interface AdListener {
        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onADLeftApplication();

        void onADOpened();
    }

    interface VideoListener {
        void onVideoInit();

        void onVideoLoading();

        void onVideoReady(long duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoPageOpen();

        void onVideoPageClose();

        void onVideoError(String errorMsg);
    }
}
