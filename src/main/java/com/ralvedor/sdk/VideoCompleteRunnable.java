/*
 * Posted by ProxyVideoListener.onVideoComplete, it calls onVideoComplete on the app's video
 * listener on the UI thread.
 */
package com.ralvedor.sdk;

final class VideoCompleteRunnable implements Runnable {

    private ProxyVideoListener owner;

    VideoCompleteRunnable(ProxyVideoListener proxyVideoListener) {
        owner = proxyVideoListener;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoComplete();
    }
}
