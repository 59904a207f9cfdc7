// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk), not the vendor's code: only what this app's callers use.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/** A reward video: the placeholder over the activity; closed after it has played VIDEO_MS, it rewards, then is dismissed. */
public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(final String adId, final RewardVideoLoadListener listener) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdLoadFailed(Placeholder.NO_FILL, "no fill: empty ad id");
                return;
            }
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        final boolean[] complete = {false};
        final View ad = Placeholder.show(activity, listener::onAdClick, () -> {
            if (complete[0]) {
                listener.onReward();
            } else {
                listener.onVideoSkip();
            }
            listener.onAdDismissed();
        });
        listener.onAdPresent();
        listener.onVideoStart();
        Placeholder.postDelayed(() -> {
            if (ad.getParent() != null) {
                complete[0] = true;
                listener.onVideoComplete();
            }
        }, Placeholder.VIDEO_MS);
    }
}
