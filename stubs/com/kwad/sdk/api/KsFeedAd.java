// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A template feed ad: its view is the placeholder, which reports the show once on screen; a tap reports a click, its "×" a dislike. */
public class KsFeedAd extends KsAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        View ad = Placeholder.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        });
        standin.Exposure.whenShown(ad, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return ad;
    }
}
