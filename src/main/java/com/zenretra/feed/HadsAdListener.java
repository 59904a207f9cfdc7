/*
 * Bridges hads banner callbacks to a FeedAdLayout for one AdInfo. Ready, click and load fire the
 * AdInfo's tracking URLs and the layout's adListener is told when one is set, while failure goes
 * to handleFillError.
 */
package com.zenretra.feed;

import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.banner.BannerListener;

final class HadsAdListener implements BannerListener {
    final FeedAdLayout layout;
    final AdInfo adInfo;

    HadsAdListener(FeedAdLayout feedAdLayout, AdInfo info) {
        this.layout = feedAdLayout;
        this.adInfo = info;
    }

    public final void onAdFailed(String message) {
        // A null message becomes 2022&null, since String.valueOf turns null into the text null.
        layout.handleFillError(adInfo, "2022&".concat(String.valueOf(message)));
    }

    public final void onAdReady() {
        if (layout.adListener != null) {
            layout.adListener.onAdShow();
        }
        FeedAdLayout.reportUrls(adInfo.exposureUrls);
    }

    public final void onAdClicked() {
        if (layout.adListener != null) {
            layout.adListener.onAdClicked();
        }
        FeedAdLayout.reportUrls(adInfo.clickUrls);
    }

    public final void onAdClosed() {
        if (layout.adListener != null) {
            // The dismissal token is the hads view's hashCode; view removal is posted to the
            // layout's handler so it runs after this callback returns.
            layout.adListener.onAdDismissed(layout.hadsView.hashCode());
        }
        layout.handler.post(new Runnable() {
            public final void run() {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
            }
        });
    }

    public final void onAdLoaded() {
        // Load reports both show and load URLs; a NOFILL ad signals the handler with empty message
        // 297 instead of rendering directly.
        FeedAdLayout.reportUrls(adInfo.showUrls);
        FeedAdLayout.reportUrls(adInfo.loadUrls);
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            layout.handler.sendEmptyMessage(297);
        } else {
            layout.renderAds(adInfo);
        }
    }
}
