/*
 * Builds non-daemon threads with a clamped priority, named so that both the factory and the thread
 * within it can be identified. A static counter numbers factories and a per-instance counter
 * numbers threads.
 */
package com.norvabex.sspsdk.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private static final String CONST_EXECUTOR_THREAD_NAME_PRE = "ssp_thread_manager mName # ";

    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private String namePrefix;
    private int priority;

    public NamedThreadFactory(String name) {
        this(name, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String prefix, int priority) {
        namePrefix = prefix;
        this.priority = priority;
        // If this is the second factory created with "io scheduler", the prefix becomes "io
        // scheduler-pool-2-thread-", and its first thread ends in 1.
        namePrefix += "-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread handler = new Thread(r, CONST_EXECUTOR_THREAD_NAME_PRE + namePrefix + threadNumber.getAndIncrement());
        if (handler.isDaemon()) {
            handler.setDaemon(false);
        }
        // NORM_PRIORITY + 5 is 10, equal to MAX_PRIORITY, so it passes; 0 or 11 falls back to 5.
        boolean isPriorityInvalid = priority > Thread.MAX_PRIORITY || priority <= 0;
        handler.setPriority(isPriorityInvalid ? Thread.NORM_PRIORITY : priority);
        return handler;
    }
}
