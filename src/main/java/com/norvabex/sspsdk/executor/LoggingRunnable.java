/*
 * Wraps a submitted task so that, when debug logging is on, the worker thread first logs its name
 * and the owning scheduler's pool size, active, task, queue and completed counts. It then runs the
 * task on the same thread.
 */
package com.norvabex.sspsdk.executor;

import com.norvabex.sspsdk.util.Logger;

final class LoggingRunnable implements Runnable {

    final ThreadPoolScheduler scheduler;
    final Runnable runnable;

    LoggingRunnable(ThreadPoolScheduler scheduler, Runnable runnable) {
        this.scheduler = scheduler;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (Logger.isDebugEnabled()) {
            // A failure while reading the statistics is logged and swallowed, so the wrapped task
            // still runs.
            try {
                Logger.debug("ssp_Scheduler", new Object[]{", Thread Name:" + Thread.currentThread().getName()
                        + ",ThreadPool Size:" + scheduler.getPoolSize()
                        + ",Thread ActiveCount:" + scheduler.executor.getActiveCount()
                        + ",ThreadPool TaskCount:" + scheduler.executor.getTaskCount()
                        + ",ThreadPool WorkQueueSize:" + scheduler.executor.getQueue().size()
                        + ",ThreadPool CompletedTaskCount:" + scheduler.executor.getCompletedTaskCount()});
            } catch (Exception e) {
                Logger.error("wrapperRunnable:", e);
            }
        }
        runnable.run();
    }
}
