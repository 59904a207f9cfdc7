// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** A full-screen video: the placeholder over the activity, complete after Placeholder.VIDEO_MS; its "×" closes it. */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean complete;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        showFullScreenVideoAd(activity);
    }

    public void showFullScreenVideoAd(Activity activity) {
        final View ad = Placeholder.show(activity, () -> listener.onAdVideoBarClick(), () -> {
            if (!complete) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        listener.onAdShow();
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                complete = true;
                listener.onVideoComplete();
            }
        }, Placeholder.VIDEO_MS);
    }
}
