/*
 * Runs tasks on a fixed-size thread pool whose queue holds at most 32 waiting tasks. Submitting a
 * high-priority task first removes any queued tasks that share its name.
 */
package com.ralvedor.core.task;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    private ThreadPoolExecutor executor;
    private ArrayBlockingQueue<Runnable> queue;
    private static long KEEP_ALIVE_SECONDS = 5;
    public static int defaultPoolSize = 1;
    private Context context;;

    // 被拒绝的任务直接丢弃
    private RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {

        @Override
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        }
    };

    /**
     * Core and maximum sizes are both poolSize, so the pool never grows. With every thread busy
     * and 32 tasks waiting, the next task is handed to rejectHandler and dropped without notice.
     */
    public TaskExecutor(Context context, int poolSize) {
        this.context = context;
        this.queue = new ArrayBlockingQueue<Runnable>(32);
        this.executor = new ThreadPoolExecutor(poolSize, poolSize,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, rejectHandler);
    }

    public <T extends Task> void execute(T task) {
        // Only HIGH tasks evict queued tasks of the same name; a LOW task is queued even when an
        // equal one is already waiting.
        if (task.getPriority() == TaskPriority.HIGH) {
            for (Runnable r : queue) {
                if (r.equals(task)) {
                    queue.remove(r);
                }
            }
        }
        executor.execute(task);
    }

}
