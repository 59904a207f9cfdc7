/*
 * Forwards download-task events to a `XInKaDialog`. `setListener` stores the target, and each
 * completion or running event then goes straight to the dialog's method of the same name.
 * `setListener` must run before any event arrives, because `obj` starts out null.
 */
package com.aldano.library.dialog;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 警告：该文件由 Aria 自动生成
 */
public final class XInKaDialog$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private XInKaDialog obj;

    @Override
    public void setListener(Object targetListener) {
        this.obj = (XInKaDialog) targetListener;
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.onTaskComplete(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.onTaskRunning(task);
    }
}
