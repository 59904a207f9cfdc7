package com.lenovo.sdk.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the request threads "lx-request #1", "lx-request #2" and so on.
 */
final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "lx-request #" + count.getAndIncrement());
    }
}
