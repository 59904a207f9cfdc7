package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

/**
 * Stand-in: the base class of Aria's generated $$DownloadListenerProxy classes under its older
 * name, which Aria 3.8.16 (the served version) calls AptNormalTaskListener.
 */
public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
