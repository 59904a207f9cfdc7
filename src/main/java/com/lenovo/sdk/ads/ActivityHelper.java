package com.lenovo.sdk.ads;

/**
 * Keeps a slot's request and show counts: told when a request starts, shows or fails, and asked
 * whether another request is allowed now.
 */
public interface ActivityHelper {
    void start();

    void setState(int showSource);

    void onError(SdkError error, int showSource);

    boolean isReady();
}
