// Replacement for JeffMony VideoCache's worker (com.jeffmony.videocache.m.n, obfuscated name; not
// served): runs tasks one after another off the main thread.
package com.jeffmony.videocache.m;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void a(Runnable task) {
        WORKER.execute(task);
    }
}
