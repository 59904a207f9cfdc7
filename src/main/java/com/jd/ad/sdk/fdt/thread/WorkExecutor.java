package com.jd.ad.sdk.fdt.thread;

import com.jd.ad.sdk.executor.RejectLoggingPolicy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK 的后台线程池，网络请求也在这里执行
 */
public class WorkExecutor {
    public static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), new RejectLoggingPolicy("work"));

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
