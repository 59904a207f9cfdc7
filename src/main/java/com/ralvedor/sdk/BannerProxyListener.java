/*
 * Receives callbacks from the banner ad sources built by HlBannerAd and turns them into results
 * and listener events on that owner. Load outcomes go into the owner's bannerAdMap, keyed by
 * adFrom, which the owner's timer polls. For sources whose adFrom contains "sdk", shows and clicks
 * are first reported through EventTracker under the current view id, and the listener hears of
 * them only when that report succeeds. Other sources notify the listener at once.
 */
package com.ralvedor.sdk;

import app.ads.core.adapter.BannerCallback;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SuccessListener;
import com.ralvedor.core.support.LogUtil;

final class BannerProxyListener implements BannerCallback, SuccessListener {
    final HlBannerAd owner;

    // ctor
    BannerProxyListener(HlBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow(AdSlot slot) {
        if (owner.mAdListener == null) {
            return;
        }
        if (slot.adFrom.contains("sdk")) {
            EventTracker.getInstance().reportEventWithCallback(slot, "report", "imp", EventTracker.getInstance().getViewId(), this);
        } else {
            owner.mAdListener.onDisplayAd();
        }
    }

    @Override
    public void onAdClick(AdSlot slot) {
        if (owner.mAdListener == null) {
            return;
        }
        if (slot.adFrom.contains("sdk")) {
            EventTracker.getInstance().reportEventWithCallback(slot, "report", "click", EventTracker.getInstance().getViewId(), new BannerClickCallback(this));
        } else {
            owner.mAdListener.onClickAd();
        }
    }

    @Override
    public void onSuccess() {
        // Reached as the success callback of the impression report sent from onAdShow.
        owner.mAdListener.onDisplayAd();
    }

    @Override
    public void onAdFailed(String error, int code, String adFrom) {
        LogUtil.error("====error===" + error + "===code===" + code + "===adType===" + adFrom);
        owner.bannerAdMap.put(adFrom, false);
    }

    @Override
    public void onAdLoaded(String adFrom) {
        owner.bannerAdMap.put(adFrom, true);
    }

    @Override
    public void onAdClose() {
        if (owner.mAdListener == null) {
            return;
        }
        owner.mAdListener.onCloseAd();
    }
}
