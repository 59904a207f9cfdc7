/*
 * Keeps a FIFO list of ad objects under locks and tells registered listeners when its contents
 * change. Until initialization is unlocked, put only buffers objects in a separate list. init
 * either unlocks at once for a null loader, or runs the loader on an IO thread and then moves the
 * loader's results, followed by the buffered objects, into the main list. Each list is guarded by
 * its own monitor, and listener callbacks run outside those locks on copied snapshots.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseAdPool implements AdPool {

    private final List<AdObject> initPool = new ArrayList<>();
    private final List<AdObject> pool = new ArrayList<>();
    private final List<AdPool.SourceChangedListener> listeners = new ArrayList<>();
    private final AtomicBoolean initLocker = new AtomicBoolean();
    /**
     * initializing makes init one-shot: later calls are ignored even while the loader is still
     * running, and initLocker is what finally lets put write to the pool.
     */
    private volatile boolean initializing = false;

    public BaseAdPool() {
    }

    /**
     * Copies listeners and contents under their own locks, then calls listeners unlocked, so each
     * listener sees a fixed snapshot and can add or remove listeners without disturbing this loop.
     */
    private void notifySourceChanged() {
        List<AdPool.SourceChangedListener> tmpListeners = new ArrayList<>();
        List<AdObject> tmpSources = new ArrayList<>();

        synchronized (listeners) {
            tmpListeners.addAll(listeners);
        }
        synchronized (pool) {
            tmpSources.addAll(pool);
        }

        for (AdPool.SourceChangedListener onSourceChangedListener : tmpListeners) {
            onSourceChangedListener.onSourceChanged(tmpSources);
        }
    }

    @Override
    public void addSourceChangedListener(SourceChangedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public List<AdObject> all() {
        List<AdObject> tmp = new ArrayList<>();
        synchronized (pool) {
            tmp.addAll(pool);
        }
        return tmp;
    }

    @Override
    public void init(final AdPool.InitLoader loader) {
        if (!initializing && !initLocker.get()) {
            initializing = true;
            if (loader != null) {

                ThreadUtils.runIO(new Runnable() {
                    @Override
                    public void run() {
                        List<AdObject> notifySources = null;
                        try {
                            notifySources = loader.onInit();
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }

                        boolean hasInitPoolData = false;
                        // Loader results go in before buffered puts, so loader [A, B] and buffer
                        // [C] give the pool [A, B, C]. A loader that threw leaves its results
                        // null, and only the buffer is moved.
                        if (initLocker.compareAndSet(false, true)) {
                            //写入bootData
                            synchronized (pool) {
                                if (notifySources != null) {
                                    pool.addAll(notifySources);
                                }
                            }
                            synchronized (initPool) {
                                if (!initPool.isEmpty()) {
                                    pool.addAll(initPool);
                                    hasInitPoolData = true;
                                }
                                initPool.clear();
                            }
                        }
                        // Listeners are told only when buffered objects were moved; loader results
                        // alone raise no event.
                        if (hasInitPoolData) {
                            notifySourceChanged();
                        }
                    }
                });

            } else {
                initLocker.compareAndSet(false,true);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        boolean result;
        synchronized (pool) {
            result = pool.isEmpty();
        }
        return result;
    }

    @Override
    public AdObject peek() {
        synchronized (pool) {
            return pool.size()>0 ? pool.get(0) : null;
        }
    }

    @Override
    public AdObject pop() {
        AdObject tmp = null;
        boolean hit = false;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                tmp = pool.remove(0);
                hit = true;
            }
        }
        // Notifies only when something was removed, and only after the lock is released.
        if (hit) {
            notifySourceChanged();
        }

        return tmp;
    }

    @Override
    public void put(AdObject object) {
        if (initLocker.get()) {
            if (object != null) {
                synchronized (pool) {
                    pool.add(object);
                }
                notifySourceChanged();
            }
        } else {
            synchronized (initPool) {
                if (object != null)
                    initPool.add(object);
            }
            Logger.e("AdPool 初始化未完成");
        }

    }

    @Override
    public void removeSourceChangedListener(SourceChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


}
