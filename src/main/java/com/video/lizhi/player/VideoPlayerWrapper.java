/*
 * Implements VideoPlayer by passing every call, with its arguments unchanged, to the BasePlayer in
 * player, returning its result or letting its exception through. Listeners are handed straight on,
 * so callbacks come from BasePlayer and not from the wrapper. The wrapper keeps no state of its
 * own besides that reference.
 */
package com.video.lizhi.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class VideoPlayerWrapper implements VideoPlayer {

    /**
     * Receives every call. The wrapper adds no checks, so the argument and state rules are those
     * of BasePlayer.
     */
    private BasePlayer player;

    public VideoPlayerWrapper(Context context) {

    }

    @Override
    public void initPlayerSettings(PlaybackSettings settings) {
        player.initPlayerSettings(settings);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // msec is passed on as given; nothing here clamps it to the duration.
        player.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // headers goes on as the same map object, not a copy.
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setSpeed(float speed) {
        // speed is forwarded without a range check.
        player.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * The listener isn't kept here, so only BasePlayer holds it.
     */
    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void setOnProxyCacheInfoListener(ProxyCacheInfoListener listener) {
        player.setOnProxyCacheInfoListener(listener);
    }

}
