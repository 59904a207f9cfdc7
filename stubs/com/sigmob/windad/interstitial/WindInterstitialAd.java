// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.Map;

/** An interstitial: the placeholder over the activity in front; its "×" closes it. */
public class WindInterstitialAd extends WindBaseAd {
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        super(request);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }, error -> listener.onInterstitialAdLoadError(error, placementId));
    }

    public void show(Map<String, Object> options) {
        if (show(() -> listener.onInterstitialAdClicked(placementId), () -> listener.onInterstitialAdClosed(placementId)) == null) {
            listener.onInterstitialAdPlayError(new WindAdError(600100, "no activity to show in"), placementId);
            return;
        }
        ready = false;
        listener.onInterstitialAdPlayStart(placementId);
    }
}
