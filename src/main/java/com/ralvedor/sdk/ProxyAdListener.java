/*
 * Receives every loader's native ad callbacks for one HlNativeAd. Load results are only written
 * into the shared per-slot maps for the poll to collect, while show, click and close events go to
 * the app listener on the UI thread. For sources with "sdk" in their name, show and click events
 * are first reported to EventTracker, and the app listener is called only from that report's
 * success callback.
 */
package com.ralvedor.sdk;

import android.view.View;

import com.ralvedor.core.support.LogUtil;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import app.ads.core.adapter.NativeCallback;

final class ProxyAdListener implements NativeCallback {

    final HlNativeAd outer;

    ProxyAdListener(HlNativeAd hlNativeAd) {
        outer = hlNativeAd;
    }

    @Override
    public void onAdLoaded(View view, String mNativeShowFrom, AdSlot adSlot, final int time) {
        LogUtil.error("====onADLoadView===" + mNativeShowFrom + "====slotBean===" + adSlot.adSlotId + "===duration===" + time);
        outer.durationAdMap.put(adSlot.adSlotId, time);
        // Marks the slot as loaded for the poll; its duration and view are stored under the same
        // adSlotId for formatSplashResult.
        outer.nativeSelectMap.put(adSlot.adSlotId, true);
        outer.nativeViewAdMap.put(adSlot.adSlotId, view);
    }

    @Override
    public void onAdShow(View view, AdSlot adSlot) {
        // Showing any ad stops the result poll.
        outer.closLoopTask();
        if (outer.isAdClose)          // 已关闭时不再回调展示
            return;
        if (outer.mHlNativeAdListener != null) {

            if (adSlot.adFrom.contains("sdk")) {
                EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "imp", EventTracker.getInstance().getAdId(), new
                        ShowReportCallback(this, view));
                return;
            }
            outer.mActivity.runOnUiThread(new ShowRunnable(this, view));
        }
    }

    @Override
    public void onAdClicked(View view, AdSlot adSlot) {
        if (outer.mHlNativeAdListener != null) {

            if (adSlot.adFrom.contains("sdk")) {
                EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "click", EventTracker.getInstance()
                        .getAdId(), new ClickReportCallback(this, view));
                return;
            }
            outer.mActivity.runOnUiThread(new ClickRunnable(this, view));
        }
    }

    @Override
    public void onADClose(View view) {
        outer.isAdClose = true;
        // isAdClose is set before the listener is called, so any later onAdShow returns early.
        outer.closLoopTask();
        if (outer.mHlNativeAdListener != null) {
            outer.mActivity.runOnUiThread(new CloseRunnable(this, view));
        }
    }

    @Override
    public void onAdFailed(String errorMsg, int errorCode, String message, AdSlot adSlot) {
        LogUtil.error("====errorMsg===" + errorMsg + "====code===" + errorCode + "===onAdError====" + message + "===adSlotId===" + adSlot.adSlotId);
        // Code 102 from sdk_jzt is stored as true, so the slot counts as reported and the poll can
        // finish, while isShowJd set to false makes formatSplashResult skip that slot. Every other
        // failure is stored as false.
        if (errorCode == 102 && adSlot.adFrom.equals("sdk_jzt")) {
            outer.isShowJd = false;    //京准通返回102时，通过该开关把京准通的展示给屏蔽掉
            outer.nativeSelectMap.put(adSlot.adSlotId, true);
        } else
            outer.nativeSelectMap.put(adSlot.adSlotId, false);
    }

}
