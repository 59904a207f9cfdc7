/*
 * Adapts a FeedAdLayout to FeedNativeAd, returning the stored view list and destroying the layout
 * on destroyAd.
 */
package com.zenretra.ad.bridge;

import android.view.View;

import com.zenretra.feed.FeedAdLayout;
import com.zenretra.sdk.ad.feed.FeedNativeAd;

import java.util.List;

public final class FeedAdAdapter implements FeedNativeAd {
    FeedAdLayout adView;
    FeedNativeAd.AdListener listener;
    List<View> views;

    @Override
    public final void setAdListener(FeedNativeAd.AdListener listener) {
        try {
            // A null listener, or one set before adView exists, is ignored and the previous
            // listener is kept.
            if (listener != null && adView != null) {
                this.listener = listener;
            }
        } catch (Throwable e2) {
        }
    }

    @Override
    public final List<View> getViews() {
        // Returns the stored list itself, not a copy.
        return this.views;
    }

    @Override
    public final void destroyAd(List<View> list) {
        if (adView != null) {
            adView.destroy();
        }
    }
}
