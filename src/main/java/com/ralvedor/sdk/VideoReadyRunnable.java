/*
 * Carries the value given to ProxyVideoListener.onVideoReady and passes it to the app video
 * listener's onVideoReady on the UI thread.
 */
package com.ralvedor.sdk;

final class VideoReadyRunnable implements Runnable {

    private ProxyVideoListener owner;

    private long duration;

    VideoReadyRunnable(ProxyVideoListener proxyVideoListener, long l) {
        owner = proxyVideoListener;
        duration = l;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoReady(duration);
    }
}
