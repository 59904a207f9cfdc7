/*
 * Callback for task outcomes: onResult carries a status code and a result, and onError carries a
 * code and a message.
 */
package com.ralvedor.core.task;

/**
 * 任务回调接口
 * 
 */
public interface TaskListener<T> {
	public void onResult(int code, T result);

	public void onError(int code, String message);

}
