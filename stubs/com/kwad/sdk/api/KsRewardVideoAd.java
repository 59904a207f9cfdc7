// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/** A reward video: the placeholder over the activity; closed after it has played Placeholder.VIDEO_MS, it rewards, then closes. */
public class KsRewardVideoAd extends KsAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private RewardAdInteractionListener listener;
    private boolean ended;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final View ad = Placeholder.show(activity, () -> listener.onAdClicked(), () -> {
            if (ended) {
                listener.onRewardVerify();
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
