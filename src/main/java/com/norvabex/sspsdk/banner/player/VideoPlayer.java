package com.norvabex.sspsdk.banner.player;

import android.content.Context;

import com.norvabex.sspsdk.dispatch.callback.ProgressListener;

/**
 * The reward video's controller: no controls of its own (the reward view draws them), it plays as
 * soon as the video is ready and passes the player's states and elapsed time to the player's
 * progress listener.
 */
public final class VideoPlayer extends AdPlayerBaseView {

    public VideoPlayer(Context context) {
        super(context);
    }

    public void mute() {
        if (playerCallback != null) {
            playerCallback.setVolume(0f, 0f);
        }
    }

    public void unmute() {
        if (playerCallback != null) {
            playerCallback.setVolume(1f, 1f);
        }
    }

    public void pause() {
        if (playerCallback != null) {
            playerCallback.pause();
        }
    }

    public void resume() {
        if (playerCallback != null) {
            playerCallback.start();
        }
    }

    public void toggle() {
        if (playerCallback != null && playerCallback.isPlaying()) {
            playerCallback.pause();
        } else {
            resume();
        }
    }

    public void release() {
        if (playerCallback != null) {
            playerCallback.release();
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onStateChanged(int status) {
        ProgressListener listener = playerCallback.getProgressListener();
        if (listener != null) {
            listener.onStateChanged(status);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height) {
    }

    /**
     * The elapsed time goes to the listener's onFailed, as the roll controller's does.
     */
    @Override
    protected void onProgressChanged(int currentPosition, int duration, int percentage) {
        ProgressListener listener = playerCallback.getProgressListener();
        if (listener != null && playerCallback.isPlaying()) {
            listener.onFailed(currentPosition);
        }
    }

    @Override
    protected void onRelease() {
    }

    @Override
    public boolean isPlayingInView() {
        return true;
    }
}
