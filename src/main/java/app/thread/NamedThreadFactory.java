/*
 * Creates non-daemon threads named after their pool, and supplies the rejection handler the pools
 * use. Each name joins a pool number shared by all factories with a thread counter kept per
 * factory. For example, the third factory built with "Single" names its threads
 * Single-pool-3-thread-1, Single-pool-3-thread-2 and so on.
 */
package app.thread;

import app.util.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    NamedThreadFactory(String poolName) {
        this.namePrefix = poolName + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable command) {
        return new NamedThread(command, this.namePrefix + this.threadCounter.getAndIncrement());
    }

    static class LoggingRejectionHandler implements RejectedExecutionHandler {
        private final RejectedExecutionHandler delegate = new ThreadPoolExecutor.DiscardOldestPolicy();

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Unless the pool is shut down, DiscardOldestPolicy drops the oldest queued task and
            // retries the new one; the log line is written either way.
            this.delegate.rejectedExecution(r, executor);
            Logger.debug("PAPRejectedExecution", "rejectedExecution");
        }
    }

    static class NamedThread extends Thread {
        NamedThread(Runnable r, String name) {
            super(null, r, name, 0);
            setDaemon(false);
        }
    }
}
