// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.rewardVideo;

import android.view.View;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.Map;

/** A reward video: the placeholder over the activity in front; closed after it has played VIDEO_MS, it rewards, then closes. */
public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;
    private boolean ended;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }, error -> listener.onRewardAdLoadError(error, placementId));
    }

    public void show(Map<String, Object> options) {
        final View ad = show(() -> listener.onRewardAdClicked(placementId), () -> {
            if (ended) {
                listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            }
            listener.onRewardAdClosed(placementId);
        });
        if (ad == null) {
            listener.onRewardAdPlayError(new WindAdError(600100, "no activity to show in"), placementId);
            return;
        }
        ready = false;
        listener.onRewardAdPlayStart(placementId);
        postDelayed(() -> {
            if (ad.getParent() != null) {
                ended = true;
                listener.onRewardAdPlayEnd(placementId);
            }
        }, VIDEO_MS);
    }
}
