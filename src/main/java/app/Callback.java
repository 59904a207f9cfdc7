package app;

/**
 * Callback type of app.taskqueue.ResultHolder; nothing in the SDK declares or calls a member of it.
 */
public interface Callback<T> {
}
