package com.ralvedor.core.task.http;

import com.ralvedor.core.task.TaskStarter;

/**
 * Starter whose task is an HttpTask and whose results arrive as String.
 */
public abstract class StringHttpTask extends TaskStarter<HttpTask, String> {

}
