/*
 * Relays reward video ad callbacks to a wrapped listener, covering errors, a loaded ad and the
 * cached notice, and sends each one through ThreadUtils.runMain. The wrapped listener is chosen at
 * construction and read back through getRealListener; with a null listener every callback is
 * skipped.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class RewardVideoAdListenerOnMainWrapper implements PtgAdNative.RewardVideoAdListener {
    private final PtgAdNative.RewardVideoAdListener realListener;

    public RewardVideoAdListenerOnMainWrapper(PtgAdNative.RewardVideoAdListener mListener) {
        this.realListener = mListener;
    }

    public PtgAdNative.RewardVideoAdListener getRealListener() {
        return realListener;
    }

    @Override
    public void onError(final AdError adError) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onError(adError));
        }
    }

    @Override
    public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
        if (realListener != null) {
            ThreadUtils.runMain(() -> realListener.onRewardVideoAdLoad(ad));
        }
    }

    @Override
    public void onRewardVideoCached() {
        if (realListener != null) {
            // A method reference suffices because onRewardVideoCached takes no argument, and it
            // binds the wrapped listener at the moment this line runs.
            ThreadUtils.runMain(realListener::onRewardVideoCached);
        }
    }
}
