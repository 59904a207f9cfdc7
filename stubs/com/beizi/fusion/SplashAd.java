// Stand-in for the Beizi ad SDK (com.beizi.fusion), not the vendor's code: only what this app's callers use.
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/** A splash: shown in the caller's container, closed after VIDEO_MS or by its "×". */
public class SplashAd {
    private final String adId;
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeout) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(Placeholder.NO_FILL);
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        final View ad = Placeholder.view(container.getContext(), listener::onAdClicked, listener::onAdClosed);
        container.addView(ad);
        listener.onAdShown();
        listener.onAdTick(Placeholder.VIDEO_MS);
        Placeholder.postDelayed(() -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onAdClosed();
            }
        }, Placeholder.VIDEO_MS);
    }
}
