package com.zaltelio.utils.net.schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * SDK 的后台线程池，网络请求和文件读写都在这里执行。
 */
public class ScheduleExecutor {
    private static volatile ScheduleExecutor instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Future<?>> namedTasks = new ConcurrentHashMap<>();

    public static ScheduleExecutor getInstance() {
        if (instance == null) {
            synchronized (ScheduleExecutor.class) {
                if (instance == null) {
                    instance = new ScheduleExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Queues a named task; with REPLACE_OLD a queued task of the same name that has not started
     * is cancelled first.
     */
    public void execute(String name, ScheduleConfig.AddPolicy policy, Runnable runnable) {
        if (policy == ScheduleConfig.AddPolicy.REPLACE_OLD) {
            Future<?> old = namedTasks.get(name);
            if (old != null) {
                old.cancel(false);
            }
        }
        namedTasks.put(name, executor.submit(runnable));
    }
}
