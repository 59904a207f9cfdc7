// Replacement for LeakCanary 1.x's RefWatcher (com.squareup.leakcanary; see LeakCanary): watches an
// object that should be garbage soon, and five seconds later, after asking for a collection, logs it
// under the tag "LeakCanary" if it is still reachable. There is no heap dump analysis. One watcher
// thread serves every RefWatcher.
package com.squareup.leakcanary;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RefWatcher {
    private static final long WATCH_DELAY_MS = 5000;
    private static final ScheduledExecutorService WATCHER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "LeakCanary-watcher");
        thread.setDaemon(true);
        return thread;
    });

    RefWatcher() {
    }

    public void watch(Object watchedReference) {
        final WeakReference<Object> reference = new WeakReference<>(watchedReference);
        final String name = watchedReference.getClass().getName();
        WATCHER.schedule(new Runnable() {
            @Override
            public void run() {
                if (reference.get() == null) return;
                Runtime.getRuntime().gc();
                System.runFinalization();
                if (reference.get() != null) Log.w("LeakCanary", "still reachable after it was done: " + name);
            }
        }, WATCH_DELAY_MS, TimeUnit.MILLISECONDS);
    }
}
