// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/** A full-screen video: the placeholder over the activity, played to its end after Placeholder.VIDEO_MS; its "×" closes it. */
public class KsFullScreenVideoAd extends KsAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean ended;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final View ad = Placeholder.show(activity, () -> listener.onAdClicked(), () -> {
            if (!ended) {
                listener.onSkippedVideo();
            }
            listener.onPageDismiss();
        });
        listener.onVideoPlayStart();
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                ended = true;
                listener.onVideoPlayEnd();
            }
        }, Placeholder.VIDEO_MS);
    }
}
