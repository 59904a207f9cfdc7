/*
 * Exposes process-wide thread pools, each a ThreadPoolScheduler subclass that overrides pool
 * parameters in configure(), plus a helper that posts work to the main thread. Each pool lives in
 * its own holder class, so it is built on the first call to its accessor and shared afterwards.
 */
package com.norvabex.sspsdk.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskExecutor {


    public static ThreadPoolScheduler computation() {
        return ComputationHolder.INSTANCE;
    }

    public static ThreadPoolScheduler io() {
        return IoHolder.INSTANCE;
    }

    public static ThreadPoolScheduler tracking() {
        return TrackingHolder.INSTANCE;
    }

    public static ThreadPoolScheduler single() {
        return SingleHolder.INSTANCE;
    }

    public static ThreadPoolScheduler player() {
        return PlayerHolder.INSTANCE;
    }

    public static MainThreadPoster mainThread() {
        return MainThreadHolder.INSTANCE;
    }

    public static final class MainThreadPoster {

        /**
         * Builds a new main-looper Handler on each call, and any exception from posting is
         * swallowed, so a failed post is silent.
         */
        public static void post(@NonNull Runnable runnable) {
            try {
                new Handler(Looper.getMainLooper()).post(runnable);
            } catch (Exception ignore) {
            }
        }
    }

    private static final class ComputationHolder {
        static final ThreadPoolScheduler INSTANCE =
                new ComputationScheduler();
    }

    private static final class IoHolder {
        static final ThreadPoolScheduler INSTANCE =
                new IoScheduler();
    }

    private static final class SingleHolder {
        static final ThreadPoolScheduler INSTANCE =
                new SingleScheduler();
    }

    private static final class TrackingHolder {
        static final ThreadPoolScheduler INSTANCE =
                new TrackingScheduler();
    }


    private static final class MainThreadHolder {
        static final MainThreadPoster INSTANCE =
                new MainThreadPoster();
    }

    private static final class PlayerHolder {
        static final ThreadPoolScheduler INSTANCE =
                new PlayerScheduler();
    }

    private static class SingleScheduler extends ThreadPoolScheduler {

        @Override
        public void configure() {
            corePoolSize = 1;
            maximumPoolSize = 1;
            // A zero keep-alive works only because allowCoreTimeout stays false, since
            // ThreadPoolExecutor rejects core-thread timeout with a keep-alive of zero.
            keepAliveSeconds = 0L;
            threadFactory = new NamedThreadFactory("single scheduler");
            allowCoreTimeout = false;
        }
    }

    private static final class IoScheduler extends ThreadPoolScheduler {

        @Override
        public final void configure() {
            // With 8 CPUs this gives 4 core and 17 maximum threads. The base 2048-slot queue and
            // DiscardPolicy still apply, so extra threads start only once the queue is full.
            corePoolSize = Math.min(cpuCount, 4);
            maximumPoolSize = cpuCount * 2 + 1;
            threadFactory = new NamedThreadFactory("io scheduler", Thread.NORM_PRIORITY + 5);
        }
    }

    private static final class TrackingScheduler extends ThreadPoolScheduler {

        @Override
        public final void configure() {
            // Two core threads, which may still time out after the base 30-second keep-alive.
            corePoolSize = 2;
            maximumPoolSize = cpuCount * 2 + 1;
            threadFactory = new NamedThreadFactory("tracking scheduler");

        }
    }

    private static final class PlayerScheduler extends SingleScheduler {

        @Override
        public final void configure() {
            // super.configure() keeps one thread with no core timeout. A 128-slot queue then
            // replaces the default, and when it is full the oldest waiting task is dropped to
            // admit the new one.
            super.configure();
            workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
            threadFactory = new NamedThreadFactory("ssp_player scheduler");
            rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }

    }

    private static final class ComputationScheduler extends ThreadPoolScheduler {

        @Override
        public final void configure() {
            corePoolSize = Math.min(cpuCount, 4);
            // With 8 CPUs this gives 4 core and 9 maximum threads.
            maximumPoolSize = cpuCount + 1;
            threadFactory = new NamedThreadFactory("computation scheduler", Thread.NORM_PRIORITY + 5);
            rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }

    }
}
