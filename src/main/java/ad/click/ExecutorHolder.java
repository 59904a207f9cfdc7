/*
 * Hands out lazily created, process-wide ManagedExecutor pools: five fixed-size ones through
 * getters, plus one single-thread pool per name in a map guarded by lock. A ManagedExecutor stores
 * only its sizes and builds its ThreadPoolExecutor on the first execute. It builds a new one after
 * a shutdown, so a pool that was shut down comes back on its next use. shutdownAll drains the
 * named pools and stops the default pool, and leaves the other getter pools running.
 */
package ad.click;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 * <p>
 * 内部维护了各个线程池
 */
public final class ExecutorHolder {

    private static final Object lock = new Object();
    private static ManagedExecutor networkExecutor;
    private static ManagedExecutor mainExecutor;
    // 2线程池
    private static ManagedExecutor dualExecutor;
    private static ManagedExecutor fixedExecutor;
    //默认线程池
    private static ManagedExecutor defaultExecutor;
    //按名称区分的单线程池
    private static Map<String, ManagedExecutor> executors = new HashMap<String, ManagedExecutor>();

    /**
     * The getters lock on the class object, not on lock, so they and the named-pool map don't
     * block each other.
     */
    public static synchronized ManagedExecutor getNetworkExecutor() {
        if (networkExecutor == null) {
            // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond the
            // core size only when the queue is full, so this pool runs on its 3 core threads.
            networkExecutor = new ManagedExecutor(3, 5, 5);
        }
        return networkExecutor;
    }

    public static synchronized ManagedExecutor getFixedExecutor() {
        if (fixedExecutor == null) {
            fixedExecutor = new ManagedExecutor(3, 3, 5);
        }
        return fixedExecutor;
    }


    public static synchronized ManagedExecutor getDefaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = new ManagedExecutor(3, 3, 5);
        }
        return defaultExecutor;
    }

    public static synchronized ManagedExecutor getMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = new ManagedExecutor(3, 5, 5);
        }
        return mainExecutor;
    }

    public static synchronized ManagedExecutor getDualExecutor() {
        if (dualExecutor == null) {
            dualExecutor = new ManagedExecutor(2, 2, 5);
        }
        return dualExecutor;
    }

    public static ManagedExecutor getDefaultSingleExecutor() {
        // Uses the named-pool map under a fixed key, so getExecutor with the same string returns
        // this same pool.
        return getExecutor("DEFAULT_SINGLE_POOL_NAME");
    }

    /**
     * Named pools drain their queues; the default pool is interrupted immediately. The
     * named pools are shut down and cleared under lock, like getExecutor.
     */
    public static void shutdownAll() {
        synchronized (lock) {
            for (Map.Entry<String, ManagedExecutor> entry : executors.entrySet()) {
                entry.getValue().shutdown();
            }
            executors.clear();
        }
        // Runs outside lock. If the default pool was never used, its ManagedExecutor has no
        // executor yet and shutdownNow does nothing.
        getDefaultExecutor().shutdownNow();
    }

    /**
     * The first request for a name creates a one-thread pool with a 1 second keep-alive. Later
     * calls with the same name return that pool, and null is a valid HashMap key.
     */
    public static ManagedExecutor getExecutor(String name) {
        synchronized (lock) {
            ManagedExecutor ret = executors.get(name);
            if (ret == null) {
                ret = new ManagedExecutor(1, 1, 1);
                executors.put(name, ret);
            }
            return ret;
        }
    }

    /**
     * Holds pool settings and lazily owns one ThreadPoolExecutor. Every method synchronizes on the
     * instance, so creating, replacing and shutting down executor never interleave.
     */
    public static final class ManagedExecutor {

        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveSeconds;
        private ThreadPoolExecutor executor;

        private ManagedExecutor(int corePoolSize, int maxPoolSize, long keepAliveSeconds) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveSeconds = keepAliveSeconds;
        }

        public final synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }

            // A pool shut down by shutdownAll or TaskGroup is replaced here with a fresh one, so a
            // task submitted after shutdown runs instead of being rejected.
            if (executor == null
                    || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            // AbortPolicy throws RejectedExecutionException only on rejection, and the unbounded
            // queue accepts every task while the executor is running.
            executor.execute(r);
        }

        final synchronized void shutdown() {
            if (executor != null
                    && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdown();
            }
        }

        final synchronized void shutdownNow() {
            if (executor != null
                    && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }
    }
}
