/*
 * Runs submitted Runnables one at a time, in submission order, on a lazily created single-thread
 * executor shared through getInstance.
 */
package com.zenretra.e.c.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static BackgroundExecutor instance;

    private ExecutorService executor = null;

    protected BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public final void execute(Runnable task) {
        DelayedTask delayedTask = new DelayedTask(this, task);
        // Stores the submit time in whole seconds, truncated to int. For example, 5500 ms becomes
        // 5.
        delayedTask.submitTime = Long.valueOf((System.currentTimeMillis() / 1000)).intValue();
        enqueue(delayedTask);
    }

    private void enqueue(BaseTask task) {
        executor.execute(task);
    }
}
