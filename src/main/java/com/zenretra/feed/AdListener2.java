package com.zenretra.feed;

/**
 * Ad events without arguments on close or load, unlike FeedAdCallback.
 */
public interface AdListener2 {
    void onAdFailed(String str);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();
}
