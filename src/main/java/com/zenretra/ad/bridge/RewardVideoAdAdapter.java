/*
 * Adapts a RewardVideoLoader to RewardVideoAd; readiness and showing both require a loader to be
 * attached.
 */
package com.zenretra.ad.bridge;

import android.app.Activity;

import com.zenretra.reward.RewardVideoLoader;
import com.zenretra.sdk.ad.reward.RewardVideoAd;

/**
 * Wraps RewardVideoLoader; readiness comes from a static check, so it reflects loader state
 * shared across instances.
 */
public final class RewardVideoAdAdapter implements RewardVideoAd {
    RewardVideoLoader delegate;
    RewardVideoAd.AdListener listener;

    @Override
    public final boolean isAdEnable() {
        boolean enable = false;
        // Without a loader this reports false, even if the static check would say ready.
        if (delegate != null) {
            enable = RewardVideoLoader.isRewardReady();
        }
        return enable;
    }

    @Override
    public final void showRewardVideoAd(Activity activity) {
        // Does nothing when no loader is attached.
        if (delegate != null) {
            delegate.show(activity);
        }
    }

    @Override
    public final void setAdListener(RewardVideoAd.AdListener listener) {
        // Only stored here.
        this.listener = listener;
    }
}
