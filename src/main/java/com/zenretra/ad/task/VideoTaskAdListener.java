/*
 * On either native load outcome it first dismisses VideoTaskAdLoader's loading dialog with a
 * delay. A loaded ad is then rendered into that loader's taskDialog and reported as status 1,
 * while a failure is forwarded unchanged. onComplete is never called here, so the native fallback
 * path reports no reward.
 */
package com.zenretra.ad.task;

import com.zenretra.hads.model.AdData;

/**
 * Bridges the native fallback dialog back to VideoTaskAdLoader's VideoTaskAdCallback.
 */
final class VideoTaskAdListener implements AdCallback {
    final VideoTaskAdLoader videoTaskAdLoader;
    final VideoTaskAdCallback callback;

    @Override
    public final void onLoaded(AdData ad) {
        if (videoTaskAdLoader.loadingDialog != null) {
            videoTaskAdLoader.loadingDialog.dismissDelayed();
        }
        videoTaskAdLoader.taskDialog.renderAd(ad);
        callback.onStatus(1);
    }

    @Override
    public final void onFailed(String msg) {
        if (videoTaskAdLoader.loadingDialog != null) {
            videoTaskAdLoader.loadingDialog.dismissDelayed();
        }
        callback.onFailed(msg);
    }

    VideoTaskAdListener(VideoTaskAdLoader videoTaskAdLoader, VideoTaskAdCallback callback) {
        this.videoTaskAdLoader = videoTaskAdLoader;
        this.callback = callback;
    }
}
