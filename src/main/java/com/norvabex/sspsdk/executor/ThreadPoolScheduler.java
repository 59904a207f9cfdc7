/*
 * Protected fields hold default ThreadPoolExecutor settings, which the subclass's configure()
 * partly overwrites before the constructor builds the executor from them. execute() submits tasks
 * and wraps them for stats logging in debug mode.
 */
package com.norvabex.sspsdk.executor;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolScheduler {

    protected static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs this is max(2, min(7, 4)) = 4 core threads, and with 1 or 2 CPUs it is 2.
     */
    protected int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    protected int maximumPoolSize = cpuCount * 2 + 1;
    protected long keepAliveSeconds = 30L;
    protected TimeUnit timeUnit = TimeUnit.SECONDS;
    protected BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 11));
    protected RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
    protected ThreadFactory threadFactory = new NamedThreadFactory("base Scheduler");
    protected boolean allowCoreTimeout = true;
    ThreadPoolExecutor executor;
    private volatile boolean shutdown;

    public ThreadPoolScheduler() {
        // Field initializers have already run, so configure() overrides the defaults, and the
        // executor reads these fields only here, so later changes have no effect.
        configure();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize, keepAliveSeconds,
                timeUnit, workQueue, threadFactory, rejectedHandler);
        executor.allowCoreThreadTimeOut(allowCoreTimeout);
        this.executor = executor;
    }

    public abstract void configure();

    public final int getPoolSize() {
        return !shutdown ? executor.getPoolSize() : 0;
    }

    public final void execute(@NonNull Runnable runnable) {
        try {
            // Tasks are dropped after shutdown, and any exception from submission is swallowed.
            if (!shutdown) {
                runnable = Logger.isDebugEnabled() ? new LoggingRunnable(this, runnable) : runnable;
                executor.execute(runnable);
            }
        } catch (Exception ignore) {
        }
    }
}
