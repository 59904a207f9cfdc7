// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A splash: shown in the caller's container, dismissed after Placeholder.VIDEO_MS or by its "×". */
public class SplashAd extends BaiduAd {
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(placeId);
        this.listener = listener;
    }

    public void load() {
        load(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, () -> listener.onAdFailed(Placeholder.NO_FILL_MSG));
    }

    public void loadAndShow(final ViewGroup container) {
        load(() -> {
            ready = true;
            listener.onADLoaded();
            show(container);
        }, () -> listener.onAdFailed(Placeholder.NO_FILL_MSG));
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        final View ad = Placeholder.view(container.getContext(), listener::onAdClick, listener::onAdDismissed);
        container.addView(ad);
        listener.onAdPresent();
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                Placeholder.remove(ad);
                listener.onAdDismissed();
            }
        }, Placeholder.VIDEO_MS);
    }

    public void destroy() {
        ready = false;
    }
}
