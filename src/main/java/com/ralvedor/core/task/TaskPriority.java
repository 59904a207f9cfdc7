/*
 * Priority codes for tasks: HIGH is 1 and LOW is 2, and TaskExecutor treats only HIGH specially.
 */
package com.ralvedor.core.task;

public final class TaskPriority {
	
    protected TaskPriority() {
		super();
	}
    
    public static final int HIGH = 1;
    
    public static final int LOW = HIGH + 1;
}
