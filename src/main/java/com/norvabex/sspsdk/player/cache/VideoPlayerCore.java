/*
 * Wraps one MediaPlayer in a small state machine: state holds what the player last did and
 * targetState what the caller asked for. Calls to start, pause or seekTo made before preparation
 * finishes are only recorded, and the prepared callback replays them. attachContext must run
 * before openVideo for non-http URIs, since the context is passed to setDataSource. Outside
 * listeners get completion, preparation and error events after the internal handlers update the
 * state.
 */
package com.norvabex.sspsdk.player.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.norvabex.sspsdk.util.Logger;

import java.io.IOException;

final class VideoPlayerCore {
    /**
     * Codes as set here: -1 after an error, 0 idle or released, 1 after prepareAsync, 2 prepared,
     * 3 started, 4 paused, 5 completed, 6 seeking.
     */
    private int state = 0;
    /**
     * Uses the same codes; VideoSurfaceView checks it for 3 to resume playback when the surface
     * changes.
     */
    private int targetState = 0;
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int videoWidth;
    private int videoHeight;
    private SizeChangeListener sizeListener;
    private boolean hasPlayed;
    /**
     * Last buffering percentage the player reported.
     */
    private int bufferPercent;
    /**
     * Position saved by seekTo before preparation, replayed in onPrepared; -1 means none.
     */
    private int seekPosition = -1;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private boolean readyToPlay;
    private Context context;

    private final MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * Setting both codes to 5 keeps surfaceChanged from restarting a finished video.
     */
    private final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mp) {
            state = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mp) {
            // State 2 makes isInPlaybackState true, so the start or seek replayed below reaches
            // the player.
            state = 2;
            prepared = true;
            hasPlayed = true;
            readyToPlay = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(videoWidth, videoHeight);
            }
            // A deferred seek wins over a deferred start: target becomes 3 so onSeekComplete
            // starts playback once the seek lands.
            if (targetState == 6 && seekPosition >= 0) {
                seekTo(seekPosition);
                targetState = 3;
            } else if (targetState == 3) {
                start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        }
    };

    /**
     * Starts only if a start is still wanted, then sets target 5 so later seek completions do not
     * start it again.
     */
    private final MediaPlayer.OnSeekCompleteListener internalSeekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public final void onSeekComplete(MediaPlayer mp) {
            if (targetState == 3) {
                start();
                targetState = 5;
            }
        }
    };

    private final MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mp, int what, int extra) {
            state = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }
            // Returning true marks the error handled, so MediaPlayer does not call the completion
            // listener afterwards.
            return true;
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener internalSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    /**
     * Player calls are only made when it exists and is not errored, idle or still preparing.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                state != -1 &&
                state != 0 &&
                state != 1);
    }

    final void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = 4;
        }
        // Recorded even when not playing, so a later onPrepared does not auto-start.
        targetState = 4;
    }

    final void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
        }
    }

    final int getState() {
        return state;
    }

    final int getTargetState() {
        return targetState;
    }

    /**
     * Resets both codes without touching an existing player.
     */
    public final void attachContext(Context c) {
        context = c;
        state = 0;
        targetState = 0;
    }

    final int getVideoWidth() {
        return videoWidth;
    }

    final int getVideoHeight() {
        return videoHeight;
    }

    /**
     * No effect before openVideo has created the player.
     */
    final void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0F, 0.0F);
        }
    }

    final void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            state = 3;
        }
        // Recorded even before preparation, so onPrepared starts playback when it arrives.
        targetState = 3;
    }

    final void setSizeListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

    final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Codes reset only when a player existed; the next openVideo creates a new one.
     */
    public final void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 0;
            targetState = 0;
        }
    }

    /**
     * Reuses the current player, creating one if needed; while state is 1 it returns after storing
     * the new URI, so a second open during preparation does not restart it.
     */
    final void openVideo(Uri uri, SurfaceHolder surfaceHolder) {
        long openStartTime = System.currentTimeMillis();
        this.uri = uri;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (state == 1) {
            return;
        }

        try {
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
            mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);

            mediaPlayer.reset();
            // "http" also covers "https"; those URIs go in as strings, others through the context.
            if (uri.toString().startsWith("http")) {
                mediaPlayer.setDataSource(uri.toString());
            } else {
                mediaPlayer.setDataSource(context, uri);
            }

            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            state = 1;
        } catch (IOException e) {
            Logger.log("IamgeMaxAdVideoView on open video IOException error");
            // Only this branch tells the outside error listener, using -1004, the value of
            // MediaPlayer.MEDIA_ERROR_IO; the other failures just set state -1.
            internalErrorListener.onError(mediaPlayer, -1004, -1004);
            state = -1;
        } catch (IllegalStateException e) {
            Logger.log("IamgeMaxAdVideoView on open video IllegalStateException error");
            state = -1;
        } catch (IllegalArgumentException e) {
            Logger.log("IamgeMaxAdVideoView on open video IllegalArgumentException error");
            // The surface was released while opening: reset the player and prepare again without a display.
            if ("The surface has been released".equals(e.getMessage())) {
                if (mediaPlayer == null) {
                    state = -1;
                } else {
                    try {
                        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                        mediaPlayer.setOnCompletionListener(internalCompletionListener);
                        mediaPlayer.setOnErrorListener(internalErrorListener);
                        mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
                        mediaPlayer.setOnPreparedListener(internalPreparedListener);
                        mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);

                        mediaPlayer.reset();
                        // The retry always goes through the context and sets no display.
                        mediaPlayer.setDataSource(context, uri);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        state = 1;

                    } catch (IOException e1) {
                        Logger.log("IamgeMaxAdVideoView on reopen video IOException");
                        state = -1;
                    } catch (IllegalStateException e1) {
                        Logger.log("IamgeMaxAdVideoView on reopen video IllegalStateException");
                        state = -1;
                    } catch (IllegalArgumentException e1) {
                        Logger.log("IamgeMaxAdVideoView on reopen video IllegalArgumentException");
                        state = -1;
                    }

                }
            } else {
                state = -1;
            }
        } catch (NullPointerException e) {
            Logger.log("IamgeMaxAdVideoView have null point ");
            state = -1;
        }
        long openSpends = System.currentTimeMillis() - openStartTime;
    }

    /**
     * With a playable player the seek is immediate and state becomes 6; otherwise the position and
     * target 6 wait for onPrepared.
     */
    final void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            state = 6;
        } else {
            seekPosition = msec;
            targetState = 6;
        }
    }

    /**
     * A valid surface is attached to the existing player; otherwise the stored URI is reopened
     * with this holder, which restarts preparation unless state is 1.
     */
    final void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null && holder != null && holder.getSurface() != null &&
                holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        } else {
            openVideo(uri, holder);
        }
    }

    /**
     * Receives the video width and height after preparation and on each size change.
     */
    interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }
}
