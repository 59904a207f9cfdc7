/*
 * Thread-pool rejection handler that discards the oldest queued task and logs a warning naming its
 * pool.
 */
package com.jd.ad.sdk.executor;

import com.jd.ad.sdk.logger.Logger;

import com.jd.ad.sdk.text.StrBuilder;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 拒绝策略 - 打印日志并丢弃队列中最老的任务
 */
public class RejectLoggingPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    public final String name;

    public RejectLoggingPolicy(String name) {
        this.name = name;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // The parent drops the oldest queued task and retries r, or drops r if the executor is
        // shut down; the warning is logged either way.
        super.rejectedExecution(r, e);
        Logger.w(StrBuilder.create("[").append(name).append("] execute rejected").toString());
    }

}
