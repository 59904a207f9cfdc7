// Replacement for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served): a
// LocalProxyServer on 127.0.0.1 whose cache is in the app's cache folder; a fully cached url is
// given as its file's uri, any other as its proxy url.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
    private final LocalProxyServer server;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(File cacheDir, int maxFiles, long maxBytes) {
        try {
            server = new LocalProxyServer(cacheDir, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the video cache proxy", e);
        }
        server.setLimits(maxFiles, maxBytes);
        server.setListener(new LocalProxyServer.ProgressListener() {
            @Override
            public void onProgress(String url, File cacheFile, long cached, long total) {
                List<CacheListener> forUrl = listeners.get(url);
                if (forUrl == null || cached < 0) return;
                int percents = total > 0 ? (int) (cached * 100 / total) : 0;
                for (CacheListener listener : forUrl) listener.onCacheAvailable(cacheFile, url, percents);
            }
        });
    }

    public String getProxyUrl(String url) {
        File file = server.cacheFile(url);
        return file.isFile() ? Uri.fromFile(file).toString() : server.proxyUrl("127.0.0.1", url);
    }

    public boolean isCached(String url) {
        return server.isCached(url);
    }

    public void registerCacheListener(CacheListener listener, String url) {
        if (listener == null) return;
        List<CacheListener> forUrl = listeners.get(url);
        if (forUrl == null) {
            forUrl = new CopyOnWriteArrayList<>();
            listeners.put(url, forUrl);
        }
        if (!forUrl.contains(listener)) forUrl.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> forUrl : listeners.values()) forUrl.remove(listener);
    }

    public static class Builder {
        private final File cacheDir;
        private int maxCacheFilesCount;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            maxCacheSize = 0;
            return this;
        }

        /** The last of the two limits set is the one kept. */
        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            maxCacheFilesCount = 0;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheFilesCount, maxCacheSize);
        }
    }
}
