/*
 * Base for runnable jobs identified by name. run calls process only when canProcess returns true,
 * and results go to the listener set beforehand through setListener.
 */
package com.ralvedor.core.task;

import android.content.Context;
import android.os.Handler;

/**
 * 用于任务的基类,任务必须指定优先级和名称
 *
 */
public abstract class Task implements Runnable {

	private Handler handler = null;

	/** 任务是否在运行 */
	private boolean running = false;

	protected TaskListener listener;

	/** 任务执行结果 */
	protected boolean succeeded;

	private boolean finished = false;
	
	protected Context context;

	public Task(Context context) {
		this.context = context;
		this.running = false;
	}

	public final void setListener(TaskListener l) {
		this.listener = l;
	}

	/**
	 * Two tasks are equal when their names match, because toString returns getName; TaskExecutor
	 * relies on this to find queued duplicates.
	 */
	@Override
	public boolean equals(Object o) {
		return this.toString().equals(o.toString());
	}

	@Override
	public void run() {
		if (canProcess()) {
			process();
		}
	}

	@Override
	public String toString() {
		return getName();
	}

	protected abstract boolean canProcess();

	protected abstract void process();

	public abstract int getPriority();

	public abstract String getName();

}
