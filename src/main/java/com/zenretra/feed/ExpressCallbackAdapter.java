/*
 * Turns BannerListener events for one AdInfo into FeedAdView listener callbacks and tracking
 * requests. A load sends fill and load tracking. A NOFILL ad then triggers handler message 297,
 * and other types go to handleAdSuccess. Ready counts as a show and fires exposure tracking. A
 * click fires click tracking and runs templateView. A close clears the view's children through the
 * handler.
 */
package com.zenretra.feed;

import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.banner.BannerListener;

final class ExpressCallbackAdapter implements BannerListener {
    final AdInfo adInfo;
    final FeedAdView feedAdView;

    ExpressCallbackAdapter(FeedAdView feedAdView, AdInfo adInfo) {
        this.feedAdView = feedAdView;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdFailed(String msg) {
        // The banner message is prefixed with "2022&", so "timeout" becomes "2022&timeout";
        // String.valueOf turns a null message into "2022&null".
        this.feedAdView.handleAdError(this.adInfo, "2022&".concat(String.valueOf(msg)));
    }

    @Override
    public final void onAdReady() {
        if (this.feedAdView.adListener != null) {
            this.feedAdView.adListener.onAdShow();
        }
        FeedAdView.sendTrackingUrls(this.adInfo.exposureUrls);
    }

    @Override
    public final void onAdClicked() {
        if (this.feedAdView.adListener != null) {
            this.feedAdView.adListener.onAdClicked();
        }
        FeedAdView.sendTrackingUrls(this.adInfo.clickUrls);
        if (this.feedAdView.templateView != null) {
            // templateView runs only after the listener and click tracking, and only if the view
            // has one.
            this.feedAdView.templateView.execute();
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.feedAdView.adListener != null) {
            this.feedAdView.adListener.onAdClosed();
        }
        // The child views are removed in a Runnable posted to messageHandler, not inline, so the
        // removal runs after this close callback has returned.
        this.feedAdView.messageHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (ExpressCallbackAdapter.this.feedAdView.getChildCount() > 0) {
                    ExpressCallbackAdapter.this.feedAdView.removeAllViews();
                }
            }
        });
    }

    @Override
    public final void onAdLoaded() {
        FeedAdView.sendTrackingUrls(this.adInfo.fillUrls);
        FeedAdView.sendTrackingUrls(this.adInfo.loadUrls);
        // A NOFILL ad tells the listener it has loaded and then asks the handler, with message
        // 297, to finish showing it. Any other type goes to handleAdSuccess.
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdLoaded();
            }
            this.feedAdView.messageHandler.sendEmptyMessage(297);
            return;
        }
        this.feedAdView.handleAdSuccess(this.adInfo);
    }
}
