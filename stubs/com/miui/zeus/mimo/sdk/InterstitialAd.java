// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk), not the vendor's code: only what this app's callers use.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;

/** An interstitial: the placeholder over the activity; its "×" closes it. */
public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(final String adId, final InterstitialAdLoadListener listener) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdLoadFailed(Placeholder.NO_FILL, "no fill: empty ad id");
                return;
            }
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        Placeholder.show(activity, listener::onAdClick, listener::onAdClosed);
        listener.onAdShow();
    }
}
