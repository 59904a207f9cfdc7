/*
 * Adapts an interaction ad listener by forwarding its error and load callbacks through
 * ThreadUtils.runMain, each inside a lambda that calls the wrapped listener with the unchanged
 * argument. The wrapped listener is fixed at construction and exposed by getRealListener; when it
 * is null, both callbacks do nothing.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class InteractionExpressAdListenerOnMainWrapper implements PtgAdNative.InteractionExpressAdListener {
    private final PtgAdNative.InteractionExpressAdListener realListener;

    public InteractionExpressAdListenerOnMainWrapper(PtgAdNative.InteractionExpressAdListener mListener) {
        this.realListener = mListener;
    }

    public PtgAdNative.InteractionExpressAdListener getRealListener() {
        return realListener;
    }

    @Override
    public void onError(final AdError adError) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onError(adError));
        }
    }

    @Override
    public void onInteractionAdLoad(PtgInteractionAd ad) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onInteractionAdLoad(ad));
        }
    }
}
