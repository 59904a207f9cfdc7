// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.MsPlaceholder;

/** Loads a reward video later on the main looper: a placeholder for a position id, no-fill without one. */
public class RewardVideoLoader {
    private final MsAdSlot slot;
    private final RewardAdEventListener listener;

    public RewardVideoLoader(Activity activity, MsAdSlot slot, RewardAdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsPlaceholder.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onAdError(MsPlaceholder.NO_FILL);
                return;
            }
            RewardVideoAd ad = new RewardVideoAd(listener);
            listener.onAdReady(ad);
            listener.onVideoCached(ad);
        });
    }
}
