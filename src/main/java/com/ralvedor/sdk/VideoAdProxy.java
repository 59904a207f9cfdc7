package com.ralvedor.sdk;

import com.ralvedor.core.support.LogUtil;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SuccessListener;
import app.ads.core.adapter.RewardCallback;

/**
 * 视频各广告源的回调：加载结果记入 HlVideoAd，sdk广告源的展示先上报，上报成功后再回调
 */
final class VideoAdProxy implements RewardCallback, SuccessListener {
    final HlVideoAd ad;

    VideoAdProxy(HlVideoAd hlVideoAd) {
        ad = hlVideoAd;
    }

    @Override
    public void onAdLoaded(String adFrom, AdSlot adSlot) {
        ad.videoSelectMap.put(adSlot.adSlotId, true);
    }

    @Override
    public void onError(String errorMsg, int errorCode, String adFrom, AdSlot adSlot) {
        LogUtil.error("====error===" + errorMsg + "===code===" + errorCode + "===adType===" + adFrom);
        ad.videoSelectMap.put(adSlot.adSlotId, false);
    }

    @Override
    public void onAdShow(AdSlot adSlot) {
        if (adSlot.adFrom.contains("sdk")) {
            EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "imp", EventTracker.getInstance().getRequestId(), this);
        } else {
            ad.mActivity.runOnUiThread(new ShowAdRunnable(this));
        }
    }

    @Override
    public void onSuccess() {
        ad.mActivity.runOnUiThread(new ShowAdRunnable(this));
    }

    @Override
    public void onAdClick(AdSlot adSlot) {
        if (adSlot.adFrom.contains("sdk")) {
            EventTracker.reportEvent(adSlot, "report", "click", EventTracker.getInstance().getRequestId());
        }
        ad.mVideoListener.onAdClick();
    }

    @Override
    public void onAdClose() {
        ad.mVideoListener.onAdClose();
    }

    @Override
    public void onPlayEnd() {
        ad.mVideoListener.onPlayEnd();
    }
}
