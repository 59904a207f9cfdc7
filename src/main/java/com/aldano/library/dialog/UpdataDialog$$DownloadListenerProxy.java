/*
 * Forwards Aria download callbacks to an UpdataDialog: setListener stores the dialog as target,
 * and onTaskComplete and onTaskRunning hand each task to the dialog's method of the same name.
 */
package com.aldano.library.dialog;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 下载任务监听类<br>
 * onTaskComplete：任务完成时的回调。
 * onTaskRunning：任务执行中的回调。
 */
public final class UpdataDialog$$DownloadListenerProxy
    extends AptNormalTaskListener<com.arialyy.aria.core.task.DownloadTask> {
  private UpdataDialog target;

  public void setListener(Object target) {
    // The cast throws ClassCastException for any other object, and callbacks before this call find
    // target still null.
    this.target = (UpdataDialog) target;
  }

  public void onTaskComplete(com.arialyy.aria.core.task.DownloadTask task) {
      this.target.onTaskComplete(task);
  }

  public void onTaskRunning(com.arialyy.aria.core.task.DownloadTask task) {
      this.target.onTaskRunning(task);
  }
}
