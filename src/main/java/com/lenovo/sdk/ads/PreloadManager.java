/*
 * Process-wide singleton that warms a cache for URLs. preload checks whether enough of a URL is
 * already stored; if not, it records a PreloadTask under that URL and, while preloading is
 * enabled, submits it to a single background thread so tasks run one at a time in submission
 * order.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreloadManager {
    private static PreloadManager instance;
    private CacheStorage cacheStorage;
    private String lastUrl = "";
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ConcurrentMap<String, PreloadTask> preloadTasks = new ConcurrentHashMap<>();
    private boolean preloadEnabled = true;

    private PreloadManager(Context context) {
        this.cacheStorage = ImageCacheHolder.getInstance().getCache(context);
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    // The application context is stored, not the caller's context.
                    instance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * An existing cache file counts only at 1048576 bytes (1 MB) or more, and a smaller one is
     * deleted so it is fetched again; without a cache file, a temp file of at least 2097152 bytes
     * (2 MB) also counts.
     */
    private boolean isCached(String url) {
        File cacheFile = this.cacheStorage.getCacheFile(url);
        if (!cacheFile.exists()) {
            File tempFile = this.cacheStorage.getTempFile(url);
            return tempFile.exists() && tempFile.length() >= 2097152;
        } else if (cacheFile.length() >= 1048576) {
            return true;
        } else {
            cacheFile.delete();
            return false;
        }
    }

    public void preload(String url) {
        if (!isCached(url)) {
            PreloadTask preloadTask = new PreloadTask();
            preloadTask.url = url;
            this.lastUrl = url;
            preloadTask.cacheStorage = this.cacheStorage;
            // Replaces any earlier task recorded for the same URL.
            this.preloadTasks.put(url, preloadTask);
            if (this.preloadEnabled) {
                preloadTask.execute(this.executor);
            }
        }
    }
}
