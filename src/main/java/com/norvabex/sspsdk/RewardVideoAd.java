package com.norvabex.sspsdk;

import android.app.Activity;

/**
 * A loaded reward video, played full screen by showRewardVideoAd.
 */
public interface RewardVideoAd {

    boolean showRewardVideoAd(Activity activity);

    void setListener(RewardVideoAdListener listener);

    void destroy();

    interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /**
         * The video was watched to its end: the reward is earned.
         */
        void onVideoComplete();

        void onAdClose();

        void onError(int code);
    }
}
