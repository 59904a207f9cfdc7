// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** An interstitial: a video, downloaded with the load; the placeholder over the activity, its "×" closes it. */
public class ExpressInterstitialAd extends BaiduAd {
    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        load(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onNoAd(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        Placeholder.show((Activity) context, listener::onAdClick, listener::onAdClose);
        listener.onADExposed();
    }

    public void destroy() {
        ready = false;
    }
}
