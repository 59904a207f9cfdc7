/*
 * Hands runnables to one lazily created executor and removes them from it; null runnables are
 * ignored. The executor is built on first use from the current poolSize, so setPoolSize only takes
 * effect if it is called before that.
 */
package app.taskqueue;

import com.lzy.okserver.task.PriorityBlockingQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.HOURS;
    private volatile com.lzy.okserver.task.c_2 executor;

    private int poolSize = 1;

    /**
     * 获取线程池，单例模式
     */
    public com.lzy.okserver.task.c_2 getExecutor() {
        if (executor == null) {
            // Double-checked creation under the class lock; the volatile field makes the fully
            // built executor visible to other threads.
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    // Receives poolSize, MAX_POOL_SIZE, a one-hour keep-alive, a priority queue,
                    // the default thread factory and ThreadPoolExecutor's abort policy.
                    executor = new com.lzy.okserver.task.c_2(poolSize, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT,
                            new PriorityBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }

    /**
     * 从线程池移除任务
     */
    public void cancel(Runnable runnable) {
        if (runnable != null) {
            // Going through getExecutor creates the executor if none exists yet, even when the
            // call only removes a task.
            getExecutor().remove(runnable);
        }
    }

    /**
     * 设置线程池的核心数
     */
    public void setPoolSize(int poolSize) {
        // Clamps the size to the range one through five: 0 or -3 become 1, and 8 becomes 5.
        if (poolSize <= 0) poolSize = 1;
        this.poolSize = poolSize > MAX_POOL_SIZE ? MAX_POOL_SIZE : poolSize;
    }

    /**
     * 提交通过execute
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            getExecutor().execute(runnable);
        }
    }
}
