// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.MsPlaceholder;

/** Loads a splash later on the main looper: a placeholder for a position id, no-fill without one. */
public class SplashAdLoader {
    private final MsAdSlot slot;
    private final SplashAdEventListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, MsAdSlot slot, SplashAdEventListener listener, int timeout) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsPlaceholder.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onAdError(MsPlaceholder.NO_FILL);
            } else {
                listener.onAdReady(new ISplashAd(listener));
            }
        });
    }
}
