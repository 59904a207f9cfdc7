/*
 * Bridges interstitial adapter callbacks to HlInsertAd. Load results go into the owner's
 * insertAdMap, keyed by adFrom, for its timer to poll. Show, click and close events reach the
 * owner's listener, with sdk-source shows and clicks reported through EventTracker under the play
 * id.
 */
package com.ralvedor.sdk;

import app.ads.core.adapter.FullScreenListener;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SuccessListener;
import com.ralvedor.core.support.LogUtil;

final class InsertProxyListener implements FullScreenListener, SuccessListener {
    final HlInsertAd owner;

    // ctor
    InsertProxyListener(HlInsertAd owner) {
        this.owner = owner;
    }

    // sdk广告源的展示和点击先上报，上报成功后再回调；api广告源直接回调
    @Override
    public void onAdShow(AdSlot slot) {
        if (owner.mAdListener == null) {
            return;
        }
        if (slot.adFrom.contains("sdk")) {
            EventTracker.getInstance().reportEventWithCallback(slot, "report", "imp", EventTracker.getInstance().getPlayId(), this);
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
            EventTracker.getInstance().reportEventWithCallback(slot, "report", "click", EventTracker.getInstance().getPlayId(), new InsertClickCallback(this));
        } else {
            owner.mAdListener.onClickAd();
        }
        // Every click, from any source, destroys the owner's adapters and timer right after
        // dispatch. The sdk click report's callback still reaches the listener through the owner
        // reference it holds.
        owner.destroy();
    }

    @Override
    public void onCloseAd() {
        if (owner.mAdListener == null) {
            return;
        }
        owner.mAdListener.onCloseAd();
    }

    @Override
    public void onSuccess() {
        // Success callback of the impression report from onAdShow.
        owner.mAdListener.onDisplayAd();
    }

    @Override
    public void onAdFailed(String error, int code, String adFrom) {
        LogUtil.error("====error===" + error + "===code===" + code + "===adType===" + adFrom);
        owner.insertAdMap.put(adFrom, false);
    }

    @Override
    public void onAdLoaded(String adFrom) {
        owner.insertAdMap.put(adFrom, true);
    }
}
