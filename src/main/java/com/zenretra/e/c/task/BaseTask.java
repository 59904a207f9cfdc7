/*
 * Base for executor tasks: run simply delegates to the subclass's doWork.
 */
package com.zenretra.e.c.task;

/**
 * 所有基于线程池处理的任务基类。
 */
public abstract class BaseTask implements Runnable {

    protected boolean enabled = true;

    protected int priority = 1;

    long submitTime = 0L;

    @Override
    public void run() {
        doWork();
    }

    public abstract void doWork();
}
