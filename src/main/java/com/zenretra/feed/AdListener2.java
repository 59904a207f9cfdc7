package com.zenretra.feed;

/**
 * Ad events without arguments on close or load, unlike FeedAdCallback.
 */
public interface AdListener2 {
    void onError(String str);

    void onExposure();

    void onClick();

    void onClose();

    void onLoaded();
}
