/*
 * Receives TTAdNative express-ad load results for one AdInfo and forwards them to FeedAdView.
 * Errors are reported and passed to handleAdError. A null or empty list fails with code 2028. A
 * non-empty list fires load and fill tracking. After that, a NOFILL ad is handed to the handler as
 * message 307 with the list, and other types are stored for handleAdSuccess.
 */
package com.zenretra.feed;

import android.os.Message;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class TtExpressListener implements TTAdNative.NativeExpressAdListener {
    final AdInfo adInfo;
    final FeedAdView feedAdView;

    TtExpressListener(FeedAdView feedAdView, AdInfo adInfo) {
        this.feedAdView = feedAdView;
        this.adInfo = adInfo;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
    public final void onError(int i, String msg) {
        // The key and message both use a "TT" prefix with no colon: code 20001 gives key "TT20001"
        // and message "TT20001&&" plus the SDK message.
        this.feedAdView.reportError("TT".concat(String.valueOf(i)), msg);
        this.feedAdView.handleAdError(this.adInfo, "TT" + i + "&&" + msg);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list returns here before tracking, so load and fill tracking fire only
        // when an ad was returned.
        if (ads == null || ads.size() == 0) {
            this.feedAdView.handleAdError(this.adInfo, "Request error 2028");
            return;
        }
        FeedAdView.sendTrackingUrls(this.adInfo.loadUrls);
        FeedAdView.sendTrackingUrls(this.adInfo.fillUrls);
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdLoaded();
            }
            // reportAd is set before message 307 is sent, so the handler reads the matching
            // AdInfo.
            this.feedAdView.reportAd = this.adInfo;
            Message obtain = Message.obtain();
            obtain.what = 307;
            obtain.obj = ads;
            this.feedAdView.messageHandler.sendMessage(obtain);
            return;
        }
        // Types other than NOFILL store the list in ttAds, the backup's in ttFirstAds, which
        // handleAdSuccess then uses.
        if (this.adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
            this.feedAdView.ttFirstAds = ads;
        } else {
            this.feedAdView.ttAds = ads;
        }
        this.feedAdView.handleAdSuccess(this.adInfo);
    }
}
