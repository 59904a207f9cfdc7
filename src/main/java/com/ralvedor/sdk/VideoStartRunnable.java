/*
 * Posted by ProxyVideoListener.onVideoStart, it calls onVideoStart on the app's video listener on
 * the UI thread.
 */
package com.ralvedor.sdk;

final class VideoStartRunnable implements Runnable {

    private ProxyVideoListener owner;

    VideoStartRunnable(ProxyVideoListener proxyVideoListener) {
        owner = proxyVideoListener;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoStart();
    }
}
