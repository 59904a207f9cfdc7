// Replacement for JeffMony VideoCache's VideoProxyCacheManager (com.jeffmony.videocache.g_2,
// obfuscated name; not served): runs the local proxy (danikula's LocalProxyServer, on every
// interface, so that a cast device can reach it at m.g_2.b) and the background cache task of each
// url, and reports the tasks to their listeners.
package com.jeffmony.videocache;

import com.danikula.videocache.LocalProxyServer;
import com.jeffmony.videocache.h.a_2;
import com.jeffmony.videocache.model.VideoCacheInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class g_2 {
    private static final int ERROR_NETWORK = 1;
    private static final g_2 INSTANCE = new g_2();
    private final Map<String, a_2> listeners = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();
    private volatile LocalProxyServer server;

    /** The one manager. */
    public static g_2 b() {
        return INSTANCE;
    }

    /** Starts the proxy with these settings, once; files older than the expire time are dropped. */
    public synchronized void a(VideoCacheConfig config) {
        if (server != null) return;
        File root = new File(config.cacheRoot);
        File[] old = root.listFiles();
        if (old != null) {
            for (File file : old) {
                if (System.currentTimeMillis() - file.lastModified() > config.expireTime) file.delete();
            }
        }
        try {
            server = new LocalProxyServer(root, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the video cache proxy", e);
        }
        server.setLimits(0, config.maxCacheSize);
        server.setTimeouts(config.connectTimeout, config.readTimeout, com.jeffmony.videocache.k.b.d_2.E);
        server.setListener(new LocalProxyServer.ProgressListener() {
            @Override
            public void onProgress(String url, File cacheFile, long cached, long total) {
                a_2 listener = listeners.get(url);
                if (listener == null) return;
                VideoCacheInfo info = new VideoCacheInfo(Math.max(cached, 0), total);
                if (cached < 0) {
                    listener.a(info, ERROR_NETWORK);
                } else if (cached == total) {
                    listener.d(info);
                } else {
                    listener.b(info);
                }
            }
        });
    }

    /** The running proxy; its settings must have been given first. */
    public LocalProxyServer c() {
        if (server == null) throw new IllegalStateException("the video cache is not set up");
        return server;
    }

    /** Adds the listener of url's cache task. */
    public void a(String url, a_2 listener) {
        if (url != null && listener != null) listeners.put(url, listener);
    }

    /** Removes the listener of url's cache task. */
    public void j(String url) {
        if (url != null) listeners.remove(url);
    }

    /** Starts caching url in the background, with these headers. */
    public void a(String url, Map<String, String> headers, Map<String, Object> params) {
        LocalProxyServer proxy = c();
        proxy.setHeaders(url, headers != null ? headers : com.jeffmony.videocache.m.d_2.b);
        d(url);
        a_2 listener = listeners.get(url);
        if (listener != null) listener.a(new VideoCacheInfo(0, -1));
        tasks.put(url, proxy.cache(url));
    }

    /** Stops url's cache task; what is cached stays. */
    public void d(String url) {
        Future<?> task = url == null ? null : tasks.remove(url);
        if (task != null) task.cancel(true);
    }

    /** Pauses url's cache task; starting it again fetches from the start. */
    public void g(String url) {
        d(url);
    }

    /** Releases url's cache task. */
    public void f(String url) {
        d(url);
    }

    /** Deletes the cached file of the url whose md5 this is. */
    public void e(String md5) {
        LocalProxyServer proxy = server;
        if (proxy != null && md5 != null) proxy.cacheFileOfMd5(md5).delete();
    }

    /** Marks the url now playing, by its md5; every task caches the same way. */
    public void h(String md5) {
    }

    /** The play position of url, as a fraction; the task caches from start to end whatever it is. */
    public void a(String url, float percent) {
    }

    /** The settings' builder. */
    public static class d_2 {
        private String cacheRoot;
        private int connectTimeout = 30 * 1000;
        private int readTimeout = 30 * 1000;
        private long expireTime = 7 * 24 * 60 * 60 * 1000L;
        private long maxCacheSize = 2L * 1024 * 1024 * 1024;

        public d_2 a(String cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        /** Connect timeout, ms. */
        public d_2 a(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Read timeout, ms. */
        public d_2 c(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** How long a cached file is kept, ms. */
        public d_2 a(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        /** The most bytes the cache keeps; 0 or less is no limit. */
        public d_2 b(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public VideoCacheConfig a() {
            return new VideoCacheConfig(cacheRoot, connectTimeout, readTimeout, expireTime, maxCacheSize);
        }
    }
}
