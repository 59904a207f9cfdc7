/*
 * Runs one MediaPlayer on its own HandlerThread. The constructor starts the thread and posts the
 * player's creation to it, and each control method (setDataSource, start, pause, seekTo,
 * setVolume, setSurface, reset, release) posts a Runnable to the same handler, so player calls run
 * one at a time in the order they were posted. Player events are passed to a PlayerCallback by
 * posting to the main thread through TaskExecutor.MainThreadPoster. A second handler, on the
 * player callback looper, runs a 10-second watchdog as message 1. It is armed when preparation or
 * buffering starts and cleared when the player is prepared or buffering ends; if it fires, it sets
 * timedOut and reports an error, and a later onPrepared is then dropped. getCurrentPosition and
 * getDuration read the player directly on the calling thread.
 */
package com.norvabex.sspsdk.banner.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.executor.LooperHolder;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a MediaPlayer whose operations run on a dedicated handler thread.
 */
final class MediaPlayerWrapper implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Created on the work thread and set back to null after release, but also read from the
     * caller's thread by getCurrentPosition and getDuration, so it can be null at any of these
     * points.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Handler on handlerThread's looper; every queued player operation goes through it, so
     * operations keep their posting order.
     */
    private Handler workHandler = null;
    private HandlerThread handlerThread = null;

    /**
     * May be null; each event method checks it before posting to the main thread.
     */
    private PlayerCallback listener = null;

    /**
     * Set when the watchdog fires and cleared by setDataSource before the watchdog is armed again;
     * onPrepared reads it to drop a prepared event that arrives after a timeout.
     */
    private AtomicBoolean timedOut = new AtomicBoolean(false);
    // Message 1 reports an error when preparing or buffering takes longer than 10 seconds
    private Handler timeoutHandler = new Handler(LooperHolder.getPlayerCallbackLooper()) {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            Logger.log("ssp_player", "handleMessage: " + msg.what);

            if (1 == msg.what) {
                Log.d("ssp_player", "timeOut: ");
                // Set before the error is reported, so an onPrepared that is still queued behind
                // this message finds it true and stays silent.
                timedOut.set(true);
                // Runs on the player callback looper, not the work thread, so mediaPlayer may be
                // null here; onError does not read its player argument.
                onError(mediaPlayer, -1, 0);
            }
        }
    };

    /**
     * Creation of the player is only queued here, so getCurrentPosition or getDuration called
     * before that task runs return 0. Operations posted after construction run behind it on the
     * same queue and see the player.
     */
    MediaPlayerWrapper(PlayerCallback listener) {
        this.listener = listener;

        handlerThread = new HandlerThread("iad_player");
        handlerThread.start();

        workHandler = new Handler(handlerThread.getLooper());
        // The player is built inside the posted task, so it is constructed on the work thread, and
        // MediaPlayer delivers its events to the looper of the thread that created it.
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mediaPlayer.setScreenOnWhilePlaying(true);
                // Registering this object for all six events sends every player event through the
                // methods below.
                mediaPlayer.setOnPreparedListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnCompletionListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnBufferingUpdateListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnErrorListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnInfoListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnVideoSizeChangedListener(MediaPlayerWrapper.this);
            }
        });
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, final int percent) {
        if (listener != null) {
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onStateChanged(percent);
                }
            });
        }
    }

    /**
     * Forwards the end of playback to the listener.
     */
    @Override
    public final void onCompletion(MediaPlayer player) {
        // Passes the end of playback to listener.onRelease on the main thread.
        if (listener != null) {
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onRelease();
                }
            });
        }
    }

    /**
     * Forwards an error to the listener. Always reports the error as handled.
     */
    @Override
    public final boolean onError(MediaPlayer player, final int what, final int extra) {
        // Passes what and extra to listener.onInfo. The wrapper also calls this itself with (-1,
        // 0) when the watchdog fires or a queued operation throws, and those calls come from the
        // work thread or the callback looper.
        if (listener != null) {
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onInfo(what, extra);
                }
            });
        }

        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion for this error.
        return true;
    }

    /**
     * Forwards an information event to the listener and starts or stops the
     * buffering timeout.
     */
    @Override
    public final boolean onInfo(MediaPlayer player, final int what, final int extra) {
        // Only what is passed on, to listener.onError; extra is not forwarded.
        if (listener != null) {
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onError(what);
                }
            });
        }

        // For example, if buffering starts at t=0 and ends at t=4s, the pending message is
        // removed; if no end arrives by t=10s, the timeout fires and reports (-1, 0).
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            timeoutHandler.removeMessages(1);
        }

        // False marks the info event as not handled by this listener.
        return false;
    }

    /**
     * Cancels the timeout and notifies the listener, unless the timeout has already fired.
     *
     * @param player the prepared player
     */
    @Override
    public final void onPrepared(MediaPlayer player) {
        if (listener != null) {
            // Checked on the timeout looper, so this cannot interleave with the timeout message.
            timeoutHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (timedOut.get()) {
                        return;
                    }
                    // Cancels the timeout armed by setDataSource, so a successful preparation is
                    // not followed by a timeout error.
                    timeoutHandler.removeMessages(1);
                    TaskExecutor.MainThreadPoster.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onPrepared();
                        }
                    });
                }
            });
        }
    }

    /**
     * Forwards the new video dimensions, {@code width} and {@code height}, to the listener.
     */
    @Override
    public final void onVideoSizeChanged(MediaPlayer player, final int width, final int height) {
        if (listener != null) {
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onSizeChanged(width, height);
                }
            });
        }
    }

    /**
     * Queued behind earlier operations, so the surface is applied after any pending setDataSource
     * or reset. An exception here is only logged and not reported to the listener.
     */
    final void setSurface(final Surface surface) {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger.log("ssp_player", "start: ", e);
                }
            }
        });
    }

    /**
     * Runs after everything queued before it. The watchdog is removed first, so a pending timeout
     * cannot report an error after release. The thread is quit only after the player is released,
     * and tasks posted after the quit do not run. mediaPlayer is cleared even when release throws.
     */
    final void release() {
        if (handlerThread == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                timeoutHandler.removeMessages(1);
                try {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                    handlerThread.quit();
                } catch (Exception e) {
                    Logger.log("ssp_player", "release: ", e);
                }
                mediaPlayer = null;
            }
        });
    }

    /**
     * Returns the player to its idle state, so setDataSource is needed before it can play again. A
     * failure is reported as (-1, 0).
     */
    final void reset() {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log("ssp_player", "start: ", e);
                }
            }
        });
    }

    /**
     * Not queued: it reads on the caller's thread and returns 0 when the player does not exist
     * yet, has been released, or throws.
     */
    final int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.log("ssp_player", "getCurrentPosition: ", e);
        }

        return 0;
    }

    /**
     * Same pattern as getCurrentPosition, returning 0 in the same cases.
     */
    final int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.log("ssp_player", "getDuration: ", e);
        }

        return 0;
    }

    /**
     * Preparation is asynchronous, and its end arrives in onPrepared. The timeout flag is cleared
     * and any old message 1 removed before a new one is armed, so an earlier timeout cannot
     * suppress this preparation and only one watchdog is pending. If the player is absent, or
     * setDataSource or prepareAsync throws, the error is reported as (-1, 0) and no watchdog is
     * armed.
     */
    final void setDataSource(@NonNull final String dataSource) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDataSource(dataSource);
                        mediaPlayer.prepareAsync();

                        timedOut.set(false);
                        timeoutHandler.removeMessages(1);
                        timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                    } else {
                        onError(mediaPlayer, -1, 0);
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log("ssp_player", "setDataSource: ", e);
                }
            }
        });
    }

    /**
     * From Android O on, SEEK_CLOSEST seeks to the nearest frame rather than a sync frame; older
     * versions take an int position in milliseconds.
     */
    final void seekTo(final long timeMs) {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) timeMs);
                        }
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log("ssp_player", "start: ", e);
                }
            }
        });
    }

    /**
     * Queued; if the player rejects start in its current state, the exception becomes an error
     * report of (-1, 0).
     */
    final void start() {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger.log("ssp_player", "start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Queued like start, and reports failures the same way.
     */
    final void pause() {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log("ssp_player", "start: ", e);
                }
            }
        });
    }

    /**
     * The first argument is a master level clamped to [0, 1]; the second is a pan clamped to [-1,
     * 1] that lowers one channel.
     */
    final void setVolume(final float leftVolume, final float rightVolume) {
        if (workHandler == null) {
            return;
        }

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float left = clampVolume(leftVolume, 0);
                    // second value in [-1, 1] shifts the volume between the channels
                    float pan = clampVolume(rightVolume, -1);
                    float right;
                    // Example: (0.8, 0.5) gives right=0.8 and left=0.4; (0.8, -0.25) gives
                    // left=0.8 and right=0.6; a pan of 0 gives 0.8 on both channels.
                    if (pan > 0) {
                        right = left;
                        left = left * (1.0f - pan);
                    } else {
                        right = pan < 0 ? left * (1.0f + pan) : left;
                    }

                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(left, right);
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log("ssp_player", "start: ", e);
                }
            }
        });
    }

    /**
     * Returns min below min, the value itself in [min, 1), and 1 for 1 or more. For example, (1.3,
     * 0) gives 1 and (-2, -1) gives -1. NaN fails both comparisons, so it gives 1.
     */
    private static float clampVolume(float left, float min) {
        if (left < min) {
            return min;
        } else if (left < 1) {
            return left;
        } else {
            return 1;
        }
    }
}
