package app.thread;

/**
 * Accepts a Runnable to run; AppExecutors puts pooled executors behind it.
 */
public interface TaskExecutor {
    void execute(Runnable runnable);
}
