package com.zenretra.fullscreen;

/**
 * Full-screen video events; onError and onVideoError carry message text.
 */
public interface AdEventListener {
    void onError(String str);

    void onCached();

    void onClose();

    void onShow();

    void onBarClick();

    void onVideoComplete();

    void onVideoError(String str);

    void onSkip();
}
