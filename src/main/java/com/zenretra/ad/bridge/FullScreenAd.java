/*
 * Holds the loader that AdLoader.loadFullVideoAd creates. showAd records the caller's events
 * listener and shows on the given activity only when the static isReady check passes. It does
 * nothing if the listener or the loader is null.
 */
package com.zenretra.ad.bridge;

import android.app.Activity;

import com.zenretra.fullscreen.RewardVideoAdLoader;
import com.zenretra.api.ad.fullvideo.FullVideoAd;

public final class FullScreenAd implements FullVideoAd {
    RewardVideoAdLoader loader;
    FullVideoAd.FullVideoAdEvents adListener;

    @Override
    public final void showAd(final Activity activity, final FullVideoAd.FullVideoAdEvents listener) {
        try {
            if (listener != null && loader != null) {
                adListener = listener;
                if (RewardVideoAdLoader.isReady()) {
                    loader.show(activity);
                }
            }
        } catch (Throwable e) {

        }
    }
}
