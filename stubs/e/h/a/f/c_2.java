// Replacement for OkServer's download thread pool (e.h.a.f.c_2, obfuscated name; not served): the
// pool the download tasks run on, three at a time unless told otherwise.
package e.h.a.f;

import com.lzy.okserver.task.PriorityBlockingQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c_2 {
    private final com.lzy.okserver.task.c_2 executor = new com.lzy.okserver.task.c_2(3, 3, 1, TimeUnit.MINUTES,
            new PriorityBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    /** Sets how many downloads run at once. */
    public void a(int corePoolSize) {
        if (corePoolSize < executor.getCorePoolSize()) {
            executor.setCorePoolSize(corePoolSize);
            executor.setMaximumPoolSize(corePoolSize);
        } else {
            executor.setMaximumPoolSize(corePoolSize);
            executor.setCorePoolSize(corePoolSize);
        }
    }

    public com.lzy.okserver.task.c_2 getExecutor() {
        return executor;
    }
}
