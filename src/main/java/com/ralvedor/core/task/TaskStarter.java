/*
 * Creates a task, registers itself as that task's listener, and launches it on the configured
 * TaskExecutor or, when none is set, on a new thread.
 */
package com.ralvedor.core.task;

import com.ralvedor.core.support.LogUtil;

public abstract class TaskStarter<T extends Task, P> implements TaskListener<P> {

    private TaskExecutor executor;
    public final void setExecutor(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }
    
    public final void start() {
        boolean canStart = false;
        final T task = createTask();
        task.setListener(this);
        // canProcess is checked here on the caller's thread and again by run on the worker thread;
        // if the check fails here, start returns without launching anything.
        canStart = task.canProcess();
        if (canStart) {
            LogUtil.debug(task.getName() + "  can process");
        } else {
            return;
        }
        if (canStart) {
            LogUtil.debug(task.getName() + "  start process");
            // Without setExecutor, each call to start spawns its own thread.
            if (executor == null) {
                new Thread(task).start();
            } else {
                if (executor != null) {
                    executor.execute(task);
                    return;
                }
            }

        }
    }
    
    protected abstract T createTask();
}
