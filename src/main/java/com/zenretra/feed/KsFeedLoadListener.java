/*
 * Receives qa_ks feed load results for one config and passes them into its FeedAdLayout. Errors
 * and empty lists go through handleFillError. A non-empty list first reports the load and fill
 * URLs; a NOFILL config then goes straight to message 288, while any other config has its list
 * stored and its status set to 1 before message 304 decides.
 */
package com.zenretra.feed;

import android.os.Message;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zenretra.core.model.AdInfo;

import java.util.List;

/**
 * 描述：快手信息流广告加载回调.
 */
final class KsFeedLoadListener implements KsLoadManager.FeedAdListener {
    private final FeedAdLayout layout;
    private final AdInfo adInfo;

    KsFeedLoadListener(FeedAdLayout layout, AdInfo adInfo) {
        this.layout = layout;
        this.adInfo = adInfo;
    }

    @Override
    public void onError(int i, String s) {
        // The SDK error code appears in both the report code and the fill-error message; for
        // example, code 100 with "no ad" gives "ks100" and "ks100&&no ad".
        layout.reportError("ks" + String.valueOf(i), s);
        layout.handleFillError(adInfo, "ks" + i + "&&" + s);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        try {
            if (list == null || list.isEmpty()) {
                layout.handleFillError(adInfo, "Request error 11012");
                return;
            }
            FeedAdLayout.reportUrls(adInfo.loadUrls);
            FeedAdLayout.reportUrls(adInfo.fillUrls);
            if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                layout.shownAd = adInfo;
                Message ksMsg = Message.obtain();
                ksMsg.what = 288;
                ksMsg.obj = list;
                layout.handler.sendMessage(ksMsg);
            } else {
                if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                    // A config that is neither FIRSTAD nor SUBAD is stored in ksFeedAds but sets
                    // no status, so its 304 changes nothing.
                    layout.ksFirstFeedAds = list;
                } else {
                    layout.ksFeedAds = list;
                }
                if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
                    layout.subAdStatus = 1;
                } else if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                    layout.firstAdStatus = 1;
                }
                layout.handler.sendEmptyMessage(304);
            }
        } catch (Throwable e) {
            // Exceptions here are only reported; no fill error follows, so both statuses keep
            // their current values.
            layout.reportError("11014" + " catch", e.toString());
        }
    }
}
