package com.briririx.ssp.sdk.normal;

import android.app.Activity;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.sdk.listener.RewardVideoListener;

import java.util.List;

import ad.bid.request.TrackingRecord;
import ad.view.RewardAd;

/**
 * A reward video: loadAd fetches the ad and caches its video, show plays it in
 * RewardVideoActivity.
 */
public class HmRewardVideoAd extends RewardAd {

    public HmRewardVideoAd(Activity activity, String placementId, RewardVideoListener listener) {
        super(activity, placementId, ConstantPool.AdFormat.REWARDVIDEO, listener);
    }

    public void loadAd() {
        // a missing context or placement id was already reported by the constructor
        if (mAdController == null) {
            return;
        }
        HjRewardVideoManager.getInstance().setListener(mRewardVideoListener);
        HjRewardVideoManager.getInstance().isReady = false;
        mAdController.bindAd(mAdParameter, mErrorInfo, this);
    }

    public boolean isReady() {
        return HjRewardVideoManager.getInstance().isReady;
    }

    public void show() {
        HjRewardVideoManager.getInstance().setListener(mRewardVideoListener);
        showAd();
    }

    @Override
    public void onFloatAdReach(List<TrackingRecord> trackingRecord) {
    }
}
