// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * A splash (the older API): its view is the placeholder. Once the listener is set it reports the show when the view is on screen, and the end
 * of the countdown after Placeholder.VIDEO_MS; its "×" is the skip control.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = Placeholder.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 2);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        standin.Exposure.whenShown(view, () -> listener.onAdShow(view, 2));
        Placeholder.MAIN.postDelayed(() -> {
            if (view.getParent() != null) {
                listener.onAdTimeOver();
            }
        }, Placeholder.VIDEO_MS);
    }

    /** The app hands the splash the same download-confirm listener as its GDT ads; the placeholder never asks it. */
    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }
}
