/*
 * Builds the thread pools used by AppExecutors through a lazily created singleton. Each static
 * getter asks getDelegate for a provider and calls its create method, so an implClass subclass,
 * when set, can replace how pools are built. Every create call constructs a new executor, so
 * callers keep the result instead of calling the getter again.
 */
package app.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.sdk.report.ErrorReporter;
import app.thread.NamedThreadFactory.LoggingRejectionHandler;

class ExecutorProvider {
    private static Class<? extends ExecutorProvider> implClass;
    private static ExecutorProvider instance;
    private ExecutorProvider delegate;

    ExecutorProvider() {
    }

    Executor createCachedExecutor() {
        // Zero core threads and a SynchronousQueue mean each task goes straight to an idle thread
        // or a newly started one, and idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("IO"), new LoggingRejectionHandler());
    }

    Executor createComputationExecutor() {
        // Fixed pool with one thread per available processor and an unbounded queue, so extra
        // tasks wait instead of adding threads; on 8 cores it keeps 8 threads.
        int processorCount = Runtime.getRuntime().availableProcessors();
        return new ThreadPoolExecutor(processorCount, processorCount, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Computation"), new LoggingRejectionHandler());
    }

    Executor createIoExecutor() {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("IO"), new LoggingRejectionHandler());
    }

    Executor createNewThreadExecutor() {
        return new Executor() {
            ThreadFactory threadFactory = new NamedThreadFactory("New");
            @Override
            public void execute(Runnable command) {
                // No pooling: every task gets its own freshly started thread.
                threadFactory.newThread(command).start();
            }
        };
    }

    Executor createSingleExecutor() {
        // One thread with an unbounded queue, so tasks run one at a time in submission order.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Single"), new LoggingRejectionHandler());
    }

    private ExecutorProvider getDelegate() {
        ExecutorProvider executorProvider = null;
        // Creation is attempted only while no delegate is cached. A failed attempt leaves delegate
        // null, so the next call tries again, and this provider builds the pools in the meantime.
        if (this.delegate == null && implClass != null) {
            try {
                executorProvider = (ExecutorProvider) implClass.newInstance();
                this.delegate = executorProvider;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().report(e);
            }
        }
        return this.delegate != null ? this.delegate : this;
    }

    private static ExecutorProvider getInstance() {
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    static Executor getCachedExecutor() {
        return getInstance().getDelegate().createCachedExecutor();
    }

    static Executor getComputationExecutor() {
        return getInstance().getDelegate().createComputationExecutor();
    }

    static Executor getIoExecutor() {
        return getInstance().getDelegate().createIoExecutor();
    }

    static Executor getNewThreadExecutor() {
        return getInstance().getDelegate().createNewThreadExecutor();
    }

    static Executor getSingleExecutor() {
        return getInstance().getDelegate().createSingleExecutor();
    }
}
