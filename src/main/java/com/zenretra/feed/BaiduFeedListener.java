/*
 * Receives the results of one Baidu mobads feed-ad request for a single AdInfo and forwards them
 * to the FeedAdView that created it. A failure or a no-ad result is reported and then passed to
 * handleAdError. A non-empty load fires tracking and then takes one of two paths. For a NOFILL ad
 * the list goes to the view's message handler; for other types it is stored on the view before
 * handleAdSuccess runs. The landing-page and video-download callbacks do nothing.
 */
package com.zenretra.feed;

import android.os.Message;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class BaiduFeedListener implements BaiduNativeManager.FeedAdListener {
    final AdInfo adInfo;
    final FeedAdView feedAdView;

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onLpClosed() {
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onVideoDownloadFailed() {
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onVideoDownloadSuccess() {
    }

    BaiduFeedListener(FeedAdView feedAdView, AdInfo adInfo) {
        this.feedAdView = feedAdView;
        this.adInfo = adInfo;
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onNativeFail(int i, String msg) {
        // The error key joins "bd" and the code directly, so code 40 gives "bd40", while the
        // handleAdError message adds a colon: "bd:40&&" plus the SDK message.
        this.feedAdView.reportError("bd".concat(String.valueOf(i)), msg);
        this.feedAdView.handleAdError(this.adInfo, "bd:" + i + "&&" + msg);
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onNativeLoad(List<NativeResponse> responses) {
        // Load tracking fires before the null-or-empty check, so it is sent even when no ad came
        // back; fill tracking fires only for a non-empty list.
        FeedAdView.sendTrackingUrls(this.adInfo.loadUrls);
        if (responses != null && responses.size() > 0) {
            FeedAdView.sendTrackingUrls(this.adInfo.fillUrls);
            if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                if (this.feedAdView.adListener != null) {
                    this.feedAdView.adListener.onAdLoaded();
                }
                // reportAd is set before the message is sent, so the handler sees the matching
                // AdInfo when it processes message 310.
                this.feedAdView.reportAd = this.adInfo;
                Message obtain = Message.obtain();
                obtain.what = 310;
                obtain.obj = responses;
                this.feedAdView.messageHandler.sendMessage(obtain);
                return;
            }
            if (this.adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                // FIRSTAD results go to bdFirstAds and every other non-NOFILL type goes to bdAds,
                // so handleAdSuccess can find the list that belongs to this AdInfo.
                this.feedAdView.bdFirstAds = responses;
            } else {
                this.feedAdView.bdAds = responses;
            }
            this.feedAdView.handleAdSuccess(this.adInfo);
            return;
        }
        // A null or empty list counts as a failure, with a fixed message instead of an SDK code.
        this.feedAdView.handleAdError(this.adInfo, "bd feed is null 2034");
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
    public final void onNoAd(int i, String msg) {
        // onNoAd is handled exactly like onNativeFail, with the same key and message format.
        this.feedAdView.reportError("bd".concat(String.valueOf(i)), msg);
        this.feedAdView.handleAdError(this.adInfo, "bd:" + i + "&&" + msg);
    }
}
