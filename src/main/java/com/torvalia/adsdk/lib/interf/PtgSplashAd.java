package com.torvalia.adsdk.lib.interf;

import android.view.ViewGroup;

/**
 * 开屏广告
 */
public interface PtgSplashAd extends PtgAd {

    void preload();

    void load();

    void setDownloadListener(PtgAppDownloadListener listener);

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }
}
