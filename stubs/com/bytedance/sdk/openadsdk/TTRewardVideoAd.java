// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** A reward video: the placeholder over the activity; closed after it has played Placeholder.VIDEO_MS, it rewards, then closes. */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean complete;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void showRewardVideoAd(Activity activity) {
        final View ad = Placeholder.show(activity, () -> listener.onAdVideoBarClick(), () -> {
            if (complete) {
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        listener.onAdShow();
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                complete = true;
                listener.onVideoComplete();
            }
        }, Placeholder.VIDEO_MS);
    }
}
