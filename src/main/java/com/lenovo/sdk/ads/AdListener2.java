package com.lenovo.sdk.ads;

/**
 * Receives the SDK's internal ad events. A listener that hands later events of a shown ad on to
 * another listener overrides addSubListener.
 */
public interface AdListener2 {
    void setCallback(AdEvent event);

    default void addSubListener(AdListener2 listener) {
    }
}
