/*
 * Wraps a native express ad listener so that its error and load callbacks are not called directly
 * but inside lambdas handed to ThreadUtils.runMain. getRealListener exposes the wrapped instance,
 * and a null wrapped listener makes every callback a no-op.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class DrawFeedAdListenerOnMainWrapper implements PtgAdNative.NativeExpressAdListener {
    private final PtgAdNative.NativeExpressAdListener realListener;

    public DrawFeedAdListenerOnMainWrapper(PtgAdNative.NativeExpressAdListener mListener) {
        this.realListener = mListener;
    }

    public PtgAdNative.NativeExpressAdListener getRealListener() {
        return realListener;
    }

    @Override
    public void onError(final AdError adError) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onError(adError));
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        if (realListener != null) {
            // The ad is captured exactly as passed, including null; the wrapper does no checking
            // of its own.
            ThreadUtils.runMain(() -> realListener.onNativeExpressAdLoad(ad));
        }
    }
}
