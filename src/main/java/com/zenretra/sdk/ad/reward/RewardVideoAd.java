package com.zenretra.sdk.ad.reward;

import android.app.Activity;

/**
 * 激励视频广告
 */
public interface RewardVideoAd {

    boolean isAdEnable();

    void showRewardVideoAd(Activity activity);

    void setAdListener(AdListener listener);

    interface AdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify();

        void onVideoError(String msg);
    }
}
