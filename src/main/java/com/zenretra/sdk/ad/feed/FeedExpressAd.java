package com.zenretra.sdk.ad.feed;

import android.view.View;

/**
 * 模板信息流广告
 */
public interface FeedExpressAd {

    void setAdListener(AdListener listener);

    View getAdView();

    void destroyAd();

    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
