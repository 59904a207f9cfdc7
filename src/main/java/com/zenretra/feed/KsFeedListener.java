/*
 * Receives KsLoadManager feed-ad results for one AdInfo and passes them to FeedAdView. A null or
 * empty list and onError both end in handleAdError. A non-empty list fires load and fill tracking.
 * Then a NOFILL ad is recorded as reportAd and sent to the handler as message 288 with the list,
 * while other types go to handleAdSuccess.
 */
package com.zenretra.feed;

import android.os.Message;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class KsFeedListener implements KsLoadManager.FeedAdListener {
    final AdInfo adInfo;
    final FeedAdView feedAdView;

    KsFeedListener(FeedAdView feedAdView, AdInfo adInfo) {
        this.feedAdView = feedAdView;
        this.adInfo = adInfo;
    }

    @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
    public final void onError(int i, String msg) {
        this.feedAdView.reportError("ks".concat(String.valueOf(i)), msg);
        // Unlike the Baidu listener, there is no colon: code 100 gives key "ks100" and message
        // "ks100&&" plus the SDK message.
        this.feedAdView.handleAdError(this.adInfo, "ks" + i + "&&" + msg);
    }

    @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
    public final void onFeedAdLoad(List<KsFeedAd> adList) {
        // An empty result returns here before any tracking is sent, so load tracking fires only
        // for a non-empty list.
        if (adList == null || adList.isEmpty()) {
            this.feedAdView.handleAdError(this.adInfo, "Request error 2012");
            return;
        }
        FeedAdView.sendTrackingUrls(this.adInfo.loadUrls);
        FeedAdView.sendTrackingUrls(this.adInfo.fillUrls);
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdLoaded();
            }
            // reportAd is assigned before the message is sent, so when the handler processes
            // message 288 it sees the AdInfo that matches the list in obj.
            this.feedAdView.reportAd = this.adInfo;
            Message obtain = Message.obtain();
            obtain.what = 288;
            obtain.obj = adList;
            this.feedAdView.messageHandler.sendMessage(obtain);
            return;
        }
        // Other ad types keep the list in ksAds, the backup's in ksFirstAds, for handleAdSuccess.
        if (this.adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
            this.feedAdView.ksFirstAds = adList;
        } else {
            this.feedAdView.ksAds = adList;
        }
        this.feedAdView.handleAdSuccess(this.adInfo);
    }
}
