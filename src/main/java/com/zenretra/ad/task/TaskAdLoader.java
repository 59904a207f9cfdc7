/*
 * Loads a full-screen video ad for the first entry of fullVideoAds and shows it, with a loading
 * dialog up meanwhile. If loading errors and nativeAds is non-empty, it falls back to a
 * NativeAdDialog. Results reach the AdStatusCallback as status 0 on close, status 1 when the
 * native fallback renders through TaskAdListener, or a failure message. Everything starts in the
 * constructor, and the context must be an Activity because the dialogs and show cast it.
 */
package com.zenretra.ad.task;

import android.app.Activity;
import android.content.Context;

import com.zenretra.core.model.AdResponse;
import com.zenretra.cpl.widget.LoadingDialog;
import com.zenretra.cpl.widget.NativeAdDialog;
import com.zenretra.fullscreen.AdEventListener;
import com.zenretra.fullscreen.RewardVideoAdLoader;

public final class TaskAdLoader {
    LoadingDialog loadingDialog;
    RewardVideoAdLoader adLoader;
    NativeAdDialog taskDialog;

    public TaskAdLoader(final Context context, AdResponse.AdData adData, final AdStatusCallback statusCallback) {
        // Missing ad data fails at once, before any dialog or loader is created, so every field
        // stays null.
        if (adData == null || adData.fullVideoAds == null || adData.fullVideoAds.size() == 0) {
            statusCallback.onFailed("adId is null");
            return;
        }
        loadingDialog = new LoadingDialog((Activity) context, "");
        if (adLoader != null) {
            adLoader = null;
        }
        // Only the first full-video entry's adId is loaded.
        adLoader = new RewardVideoAdLoader(context, adData.fullVideoAds.get(0).adId, new AdEventListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            // The player's own message is replaced by a fixed failure code.
            @Override
            public void onVideoError(String message) {
                statusCallback.onFailed("play_video_failed");
            }

            @Override
            public void onAdClosed() {
                statusCallback.onStatus(0);
            }

            @Override
            public void onAdLoaded() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDelayed();
                }
                // Readiness is checked through a static method of RewardVideoAdLoader, not on this
                // instance. A loaded ad that is not ready is never shown, and a fixed failure
                // message goes out instead.
                if (RewardVideoAdLoader.isReady()) {
                    adLoader.show((Activity) context);
                } else {
                    statusCallback.onFailed("视频无效");
                }
            }

            @Override
            public void onError(String message) {
                // On the fallback path the loading dialog stays up, and TaskAdListener dismisses
                // it once the native ad loads or fails. Without native ads, the dialog is
                // dismissed here and the error message is forwarded.
                if (adData.nativeAds != null && adData.nativeAds.size() != 0) {
                    // fall back to the native ad dialog
                    if (taskDialog != null) {
                        taskDialog = null;
                    }
                    taskDialog = new NativeAdDialog((Activity) context, adData.nativeAds, new TaskAdListener(TaskAdLoader.this, statusCallback));
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismissDelayed();
                    }
                    statusCallback.onFailed(message);
                }
            }
        });
        // The loading dialog is shown after load starts. onAdLoaded, onError and TaskAdListener
        // each dismiss it.
        adLoader.load();
        loadingDialog.show();
    }

    /**
     * Only calls resumeLoading on the fallback dialog. If no load error ever created that dialog,
     * the call does nothing.
     */
    public final void dismiss() {
        if (taskDialog != null) {
            taskDialog.resumeLoading();
        }
    }
}
