// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindBaseAd;

/** A splash: shown in the caller's container, closed after VIDEO_MS, or skipped by its "×". */
public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onSplashAdLoadSuccess(placementId), error -> listener.onSplashAdLoadFail(error, placementId));
    }

    public void loadAndShow(final ViewGroup container) {
        load(() -> {
            listener.onSplashAdLoadSuccess(placementId);
            show(container);
        }, error -> listener.onSplashAdLoadFail(error, placementId));
    }

    public void show(ViewGroup container) {
        final View ad = view(container.getContext(), () -> listener.onSplashAdClick(placementId), () -> {
            listener.onSplashAdSkip(placementId);
            listener.onSplashAdClose(placementId);
        });
        ready = false;
        container.addView(ad);
        listener.onSplashAdShow(placementId);
        postDelayed(() -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onSplashAdClose(placementId);
            }
        }, VIDEO_MS);
    }
}
