// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

/**
 * An interstitial (also the rewarded format): the placeholder over the activity; closed after it has played
 * Placeholder.VIDEO_MS, it unlocks the rewards, then is dismissed.
 */
public class InMobiInterstitial {
    public static final String TAG = "InMobiInterstitial";

    private final Context context;
    private final long placementId;
    private InterstitialAdEventListener listener;
    private boolean ready;
    private boolean played;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        Placeholder.MAIN.post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A placeholder ad carries no bid. */
    public double getAdBid() {
        return 0;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        final View ad = Placeholder.show((Activity) context, () -> listener.onAdClicked(this, new HashMap<>()), () -> {
            if (played) {
                listener.onRewardsUnlocked(this, new HashMap<>());
            }
            listener.onAdDismissed(this);
        });
        listener.onAdDisplayed(this);
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                played = true;
            }
        }, Placeholder.VIDEO_MS);
    }
}
