/*
 * Forwards native express ad callbacks to a wrapped listener by running each call inside a lambda
 * passed to ThreadUtils.runMain. The wrapped listener is set only in the constructor, so although
 * the field is not final it never changes within this class; a null listener turns both callbacks
 * into no-ops.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class NativeExpressAdListenerOnMainWrapper implements PtgAdNative.NativeExpressAdListener {
    private PtgAdNative.NativeExpressAdListener realListener;

    public NativeExpressAdListenerOnMainWrapper(PtgAdNative.NativeExpressAdListener mListener) {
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
            ThreadUtils.runMain(() -> realListener.onNativeExpressAdLoad(ad));
        }
    }
}
