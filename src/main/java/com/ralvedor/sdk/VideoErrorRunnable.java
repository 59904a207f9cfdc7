/*
 * Carries a video error code and message from ProxyVideoListener.onVideoError to the app video
 * listener's onVideoError on the UI thread.
 */
package com.ralvedor.sdk;

final class VideoErrorRunnable implements Runnable {

    private ProxyVideoListener owner;

    private int code;

    private String msg;

    VideoErrorRunnable(ProxyVideoListener proxyVideoListener, int code, String msg) {
        owner = proxyVideoListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        owner.outer.mVideoListener.onVideoError(code, msg);
    }
}
