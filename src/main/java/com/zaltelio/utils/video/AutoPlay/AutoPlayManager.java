/*
 * Runs a polling loop on the main thread that picks one registered video player to auto-play.
 * Players register under an int key in an insertion-ordered map. Each tick of the runnable scans
 * them and collects those shown or already playing. It re-posts itself 500 ms later while any
 * player is still registered, then plays one candidate. scheduleAutoPlay, resume and onIdleChanged
 * start the loop, while pauseAll, reset and destroy cancel pending ticks, and pauseAll and destroy
 * also pause every registered player; getInstance hands out one shared instance, which destroy
 * clears so the next call builds a fresh manager.
 */
package com.zaltelio.utils.video.AutoPlay;

import android.os.Handler;
import android.os.Looper;

import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.video.UBiXVideoAbstract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AutoPlayManager implements AutoPlayObserver {
    private static AutoPlayManager instance;
    private Runnable autoPlayRunnable;
    /**
     * Bound to the main looper, so each tick and every play or pause call it makes runs on the UI
     * thread; destroy sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by the caller's int, and insertion order decides which two candidates a tick compares:
     * with keys registered as 7, 3, 9 and only 3 and 9 visible, 3 comes first.
     */
    private LinkedHashMap<Integer, AutoPlayable> observers = new LinkedHashMap<>();

    /**
     * Gates only scheduleAutoPlay and onIdleChanged; the tick itself never reads it, so a loop
     * already running keeps re-posting after it turns false.
     */
    private boolean autoPlayEnabled = true;

    private AutoPlayManager() {
        // Re-posts itself every 500 ms while observers exist; plays the only visible video,
        // or the taller of the first two visible ones.
        this.autoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                AutoPlayable value;
                ArrayList<AutoPlayable> arrayList = new ArrayList<>();
                if (AutoPlayManager.this.observers != null && AutoPlayManager.this.observers.size() > 0) {
                    for (Map.Entry entry : AutoPlayManager.this.observers.entrySet()) {
                        Integer num = (Integer) entry.getKey();
                        value = (AutoPlayable) entry.getValue();
                        boolean isShow = value.isShow();
                        try {
                            if (isShow || value.getPlayState() == UBiXVideoAbstract.STATE_PLAYING) {
                                arrayList.add(value);
                            }
                        } catch (Throwable t) {
                            if (isShow || value.getPlayState() == UBiXVideoAbstract.STATE_PLAYING) {
                                arrayList.add(value);
                            }
                        }
                    }
                }
                // Rescheduled before a player is chosen; once the map is empty the loop ends and
                // needs another post to restart.
                if (AutoPlayManager.this.observers.size() > 0) {
                    AutoPlayManager.this.handler.postDelayed(AutoPlayManager.this.autoPlayRunnable, 500L);
                }
                int size = arrayList.size();
                if (size == 1) {
                    for (AutoPlayable autoPlayable : arrayList) {
                        // A lone candidate in STATE_PAUSE is paused rather than played.
                        if (autoPlayable.getPlayState() == UBiXVideoAbstract.STATE_PAUSE) {
                            autoPlayable.onVideoPause();
                        } else {
                            autoPlayable.play(Boolean.TRUE);
                        }
                    }
                    return;
                }
                // Only the first two candidates in map order are compared, and on equal heights
                // the first is kept: heights 300 and 400 pick the second, and a third candidate is
                // never played by this tick.
                if (1 < size) {
                    AutoPlayable chosen = arrayList.get(0);
                    AutoPlayable second = arrayList.get(1);
                    if (chosen.getShowHeight() < second.getShowHeight()) {
                        chosen = second;
                    }
                    // Nothing is played when the chosen player's screen is SCREEN_WINDOW_FULLSCREEN.
                    if (chosen.getUBiXVideoPlayer().screen != UBiXVideoAbstract.SCREEN_WINDOW_FULLSCREEN) {
                        chosen.play(Boolean.TRUE);
                    }
                }
            }
        };
    }

    /**
     * Cancels the pending tick and every other message posted through this handler, then pauses
     * each player; players stay registered, so resume or scheduleAutoPlay can restart the loop.
     */
    public void pauseAll() {
        Handler handler = this.handler;
        if (handler == null || this.autoPlayRunnable == null) {
            return;
        }
        handler.removeCallbacks(this.autoPlayRunnable);
        this.handler.removeCallbacksAndMessages(null);
        LinkedHashMap<Integer, AutoPlayable> linkedHashMap = this.observers;
        if (linkedHashMap == null || linkedHashMap.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AutoPlayable> entry : this.observers.entrySet()) {
            entry.getValue().onVideoPause();
        }
    }

    /**
     * Stops the pending tick and forgets every player without pausing any of them.
     */
    public void reset() {
        Handler handler = this.handler;
        if (handler != null && this.autoPlayRunnable != null) {
            handler.removeCallbacks(this.autoPlayRunnable);
        }
        this.observers.clear();
    }

    /**
     * Re-enables auto-play and posts a tick after 500 ms; a tick already queued is not removed
     * first.
     */
    public void resume() {
        Handler handler = this.handler;
        if (handler == null || this.autoPlayRunnable == null) {
            return;
        }
        this.autoPlayEnabled = true;
        handler.postDelayed(this.autoPlayRunnable, 500L);
    }

    /**
     * The handler and runnable are dropped only when both are still set; the shared instance is
     * cleared, then all players are paused while the map stays filled.
     */
    public void destroy() {
        Handler handler = this.handler;
        if (handler != null && this.autoPlayRunnable != null) {
            handler.removeCallbacks(this.autoPlayRunnable);
            this.autoPlayRunnable = null;
            this.handler = null;
        }
        if (instance != null) {
            instance = null;
        }
        LinkedHashMap<Integer, AutoPlayable> linkedHashMap = this.observers;
        if (linkedHashMap == null || linkedHashMap.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AutoPlayable> entry : this.observers.entrySet()) {
            entry.getValue().onVideoPause();
        }
    }

    /**
     * Lazily creates the shared manager under the class lock.
     */
    public static synchronized AutoPlayManager getInstance() {
        AutoPlayManager autoPlayManager;
        synchronized (AutoPlayManager.class) {
            if (instance == null) {
                instance = new AutoPlayManager();
            }
            autoPlayManager = instance;
        }
        return autoPlayManager;
    }

    /**
     * A key already present keeps its first player; the new one is ignored and only logged.
     */
    @Override
    public synchronized void addObserver(AutoPlayable autoPlayable, int key) {
        if (this.observers != null) {
            if (!this.observers.containsKey(Integer.valueOf(key))) {
                this.observers.put(Integer.valueOf(key), autoPlayable);
                LogUtils.debug("--add observer：" + key);
            } else {
                LogUtils.debug("--has add observer" + key);
            }
        }
    }

    /**
     * Posts one tick after 500 ms only when both the argument and autoPlayEnabled are true.
     */
    public void scheduleAutoPlay(boolean shouldPlay) {
        if (shouldPlay && this.autoPlayEnabled) {
            this.handler.postDelayed(this.autoPlayRunnable, 500L);
        }
    }

    /**
     * The key is not used. For a player in STATE_PLAYING this pauses it and restarts the poll after 100
     * ms, removing any queued tick first so only one stays pending.
     */
    public void onVideoPlaying(AutoPlayable autoPlayable, int key) {
        try {
            if (autoPlayable.getPlayState() == UBiXVideoAbstract.STATE_PLAYING) {
                try {
                    // Pauses through the underlying player instead of onVideoPause; a failure is
                    // logged and the poll is still rescheduled.
                    autoPlayable.getUBiXVideoPlayer().notifyVideoPause();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
                if (this.handler == null || this.autoPlayRunnable == null) {
                    return;
                }
                this.handler.removeCallbacks(this.autoPlayRunnable);
                this.handler.postDelayed(this.autoPlayRunnable, 100L);
            }
        } catch (Throwable t) {
            LogUtils.debug(t.toString());
        }
    }

    /**
     * Removes by key alone; the player argument is not compared, so whatever is registered under
     * that key is dropped.
     */
    @Override
    public synchronized void removeObserver(AutoPlayable autoPlayable, int key) {
        if (this.observers != null) {
            if (this.observers.containsKey(Integer.valueOf(key))) {
                this.observers.remove(Integer.valueOf(key));
                LogUtils.debug("--remove observer：" + key);
            } else {
                LogUtils.debug("--has removed observer：" + key);
            }
        }
    }

    public void setAutoPlayEnabled(boolean enabled) {
        this.autoPlayEnabled = enabled;
    }

    public boolean isAutoPlayEnabled() {
        return this.autoPlayEnabled;
    }

    /**
     * On the first idle report while enabled, turns auto-play off and posts a single tick after
     * 500 ms; later idle reports do nothing until the flag is set true again, and a false argument
     * is ignored.
     */
    @Override
    public synchronized void onIdleChanged(boolean idle) {
        if (idle && this.autoPlayEnabled) {
            this.autoPlayEnabled = false;
            this.handler.postDelayed(this.autoPlayRunnable, 500L);
        }
    }

    /**
     * Pauses only entries that are shown and in STATE_PLAYING. The non-short-circuit & calls
     * getPlayState even for hidden ones. A throw stops the loop and is only logged.
     */
    public void pauseVisibleVideos() {
        try {
            if (this.observers != null && this.observers.size() > 0) {
                for (Map.Entry<Integer, AutoPlayable> entry : this.observers.entrySet()) {
                    AutoPlayable value = entry.getValue();
                    if (value.isShow() & (value.getPlayState() == UBiXVideoAbstract.STATE_PLAYING)) {
                        value.onVideoPause();
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.debug(t.toString());
        }
    }
}
