/*
 * Gives callers the BannerView that AdLoader stores in adView and holds the events listener that
 * AdLoader's banner callbacks forward to. A null argument to setAdListener leaves the current
 * listener in place, and destroy releases the view.
 */
package com.zenretra.ad.bridge;

import android.view.View;

import com.zenretra.ad.banner.BannerView;
import com.zenretra.api.ad.banner.IBannerAd;

/**
 * 横幅广告适配器
 */

public final class BannerAd implements IBannerAd {
    BannerView adView;
    IBannerAd.BannerAdEvents adListener;

    @Override
    public final void setAdListener(final IBannerAd.BannerAdEvents listener) {
        try {
            if (listener != null) {
                this.adListener = listener;
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public final View getAdView() {
        return adView;
    }
}
