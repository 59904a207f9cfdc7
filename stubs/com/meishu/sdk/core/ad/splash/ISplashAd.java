// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.splash;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.MsPlaceholder;

/** A loaded splash: shown in the caller's container, over after VIDEO_MS, or skipped by its "×". */
public class ISplashAd {
    private final SplashAdEventListener listener;
    private InteractionListener interaction;

    ISplashAd(SplashAdEventListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interaction) {
        this.interaction = interaction;
    }

    public void showAd(ViewGroup container) {
        final View ad = MsPlaceholder.view(container.getContext(), () -> {
            if (interaction != null) {
                interaction.onAdClicked();
            }
        }, () -> {
            listener.onAdSkip(this);
            if (interaction != null) {
                interaction.onAdClosed();
            }
        });
        container.addView(ad);
        listener.onAdPresent(this);
        MsPlaceholder.post(() -> {
            if (interaction != null) {
                interaction.onAdExposure();
            }
            listener.onAdTick(MsPlaceholder.VIDEO_MS);
        });
        MsPlaceholder.postDelayed(() -> {
            if (ad.getParent() != null) {
                listener.onAdTimeOver(this);
            }
        }, MsPlaceholder.VIDEO_MS);
    }
}
