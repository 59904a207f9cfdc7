// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.ArrayList;
import java.util.List;

/** Loads self-rendered ads: each answer is a placeholder WindNativeAdData. */
public class WindNativeUnifiedAd extends WindBaseAd {
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request);
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(final int count) {
        load(() -> {
            List<WindNativeAdData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                ads.add(new WindNativeAdData());
            }
            listener.onAdLoad(ads, placementId);
        }, error -> listener.onAdError(error, placementId));
    }
}
