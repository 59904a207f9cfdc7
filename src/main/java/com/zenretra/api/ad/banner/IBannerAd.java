package com.zenretra.api.ad.banner;

import android.view.View;

/**
 * 横幅广告
 */
public interface IBannerAd {

    void setAdListener(BannerAdEvents listener);

    void destroy();

    View getAdView();

    interface BannerAdEvents {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
