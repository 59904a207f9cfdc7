// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.MsPlaceholder;

import java.util.HashMap;

/** A loaded reward video: the placeholder over the activity; closed after it has played VIDEO_MS, it rewards, then closes. */
public class RewardVideoAd {
    private final RewardAdEventListener listener;
    private InteractionListener interaction;
    private boolean played;

    RewardVideoAd(RewardAdEventListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interaction) {
        this.interaction = interaction;
    }

    public void showAd(Activity activity) {
        final View ad = MsPlaceholder.show(activity, () -> {
            if (interaction != null) {
                interaction.onAdClicked();
            }
        }, () -> {
            if (played) {
                listener.onReward(new HashMap<>());
            }
            if (interaction != null) {
                interaction.onAdClosed();
            }
        });
        MsPlaceholder.post(() -> {
            if (interaction != null) {
                interaction.onAdExposure();
            }
        });
        MsPlaceholder.postDelayed(() -> played = ad.getParent() != null, MsPlaceholder.VIDEO_MS);
    }
}
