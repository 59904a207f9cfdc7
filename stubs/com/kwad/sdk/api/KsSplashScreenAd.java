// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A splash: its view is the placeholder; it reports its start, and its end after Placeholder.VIDEO_MS; its "×" skips it. */
public class KsSplashScreenAd extends KsAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final View view = Placeholder.view(context, listener::onAdClicked, listener::onSkippedAd);
        standin.Exposure.whenShown(view, listener::onAdShowStart);
        Placeholder.MAIN.postDelayed(() -> {
            if (view.getParent() != null) {
                listener.onAdShowEnd();
            }
        }, Placeholder.VIDEO_MS);
        return view;
    }
}
