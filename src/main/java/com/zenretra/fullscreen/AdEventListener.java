/*
 * App callback for full-screen video ads: load result, show, click, close, completion, playback
 * error and skip.
 */
package com.zenretra.fullscreen;

public interface AdEventListener {
    void onError(String str);

    void onAdLoaded();

    void onAdClosed();

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoError(String str);

    void onSkippedVideo();
}
