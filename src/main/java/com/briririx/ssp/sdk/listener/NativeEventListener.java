package com.briririx.ssp.sdk.listener;

/**
 * Exposure and clicks of a native ad's responses.
 */
public interface NativeEventListener {

    void onAdShow();

    void onAdClick();
}
