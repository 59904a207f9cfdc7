// Replacement for OkServer's priority thread pool (com.lzy.okserver.task.c_2, obfuscated name; not
// served): a ThreadPoolExecutor that numbers each task as it comes, so that a PriorityBlockingQueue
// hands the waiting ones out in that order.
package com.lzy.okserver.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class c_2 extends ThreadPoolExecutor {
    private final AtomicLong serials = new AtomicLong();

    public c_2(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
               BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) throw new NullPointerException();
        super.execute(new NumberedRunnable(command, serials.getAndIncrement()));
    }

    /** Takes a task that has not started yet out of the queue. */
    @Override
    public boolean remove(Runnable task) {
        for (Runnable queued : getQueue()) {
            if (queued == task || (queued instanceof NumberedRunnable && ((NumberedRunnable) queued).runnable == task)) {
                return super.remove(queued);
            }
        }
        return false;
    }

    static class NumberedRunnable implements Runnable {
        final Runnable runnable;
        final long serial;

        NumberedRunnable(Runnable runnable, long serial) {
            this.runnable = runnable;
            this.serial = serial;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
