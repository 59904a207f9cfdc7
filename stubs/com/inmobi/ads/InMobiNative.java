// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

/** A native ad: a load answers later on the main looper; its primary view is the placeholder, whose "×" dismisses it. */
public class InMobiNative {
    public static final String TAG = "InMobiNative";

    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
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

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        View ad = Placeholder.view(context, () -> listener.onAdClicked(this), () -> listener.onAdFullScreenDismissed(this));
        standin.Exposure.whenShown(ad, () -> listener.onAdImpressed(this));
        return ad;
    }

    public View getPrimaryViewOfWidthAndHeight(Context context, View convertView, ViewGroup parent, int width, int height) {
        return getPrimaryViewOfWidth(context, convertView, parent, width);
    }

    public void destroy() {
        ready = false;
    }
}
