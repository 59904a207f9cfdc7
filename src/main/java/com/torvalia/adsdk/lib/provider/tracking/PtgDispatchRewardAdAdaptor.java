package com.torvalia.adsdk.lib.provider.tracking;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

/**
 * 激励视频的上报包装；播放完成计入 inAppVp
 */
public class PtgDispatchRewardAdAdaptor implements PtgRewardVideoAd {
    private final PtgRewardVideoAd ad;
    private final AdSlot adSlot;
    private final TrackingData trackingData;

    public PtgDispatchRewardAdAdaptor(PtgRewardVideoAd ad, AdSlot adSlot, TrackingData trackingData) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    @Override
    public void setRewardAdInteractionListener(final RewardAdInteractionListener listener) {
        ad.setRewardAdInteractionListener(new RewardAdInteractionListener() {
            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdShow() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), "inAppImp", trackingData);
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), "inAppClick", trackingData);
                listener.onAdVideoBarClick();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoComplete() {
                TrackingManager.get().doActionTracking(null, "inAppVp", trackingData);
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }
        });
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return ad.getAdFilterAdapter();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        ad.setAdFilterAdapter(adFilterAdapter);
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public String getConsumer() {
        return ad.getConsumer();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }
}
