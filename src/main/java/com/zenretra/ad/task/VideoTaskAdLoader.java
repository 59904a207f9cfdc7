/*
 * Loads a reward video for the first entry of rewardVideoAds and shows it, keeping a loading
 * dialog up meanwhile. If the load fails and nativeAds is non-empty, it falls back to a
 * NativeAdDialog. Results reach VideoTaskAdCallback as onComplete on reward, status 0 on close,
 * status 1 when the native fallback renders through VideoTaskAdListener, or a failure message.
 * Everything starts in the constructor, which needs an Activity context for the dialogs and show.
 */
package com.zenretra.ad.task;

import android.app.Activity;
import android.content.Context;

import com.zenretra.core.model.AdResponse;
import com.zenretra.cpl.widget.LoadingDialog;
import com.zenretra.cpl.widget.NativeAdDialog;
import com.zenretra.reward.RewardListener;
import com.zenretra.reward.RewardVideoLoader;

public final class VideoTaskAdLoader {
    RewardVideoLoader adLoader;
    LoadingDialog loadingDialog;
    NativeAdDialog taskDialog;

    public VideoTaskAdLoader(final Context context, AdResponse.AdData adData, final VideoTaskAdCallback callback) {
        // Without a reward video entry it fails immediately, creating no dialog or loader, so
        // dismiss later has nothing to act on.
        if (adData == null || adData.rewardVideoAds == null || adData.rewardVideoAds.size() == 0) {
            callback.onFailed("adId is null");
            return;
        }
        loadingDialog = new LoadingDialog((Activity) context, "");
        if (adLoader != null) {
            adLoader = null;
        }
        adLoader = new RewardVideoLoader(context, adData.rewardVideoAds.get(0).adId, new RewardListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError(String message) {
                // A fixed failure code replaces the player's message.
                callback.onFailed("play_video_failed");
            }

            @Override
            public void onReward() {
                // onReward is the only route to onComplete; onVideoComplete alone reports nothing
                // to the caller.
                callback.onComplete();
            }

            @Override
            public void onAdClose() {
                callback.onStatus(0);
            }

            @Override
            public void onAdLoaded() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDelayed();
                }
                // isRewardReady is static, so it reflects RewardVideoLoader's shared state.
                if (RewardVideoLoader.isRewardReady()) {
                    adLoader.show((Activity) context);
                } else {
                    // A loaded ad that is not ready is never shown, and the caller gets a fixed
                    // failure message instead.
                    callback.onFailed("视频无效");
                }
            }

            @Override
            public void onAdFailed(String message) {
                // With native ads available, the loading dialog is left showing for
                // VideoTaskAdListener to dismiss. Otherwise it is dismissed here and the load
                // message is forwarded.
                if (adData.nativeAds != null && adData.nativeAds.size() != 0) {
                    // fall back to the native ad dialog
                    if (taskDialog != null) {
                        taskDialog = null;
                    }
                    taskDialog = new NativeAdDialog((Activity) context, adData.nativeAds, new VideoTaskAdListener(VideoTaskAdLoader.this, callback));
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismissDelayed();
                    }
                    callback.onFailed(message);
                }
            }
        });
        adLoader.load();
        loadingDialog.show();
    }

    /**
     * Only calls resumeLoading on the fallback dialog, and does nothing if no load failure created
     * one.
     */
    public final void dismiss() {
        if (taskDialog != null) {
            taskDialog.resumeLoading();
        }
    }
}
