/*
 * Posted by ProxyVideoListener.onVideoPageClose, it calls onVideoPageClose on the app's video
 * listener on the UI thread.
 */
package com.ralvedor.sdk;

final class VideoPageCloseRunnable implements Runnable {

    private ProxyVideoListener owner;

    VideoPageCloseRunnable(ProxyVideoListener proxyVideoListener) {
        owner = proxyVideoListener;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoPageClose();
    }
}
