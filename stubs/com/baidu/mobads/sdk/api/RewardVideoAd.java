// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** A reward video: the placeholder over the activity; closed after it has played Placeholder.VIDEO_MS, it rewards, then closes. */
public class RewardVideoAd extends BaiduAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    private final Context context;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private boolean complete;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        super(placeId);
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, placeId, listener);
    }

    public void load() {
        load(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onAdFailed(Placeholder.NO_FILL_MSG));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        final View ad = Placeholder.show((Activity) context, listener::onAdClick, () -> {
            if (complete) {
                listener.onRewardVerify(true);
                listener.onAdClose(1);
            } else {
                listener.onAdSkip(0);
                listener.onAdClose(0);
            }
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
