// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** A reward video: the placeholder over the activity; closed after it has played VIDEO_MS, it rewards, then closes. */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private boolean complete;

    public GMRewardAd(Activity activity, String slotId) {
        super(slotId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        final View ad = show(activity, () -> listener.onRewardClick(), () -> {
            if (complete) {
                listener.onRewardVerify(new RewardItem());
            } else {
                listener.onSkippedVideo();
            }
            listener.onRewardedAdClosed();
        });
        listener.onRewardedAdShow();
        postDelayed(() -> {
            if (ad.getParent() != null) {
                complete = true;
                listener.onVideoComplete();
            }
        }, VIDEO_MS);
    }
}
