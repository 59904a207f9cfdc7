// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** A full-screen video: the placeholder over the activity, played to its end after Placeholder.VIDEO_MS; its "×" closes it. */
public class FullScreenVideoAd extends BaiduAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    private final Context context;
    private final FullScreenVideoAdListener listener;
    private boolean ready;
    private boolean complete;

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(placeId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        load(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onAdFailed(Placeholder.NO_FILL_MSG));
    }

    /** The app id the caller loads under (zenretra sets it per ad); the placeholder needs none. */
    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    String appSid;

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        final View ad = Placeholder.show((Activity) context, listener::onAdClick, () -> {
            if (!complete) {
                listener.onAdSkip(0);
            }
            listener.onAdClose(complete ? 1 : 0);
        });
        listener.onAdShow();
        Placeholder.MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                complete = true;
                listener.playCompletion();
            }
        }, Placeholder.VIDEO_MS);
    }
}
