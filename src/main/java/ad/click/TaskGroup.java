/*
 * Binds a task map to a single-thread named pool keyed by this object's hash code. Two groups with
 * equal hash codes share one pool. shutdown stops that pool and empties the map.
 */
package ad.click;

import java.util.HashMap;

public final class TaskGroup {
    private HashMap<String, NamedTask> tasks;
    private ExecutorHolder.ManagedExecutor executor;

    public TaskGroup() {
        tasks = new HashMap<>();
        executor = ExecutorHolder.getExecutor(hashCode() + "");
    }

    public final void shutdown() {
        this.executor.shutdown();
        this.tasks.clear();
    }
}
