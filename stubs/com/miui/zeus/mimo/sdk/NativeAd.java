// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk), not the vendor's code: only what this app's callers use.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.view.ViewGroup;

/** Loads a self-rendered ad later on the main looper; registering its view reports the show, and a tap as a click. */
public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public void load(final String adId, final NativeAdLoadListener listener) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdLoadFailed(Placeholder.NO_FILL, "no fill: empty ad id");
            } else {
                listener.onAdLoadSuccess(new NativeAdData());
            }
        });
    }

    public void registerAdView(ViewGroup adView, final NativeAdInteractionListener listener) {
        adView.setOnClickListener(v -> listener.onAdClick());
        standin.Exposure.whenShown(adView, listener::onAdShow);
    }

    public void destroy() {
    }
}
