/*
 * Exposes process-wide TaskExecutors backed by ExecutorProvider pools, plus a lazily created
 * main-thread Handler. The pools are built once during class initialization, first in field order
 * and then in the static block. Each runner reports submission failures to ErrorReporter instead
 * of throwing them to the caller.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.sdk.report.ErrorReporter;

public class AppExecutors {
    private static final TaskExecutor cachedTaskRunner = new ExecutorTaskRunner(ExecutorProvider.getCachedExecutor());
    private static final TaskExecutor ioTaskRunner = new ExecutorTaskRunner(ExecutorProvider.getIoExecutor());
    private static final TaskExecutor singleTaskRunner;

    /**
     * Holder class, so the Handler is created on the first getMainHandler call and is bound to the
     * main Looper whichever thread calls.
     */
    static class MainHandlerHolder {
        static final Handler handler = new Handler(Looper.getMainLooper());
    }

    static class ExecutorTaskRunner implements TaskExecutor {
        private final Executor executor;

        ExecutorTaskRunner(Executor exe) {
            this.executor = exe;
        }

        @Override
        public void execute(Runnable r) {
            try {
                this.executor.execute(r);
            } catch (Throwable th) {
                ErrorReporter.getInstance().report(th);
            }
        }
    }

    static {
        ExecutorProvider.getComputationExecutor();
        singleTaskRunner = new ExecutorTaskRunner(ExecutorProvider.getSingleExecutor());
        ExecutorProvider.getNewThreadExecutor();
    }

    public static TaskExecutor getCachedRunner() {
        return cachedTaskRunner;
    }

    public static TaskExecutor getIoRunner() {
        return ioTaskRunner;
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.handler;
    }

    public static TaskExecutor getSingleRunner() {
        return singleTaskRunner;
    }
}
