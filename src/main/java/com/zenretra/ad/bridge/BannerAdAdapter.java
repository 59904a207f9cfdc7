/*
 * Adapts a FeedAdView to FeedExpressAd: getAdView returns the view and destroyAd releases it.
 */
package com.zenretra.ad.bridge;

import android.view.View;

import com.zenretra.feed.FeedAdView;
import com.zenretra.sdk.ad.feed.FeedExpressAd;

public final class BannerAdAdapter implements FeedExpressAd {
    FeedAdView adView;
    FeedExpressAd.AdListener listener;

    @Override
    public final void setAdListener(FeedExpressAd.AdListener listener) {
        try {
            // The listener is stored only when it and adView are both non-null; otherwise the
            // earlier value stays.
            if (listener != null && adView != null) {
                this.listener = listener;
            }
        } catch (Throwable e2) {
        }
    }

    @Override
    public final View getAdView() {
        return adView;
    }

    @Override
    public final void destroyAd() {
        if (adView != null) {
            adView.release();
        }
    }
}
