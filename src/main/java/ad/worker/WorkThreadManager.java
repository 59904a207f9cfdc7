/*
 * Lazily creates one shared background-priority HandlerThread, started in the constructor, and
 * exposes a Handler bound to its Looper. Every Runnable posted through getHandler therefore runs
 * in order on that single thread. getInstance uses double-checked locking on the volatile field,
 * so only one instance and thread are created.
 */
package ad.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供后台工作线程的 Handler
 */
public class WorkThreadManager {
    private static volatile WorkThreadManager instance;

    private final HandlerThread thread;
    private final Handler handler;

    private WorkThreadManager() {
        new ConcurrentHashMap<>();
        thread = new HandlerThread("Papm.WorkThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
        new ConcurrentHashMap<>();
    }

    public static WorkThreadManager getInstance() {
        if (instance == null) {
            synchronized (WorkThreadManager.class) {
                if (instance == null) {
                    instance = new WorkThreadManager();
                }
            }
        }
        return instance;
    }

    public synchronized Handler getHandler() {
        return handler;
    }

}
