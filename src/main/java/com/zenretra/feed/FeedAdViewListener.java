/*
 * Callback set for feed ad view events: failure, show, click, close and load.
 */
package com.zenretra.feed;

public interface FeedAdViewListener {
    void onAdFailed(String str);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();
}
