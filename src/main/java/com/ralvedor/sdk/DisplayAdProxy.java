package com.ralvedor.sdk;

import com.ralvedor.core.support.LogUtil;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SuccessListener;
import app.ads.core.adapter.SplashCallback;

/**
 * 开屏各广告源的回调：加载结果记入 HlSplashAd，sdk广告源的展示先上报，上报成功后再回调
 */
final class DisplayAdProxy implements SplashCallback, SuccessListener {
    final HlSplashAd ad;

    DisplayAdProxy(HlSplashAd hlSplashAd) {
        ad = hlSplashAd;
    }

    @Override
    public void onAdLoaded(AdSlot adSlot, String adFrom) {
        ad.splashSelectMap.put(adSlot.adSlotId, true);
    }

    @Override
    public void onFailed(String errorMsg, int errorCode, String adFrom, AdSlot adSlot) {
        LogUtil.error("====error===" + errorMsg + "===code===" + errorCode + "===adType===" + adFrom);
        ad.splashSelectMap.put(adSlot.adSlotId, false);
    }

    @Override
    public void onAdShow(AdSlot adSlot) {
        // 已关闭时不再回调展示
        if (ad.isAdClose) {
            return;
        }
        ad.isDisplay = true;
        if (adSlot.adFrom.contains("sdk")) {
            EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "imp", EventTracker.getInstance().getExposeId(), this);
        } else {
            ad.mActivity.runOnUiThread(new DisplayAdRunnable(this));
        }
    }

    @Override
    public void onSuccess() {
        ad.mActivity.runOnUiThread(new DisplayAdRunnable(this));
    }

    @Override
    public void onAdClick(AdSlot adSlot) {
        if (adSlot.adFrom.contains("sdk")) {
            EventTracker.reportEvent(adSlot, "report", "click", EventTracker.getInstance().getExposeId());
        }
        ad.mListener.onClickAd();
    }

    @Override
    public void onCloseAd() {
        if (ad.isAdClose) {
            return;
        }
        ad.isAdClose = true;
        ad.timerStatus.cancel();
        ad.mListener.onCloseAd();
    }
}
