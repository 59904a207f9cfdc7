/*
 * Wraps a Runnable so it runs after sleeping delay milliseconds. The only constructor sets delay
 * to 0.
 */
package com.zenretra.e.c.task;

/**
 * 用于延时执行一个runnable对象
 */
final class DelayedTask extends BaseTask {
    final BackgroundExecutor owner;

    final long delay;

    final Runnable runnable;

    DelayedTask(BackgroundExecutor owner, Runnable runnable) {
        this.owner = owner;
        delay = 0;
        this.runnable = runnable;
    }

    @Override
    public final void doWork() {
        try {
            // An interrupt during the sleep is swallowed, and the wrapped runnable still runs.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
        }
        this.runnable.run();
    }
}
