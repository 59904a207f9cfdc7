/*
 * Player event callbacks: info and error codes, state and size changes, preparation and release.
 */
package com.norvabex.sspsdk.banner.player;

interface PlayerCallback {

    boolean onInfo(int info, int extra);

    boolean onError(int errorType);

    void onStateChanged(int status);

    void onSizeChanged(int width, int height);

    void onPrepared();

    void onRelease();
}
