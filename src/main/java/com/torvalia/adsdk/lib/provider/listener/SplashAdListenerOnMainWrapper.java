/*
 * Passes splash ad callbacks for errors, a loaded ad and a timeout to a wrapped listener, each
 * scheduled through ThreadUtils.runMain rather than invoked inline. getRealListener returns the
 * wrapped instance, and a null one makes all three callbacks no-ops.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class SplashAdListenerOnMainWrapper implements PtgAdNative.SplashAdListener {
    private final PtgAdNative.SplashAdListener realListener;

    public SplashAdListenerOnMainWrapper(PtgAdNative.SplashAdListener listener) {
        this.realListener = listener;
    }

    public PtgAdNative.SplashAdListener getRealListener() {
        return realListener;
    }

    @Override
    public void onError(final AdError e) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onError(e));
        }
    }


    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onSplashAdLoad(ad));
        }
    }

    @Override
    public void onTimeout() {
        if (realListener != null) {
            // onTimeout has no argument, so a bound method reference on the wrapped listener takes
            // the place of a lambda.
            ThreadUtils.runMain(realListener::onTimeout);
        }
    }
}
