/*
 * Posted by ProxyVideoListener.onVideoPageOpen, it calls onVideoPageOpen on the app's video
 * listener on the UI thread.
 */
package com.ralvedor.sdk;

final class VideoPageOpenRunnable implements Runnable {

    private ProxyVideoListener owner;

    VideoPageOpenRunnable(ProxyVideoListener proxyVideoListener) {
        owner = proxyVideoListener;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoPageOpen();
    }
}
