package com.briririx.ssp.sdk.listener;

/**
 * Events of a reward video: load, cache, play and close.
 */
public interface RewardVideoListener {

    void onSuccess();

    void onError(int code, String msg);

    void onCacheSuccess();

    void onCacheFailed();

    void onAdShow();

    void onAdClick();

    void onPlayEnd();

    void onAdClose();
}
